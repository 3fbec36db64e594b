/*
 * Carries a response's errors list and turns the first error's message into a short toast. Common
 * holds account fields such as the token and profile data, and subclasses nest it under their own
 * data. showError reads a numeric code embedded in the message text.
 */
package com.talbetra.edu.model;

import com.blankj.utilcode.util.ToastUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseModel {
    public List<Errors> errors;

    public static class Errors {
        /**
         * message : Exception while fetching data (/Login/postMrAccountsLogin) : register-code error do
         */

        public String message;


    }

    public static class Common {
        /**
         * Issuccess : true
         */
        @SerializedName("Issuccess")
        public boolean isSuccess;
        /**
         * openid :
         * nickname :
         * isCheckMobile : 0
         * recruitType :
         */

        public String name;
        public String openid;
        public String token;
        public String nickname;
        public String guid;
        public int isCheckMobile;
        public String recruitType;
        public String avator;
        public String birthday;
        public String gender;
    }

    public void showError() {
        try {
            if (errors != null && errors.size() > 0) {
                String message = errors.get(0).message;
                // The code runs from 5 characters after the first "code" up to the first comma:
                // for "code:107," the slice is "107", which selects case 107's toast. The sample
                // message has no comma, so indexOf returns -1, substring throws and the catch
                // shows the generic toast.
                int errorCode = Integer.parseInt(message.substring(message.indexOf("code") + 5, message.indexOf(",")));
                // Codes not listed here, such as 105, show no toast at all.
                switch (errorCode) {
                    case 101:
                        ToastUtils.showShort("接口发生异常");
                        break;
                    case 102:
                        ToastUtils.showShort("账号不存在");
                        break;
                    case 103:
                        ToastUtils.showShort("手机号格式错误");
                        break;
                    case 104:
                        ToastUtils.showShort("密码格式错误");
                        break;
                    case 107:
                        ToastUtils.showShort("验证码错误");
                        break;
                    case 109:
                        ToastUtils.showShort("密码不匹配");
                        break;
                    case 110:
                        ToastUtils.showShort("手机号不存在");
                        break;
                    case 111:
                        ToastUtils.showShort("用户禁止登录");
                        break;
                    case 112:
                        ToastUtils.showShort("参数错误");
                        break;
                    case 113:
                        ToastUtils.showShort("手机号已注册");
                        break;
                }
            }
        } catch (Exception e) {
            // Lands here on any parse failure, a null message, or a comma that comes before
            // "code".
            e.printStackTrace();
            ToastUtils.showShort("数据异常");
        }
    }

}
