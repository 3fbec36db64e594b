/*
 * Maps request paths to handlers in register() and answers each one from the shared Store, which
 * holds accounts, sessions keyed by token, SMS codes keyed by mobile, uploads, openids and pending
 * OAuth binds. The user-service handlers wrap their results with go(code, data, msg). The
 * login-service handlers wrap theirs with gql(), where a null value adds an errors entry whose
 * message starts with "code:N". Each successful login, registration or bind calls store.login(a)
 * and returns its token through common(). A stored SMS code is removed by the first call that
 * accepts it, so each such call needs a fresh sendSms.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stands in for the app's backend (test code): start-up and account calls and the
 * GraphQL login service, whose operations are chosen by the 32-hex token path alone.
 */
final class AccountApi extends Api {

    private final Random random = new Random();

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer s) {
        s.route("GET", "xtjTemp/questionParsing", r -> ok1(store.misc.get("splash")));
        s.route("*", "userinfo/v1/details", this::details);
        s.route("*", "userinfo/v1/checktoken", r -> go(0, r.token != null && store.sessions.containsKey(r.token), ""));
        s.route("*", "f123c7e0f245702ee5452230bc35f2aa", this::loginByAccount);
        s.route("*", "cf817d7a7b4451aaeff2e6ee422ae8c3", this::loginBySmsCode);
        s.route("*", "ea278617c3c648b0dcad9321dc9a2e5b", this::reg);
        s.route("*", "e9a3ebf2e16a2c45a74de4faf596c3bf", this::resetPwd);
        s.route("*", "21e022a37ff91a4970f25ea20e17a9b1", this::loginByOauth);
        s.route("*", "c8f1b9dc0f31e8ae1a8f7b6525ebf697", this::bindMobile);
        s.route("*", "df23e17ae17bf431d990d4ec24f48b78", this::loginOut);
        s.route("*", "7f52f9a0cc4f53df9929bf92866734da", this::loginOff);
        s.route("*", "xtj/sms/platform", this::sendSms);
        s.route("*", "userinfo/v1/recordrecruit", this::recordRecruit);
        s.route("*", "userinfo/v1/getrecruit", r -> go(0, store.misc.get("examTypes"), ""));
        s.route("*", "userinfo/v1/setnickname", this::setNickname);
        s.route("*", "userinfo/v1/setbasicinfo", this::setBasicInfo);
        s.route("*", "upload/website/file", this::upload);
        s.route("*", "userinfo/v1/setavator", this::setAvatar);
        s.route("*", "messageNotice/add", this::deviceToken);
    }

    // ---- Go user service --------------------------------------------------------------------

    private Object details(Req r) {
        Store.Account a = store.me(r);
        if (a == null && r.token == null) a = store.accounts.get(r.get("guid"));
        if (a == null) return go(401, null, "用户未登录");
        return go(0, a.info, "");
    }

    private Object sendSms(Req r) {
        String mobile = r.get("mobile", "");
        if (!mobile.matches("1\\d{10}")) return go(400, null, "手机号格式错误");
        // No message is sent anywhere. The six-digit code (4821 formats as 004821) is only kept in
        // store.smsCodes, replacing any earlier code for that mobile, for checkCode to compare
        // against.
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        return go(200, null, "");
    }

    private Object recordRecruit(Req r) {
        Store.Account a = needGo(r);
        String area = r.get("recruitArea", "");
        if (area.isEmpty()) return go(1, null, "请选择地区");
        a.info.addProperty("recruitArea", area);
        a.info.addProperty("recruitId", r.getInt("recruitId", 0));
        String type = r.get("recruitType", "");
        if (!type.isEmpty()) a.info.addProperty("recruitType", type);
        return go(0, null, "");
    }

    private Object setNickname(Req r) {
        Store.Account a = needGo(r);
        String name = r.get("nickName", "").trim();
        if (name.isEmpty() || name.length() > 16) return go(1, null, "昵称长度应为1-16个字符");
        a.info.addProperty("nickname", name);
        return go(0, null, "");
    }

    /** Edits the profile; with mobile + smsCode, changes the phone number. */
    private Object setBasicInfo(Req r) {
        Store.Account a = needGo(r);
        if (r.get("mobile") != null) {
            String mobile = r.get("mobile");
            if (!checkCode(mobile, r.get("smsCode"))) return go(13, null, "验证码错误");
            Store.Account other = store.byMobile(mobile);
            if (other != null) return go(3, null, "该手机号已绑定");
            store.smsCodes.remove(mobile);
            a.info.addProperty("mobile", mobile);
            return go(0, null, "");
        }
        if (r.get("userName") != null) a.info.addProperty("username", r.get("userName"));
        if (r.get("gender") != null) a.info.addProperty("gender", r.getInt("gender", 0));
        for (String k : new String[]{"birthDay", "address", "recruitType", "recruitArea"}) {
            if (r.get(k) != null) a.info.addProperty(k, r.get(k));
        }
        if (r.get("recruitId") != null) a.info.addProperty("recruitId", r.getInt("recruitId", 0));
        return go(0, null, "");
    }

    private Object upload(Req r) {
        Req.Part file = r.parts.get("file");
        if (file == null && !r.parts.isEmpty()) file = r.parts.values().iterator().next();
        String bucket = r.get("bucketName", "file");
        if (file == null || file.data.length == 0) return obj("status", 400, "bucketName", bucket, "objectName", "");
        String name = file.fileName == null ? "" : file.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String object = store.nextId() + ext;
        store.uploads.put(bucket + "/" + object, file.data);
        return obj("bucketName", bucket, "objectName", object, "status", 200);
    }

    private Object setAvatar(Req r) {
        Store.Account a = needGo(r);
        String path = r.get("avator", "");
        if (!store.uploads.containsKey(path)) return go(1, null, "图片不存在");
        a.info.addProperty("image", store.server + "/files/" + path);
        return go(0, a.info.get("image"), "");
    }

    private Object deviceToken(Req r) {
        Store.Account a = need(r);
        a.deviceToken = r.get("deviceToken");
        return ok0(null);
    }

    // ---- GraphQL login service --------------------------------------------------------------

    /** {"data":{op:value}} or, when value is null, {"data":{op:null},"errors":[{"message":"code:N,..."}]}. */
    private static JsonObject gql(String op, JsonObject value, int code, String msg) {
        JsonObject data = new JsonObject();
        data.add(op, value);
        JsonObject out = obj("data", data);
        if (value == null) {
            out.add("errors", GSON.toJsonTree(new Object[]{java.util.Collections.singletonMap(
                    "message", "code:" + code + "," + msg)}));
        }
        return out;
    }

    private JsonObject common(Store.Account a, String token) {
        return obj("Issuccess", true, "token", token, "guid", a.guid(), "nickname", str(a.info, "nickname"),
                "name", str(a.info, "username"), "openid", str(a.info, "openid"), "isCheckMobile", 0,
                "recruitType", str(a.info, "recruitType"), "avator", str(a.info, "image"),
                "birthday", str(a.info, "birthDay"), "gender", str(a.info, "gender"));
    }

    private boolean checkCode(String mobile, String code) {
        String sent = store.smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    private Object loginByAccount(Req r) {
        String op = "LoginByAccount";
        String mobile = r.get("mobile", "");
        if (!mobile.matches("1\\d{10}")) return gql(op, null, 103, "手机号格式错误");
        Store.Account a = store.byMobile(mobile);
        if (a == null) return gql(op, null, 102, "账号不存在");
        if (!a.pwd.equals(r.get("pwd"))) return gql(op, null, 109, "密码不匹配");
        return gql(op, common(a, store.login(a)), 0, null);
    }

    private Object loginBySmsCode(Req r) {
        String op = "LoginBySmsCode";
        String mobile = r.get("mobile", "");
        if (!mobile.matches("1\\d{10}")) return gql(op, null, 103, "手机号格式错误");
        if (!checkCode(mobile, r.get("smsCode"))) return gql(op, null, 107, "验证码错误");
        store.smsCodes.remove(mobile);
        Store.Account a = store.byMobile(mobile);
        if (a == null) a = store.newAccount(mobile, "");
        return gql(op, common(a, store.login(a)), 0, null);
    }

    private Object reg(Req r) {
        String op = "Reg";
        String mobile = r.get("mobile", "");
        String pwd = r.get("pwd", "");
        if (!mobile.matches("1\\d{10}")) return gql(op, null, 103, "手机号格式错误");
        if (store.byMobile(mobile) != null) return gql(op, null, 113, "手机号已注册");
        if (pwd.length() < 6 || pwd.length() > 20) return gql(op, null, 104, "密码格式错误");
        if (!checkCode(mobile, r.get("smsCode"))) return gql(op, null, 107, "验证码错误");
        store.smsCodes.remove(mobile);
        Store.Account a = store.newAccount(mobile, pwd);
        return gql(op, common(a, store.login(a)), 0, null);
    }

    private Object resetPwd(Req r) {
        String op = "ResetPwd";
        String mobile = r.get("mobile", "");
        String pwd = r.get("pwd", "");
        Store.Account a = store.byMobile(mobile);
        if (a == null) return gql(op, null, 110, "手机号不存在");
        if (pwd.length() < 6 || pwd.length() > 20) return gql(op, null, 104, "密码格式错误");
        if (!checkCode(mobile, r.get("smsCode"))) return gql(op, null, 107, "验证码错误");
        store.smsCodes.remove(mobile);
        a.pwd = pwd;
        return gql(op, obj("Issuccess", true), 0, null);
    }

    private Object loginByOauth(Req r) {
        String op = "LoginByOauth";
        String code = r.get("jsCode", "");
        if (code.isEmpty()) return gql(op, null, 112, "参数错误");
        // A code is one-time; the WeChat user it stands for is named before its first '_'.
        String openid = "wx-" + code.split("_")[0];
        String guid = store.openIds.get(openid);
        Store.Account a = guid == null ? null : store.accounts.get(guid);
        if (a != null) return gql(op, common(a, store.login(a)), 0, null);
        String tmp = "tmp" + store.nextId();
        store.pendingOauth.put(tmp, openid);
        return gql(op, obj("Issuccess", true, "openid", openid, "guid", tmp, "isCheckMobile", 1, "token", ""), 0, null);
    }

    private Object bindMobile(Req r) {
        String op = "OauthBindMobile";
        String mobile = r.get("mobile", "");
        String openid = store.pendingOauth.get(r.get("guid", ""));
        if (openid == null) return gql(op, null, 112, "参数错误");
        if (!mobile.matches("1\\d{10}")) return gql(op, null, 103, "手机号格式错误");
        if (!checkCode(mobile, r.get("smsCode"))) return gql(op, null, 107, "验证码错误");
        store.smsCodes.remove(mobile);
        store.pendingOauth.remove(r.get("guid"));
        Store.Account a = store.byMobile(mobile);
        if (a == null) a = store.newAccount(mobile, "");
        a.info.addProperty("openid", openid);
        store.openIds.put(openid, a.guid());
        return gql(op, common(a, store.login(a)), 0, null);
    }

    private Object loginOut(Req r) {
        String op = "LoginOut";
        Store.Account a = store.accounts.get(r.get("guid", ""));
        if (a == null) return gql(op, null, 102, "账号不存在");
        if (r.token != null) store.sessions.remove(r.token);
        else store.sessions.values().removeIf(a.guid()::equals);
        return gql(op, obj("Issuccess", true), 0, null);
    }

    private Object loginOff(Req r) {
        String op = "LoginOff";
        Store.Account a = store.accounts.get(r.get("guid", ""));
        if (a == null || !a.mobile().equals(r.get("mobile"))) return gql(op, null, 102, "账号不存在");
        store.accounts.remove(a.guid());
        store.sessions.values().removeIf(a.guid()::equals);
        store.openIds.values().removeIf(a.guid()::equals);
        return gql(op, obj("Issuccess", true, "guid", a.guid()), 0, null);
    }
}
