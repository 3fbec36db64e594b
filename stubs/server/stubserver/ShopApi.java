package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the app's backend (test code): goods, cart, addresses, postage, self-pickup,
 * orders, payment and after-sale. Goods come from data/goods.json.
 * Payment never completes here: an order stays unpaid until {@link StubServer#markOrderPaid}
 * (or a zero-amount / points payment, which the server settles itself).
 */
final class ShopApi extends Api {

    ShopApi(Store store) {
        super(store);
    }

    @Override
    void register(StubServer s) {
        s.route("*", "shopInfo/shopList", this::shopList);
        s.route("*", "shopInfo/findInfo", this::goodsDetail);
        s.route("*", "shop/product", this::related);
        s.route("*", "shopCar/list1", this::cart);
        s.route("*", "shopCar/add", this::addToCart);
        s.route("*", "shopCar/update", this::updateCart);
        s.route("*", "shopCar/deleteIds", this::deleteCart);
        s.route("*", "addressList/", r -> arr(need(r).addresses.stream()          // the default first
                .sorted(Comparator.comparingDouble(o -> -num(o, "default_address"))).toList()));
        s.route("GET", "address/", r -> address(need(r), r.tail));
        s.route("POST", "address", r -> saveAddress(r, null));
        s.route("PUT", "address/", r -> saveAddress(r, r.tail));
        s.route("DELETE", "address/", this::deleteAddress);
        s.route("*", "shopPost/postage", this::postage);
        s.route("*", "express_rejoiner/graphql", this::express);
        s.route("*", "shopOrder/addShopOrder", this::createOrder);
        s.route("*", "shopOrder/payNoMoney", this::payNoMoney);
        s.route("*", "pay/createOrder2", this::weChatPay);
        s.route("*", "aliPay/tradePay", this::aliPay);
        s.route("*", "shopInfo/getCourseBooks", this::courseBooks);
        s.route("*", "shopOrder/findShopOrder", this::orders);
        s.route("*", "shopOrder/closeShopOrder", this::closeOrder);
        s.route("*", "shopOrder/findShopOrderInfo", r -> ok0(view(order(r, r.get("orderId")))));
        s.route("*", "courseBlock/shopBlockCourses", this::setCourses);
        s.route("*", "shopOrderRefund/updateAddress", this::changeOrderAddress);
        s.route("*", "shopOrderRefund/findRefundReason", this::reasons);
        s.route("*", "shopOrderRefund/applyStart", this::applyRefund);
        s.route("*", "shopOrderRefund/getRefundList", r -> ok0(arr(need(r).refunds)));
        s.route("*", "shopOrderRefund/getRefund", r -> ok0(refund(r)));
        s.route("*", "shopOrderRefund/findAddress", r -> ok0(store.misc.get("refundAddresses")));
        s.route("*", "shopOrderRefund/writeRefundInfo", this::waybill);
        s.route("*", "shopOrderRefund/cancelRefund", this::cancelRefund);
        s.route("*", "shopOrderRefund/getRefundInfo", r -> ok0(refund(r).get("timeline")));
        s.route("*", "shopUser/payIntegral", this::payIntegral);
    }

    // ---- goods ------------------------------------------------------------------------------

    private JsonObject goods(String id) {
        JsonObject g = store.goodsItem(id);
        if (g == null) throw new Answer(fail(1, "商品不存在"));
        return g;
    }

    /** Product / IntegralShop row / BookDetail: the seed fields (camelCase) plus the snake price. */
    private static JsonObject goodsView(JsonObject g) {
        JsonObject o = copy(g);
        o.remove("courses");
        o.addProperty("price_original", num(g, "priceOriginal"));
        o.addProperty("shop_type", (int) num(g, "shopType"));
        return o;
    }

    private Object shopList(Req r) {
        String type = r.get("shopPriceType", "1");
        String word = r.get("shopName", "");
        String shopping = r.get("ifShopping", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.goods) {
            JsonObject g = e.getAsJsonObject();
            if (!str(g, "shopPriceType").equals(type) || !str(g, "shopName").contains(word)) continue;
            if (!shopping.isEmpty() && !str(g, "ifShopping").equals(shopping)) continue;
            list.add(goodsView(g));
        }
        if (r.get("sort") != null) list.sort((a, b) -> Double.compare(num(b, "shopSalesVolume"), num(a, "shopSalesVolume")));
        else list.sort((a, b) -> Long.compare((long) num(b, "createdAt"), (long) num(a, "createdAt")));
        return ok0(page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 10)));
    }

    private Object goodsDetail(Req r) {
        JsonObject g = store.goodsItem(r.get("shopId"));
        return g == null ? fail(1, "商品不存在") : ok0(goodsView(g));
    }

    /** (a, c) product_id: the goods in snake_case with its related courses; (b) course_id: the course's books. */
    private Object related(Req r) {
        if (r.get("course_id") != null) {
            JsonObject c = store.course(r.get("course_id"));
            if (c == null) return fail(1, "课程不存在");
            JsonArray books = new JsonArray();
            for (JsonElement id : list(c, "books")) {
                JsonObject g = goods(id.getAsString());
                books.add(obj("id", str(g, "id"), "shop_url", str(g, "shopUrl"), "shop_name", str(g, "shopName"),
                        "short_name", str(g, "shopName"), "shop_num", (int) num(g, "shopNum"),
                        "price_cash", num(g, "priceCash"), "shop_type", (int) num(g, "shopType"), "type", 0,
                        "created_at", now()));
            }
            return obj("id", str(c, "id"), "name", str(c, "name"), "cover_img", str(c, "cover_img"),
                    "type", (int) num(c, "type"), "buy_price", num(c, "buy_price"), "class_hour", (int) num(c, "class_hour"),
                    "score", str(c, "score"), "status", 1, "book_status", books.size() > 0 ? 1 : 0, "book", books);
        }
        JsonObject g = goods(r.get("product_id"));
        JsonArray courses = new JsonArray();
        for (JsonElement id : list(g, "courses")) {
            JsonObject c = store.course(id.getAsString());
            JsonArray teachers = new JsonArray();
            for (JsonElement t : list(c, "teachers")) {
                JsonObject tt = store.teacher(t.getAsString());
                teachers.add(obj("name", str(tt, "name"), "headurl", str(tt, "headurl")));
            }
            courses.add(obj("id", (int) num(c, "id"), "category_id", (int) num(c, "categoryId"), "name", str(c, "name"),
                    "type", (int) num(c, "type"), "open_time", str(c, "open_time"), "class_hour", (int) num(c, "class_hour"),
                    "sale_count", (int) num(c, "sale_count"), "buy_price", num(c, "buy_price"),
                    "cover_img", str(c, "cover_img"), "teachers", teachers,
                    "pivot", obj("course_id", (int) num(c, "id"), "product_id", str(g, "id"))));
        }
        return obj("id", str(g, "id"), "shop_name", str(g, "shopName"), "shop_url", str(g, "shopUrl"),
                "price_cash", num(g, "priceCash"), "price_integral", (int) num(g, "priceIntegral"),
                "shop_price_type", (int) num(g, "shopPriceType"), "shop_sales_volume", (int) num(g, "shopSalesVolume"),
                "shop_introduce", str(g, "shopIntroduce"), "if_shopping", (int) num(g, "ifShopping"),
                "shopNum", (int) num(g, "shopNum"), "category_id", str(g, "categoryId"), "if_recommend", 0, "if_test", 0,
                "course", courses);
    }

    // ---- cart -------------------------------------------------------------------------------

    private Object cart(Req r) {
        Store.Account a = meOrGuest(r);
        JsonArray out = new JsonArray();
        for (JsonObject line : a.cart) {
            JsonObject g = store.goodsItem(str(line, "shopId"));
            out.add(obj("id", str(line, "id"), "shopId", str(line, "shopId"), "shopNum", (int) num(line, "shopNum"),
                    "isChecked", false, "shopName", str(g, "shopName"), "shopUrl", str(g, "shopUrl"),
                    "priceCash", num(g, "priceCash"), "ifShopping", (int) num(g, "ifShopping"),
                    "isLimitBuy", (int) num(g, "isLimitBuy"), "falseNum", (int) num(g, "shopNum"),
                    "shopPriceType", (int) num(g, "shopPriceType")));
        }
        return obj("code", 1, "msg", "success", "desc", null, "data", out);
    }

    private Object addToCart(Req r) {
        Store.Account a = need(r);
        JsonObject g = goods(r.get("shopId"));
        int n = r.getInt("shopNum", 1);
        if (n < 1) return fail(1, "数量有误");
        if (num(g, "ifShopping") != 2) return fail(1, "商品已下架");
        JsonObject line = Store.find(a.cart, "shopId", str(g, "id"));
        int total = n + (line == null ? 0 : (int) num(line, "shopNum"));
        if (total > num(g, "shopNum")) return fail(1, "库存不足");
        if (line == null) {
            line = obj("id", store.nextId(), "shopId", str(g, "id"), "shopNum", total);
            a.cart.add(0, line);
        } else {
            line.addProperty("shopNum", total);
        }
        return ok0("加入购物车成功");
    }

    private Object updateCart(Req r) {
        Store.Account a = need(r);
        JsonObject line = Store.find(a.cart, "shopId", r.get("shopId"));
        if (line == null) return fail(1, "购物车中没有该商品");
        int n = r.getInt("shopNum", 1);
        if (n < 1 || n > num(store.goodsItem(r.get("shopId")), "shopNum")) return fail(1, "库存不足");
        line.addProperty("shopNum", n);
        return ok0(null);
    }

    private Object deleteCart(Req r) {
        Store.Account a = need(r);
        // The app sends the goods ids of the lines (CartActivity), not the line ids.
        List<String> ids = Arrays.asList(r.get("ids", "").split(","));
        boolean removed = a.cart.removeIf(l -> ids.contains(str(l, "shopId")));
        return removed ? ok1(null) : fail(0, "购物车中没有这些商品");
    }

    // ---- addresses --------------------------------------------------------------------------

    private Object address(Store.Account a, String id) {
        JsonObject ad = Store.find(a.addresses, "id", id);
        return ad == null ? fail(1, "地址不存在") : ad;
    }

    private Object saveAddress(Req r, String id) {
        Store.Account a = need(r);
        JsonObject ad = id == null ? obj("id", Integer.parseInt(store.nextId()), "created_at", now())
                : Store.find(a.addresses, "id", id);
        if (ad == null) return fail(1, "地址不存在");
        for (String k : new String[]{"name", "phone", "province", "city", "area", "address"}) {
            String v = r.get(k, id == null ? "" : str(ad, k));
            if (v.trim().isEmpty()) return fail(1, "请填写完整的收货信息");
            ad.addProperty(k, v);
        }
        if (!str(ad, "phone").matches("1\\d{10}")) return fail(1, "手机号格式错误");
        boolean def = r.getInt("default_address", id == null ? 0 : (int) num(ad, "default_address")) == 1
                || (id == null && a.addresses.isEmpty());
        if (def) {
            for (JsonObject o : a.addresses) o.addProperty("default_address", 0);
        }
        ad.addProperty("default_address", def ? 1 : 0);
        if (id == null) a.addresses.add(ad);
        return ok1(ad);
    }

    private Object deleteAddress(Req r) {
        Store.Account a = need(r);
        return a.addresses.removeIf(o -> str(o, "id").equals(r.tail)) ? ok1(null) : fail(1, "地址不存在");
    }

    // ---- postage and self pickup --------------------------------------------------------------

    /** 8 yuan for the first kilogram and 2 for each more; free from 99 yuan of goods. */
    static double postage(double weight, double amount) {
        if (weight <= 0 || amount >= 99) return 0;
        return 8 + 2 * Math.max(0, Math.ceil(weight) - 1);
    }

    private Object postage(Req r) {
        need(r);
        String[] ids = r.get("shopIds", "").split(",");
        String[] nums = r.get("shopNums", "").split(",");
        if (ids.length != nums.length || r.get("shopIds", "").isEmpty()) return fail(1, "参数错误");
        double weight = 0;
        double amount = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject g = goods(ids[i].trim());
            int n = Integer.parseInt(nums[i].trim());
            weight += num(g, "weight") * n;
            amount += num(g, "priceCash") * n;
        }
        return ok0(obj("weight", round(weight), "postName", "圆通", "money", postage(weight, amount)));
    }

    /** GraphQL text on the API client: getLngLat (pickup points near an address) or getQrCode (pickup code). */
    private Object express(Req r) throws java.io.IOException {
        String query = r.get("query", "");
        if (query.contains("getQrCode")) {
            Store.Account a = need(r);
            JsonObject o = Store.find(a.orders, "orderId", r.get("orderId"));
            if (o == null || !o.get("shopTakeLocation").isJsonObject()) return gqlError("订单不存在");
            if ("1".equals(str(o, "postStatus")) || "4".equals(str(o, "postStatus"))) return gqlError("订单未支付");
            String png = Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(store.filesDir.resolve("qrcode.png")));
            return obj("data", obj("getQrCode", obj("imgSrc", "data:image/png;base64," + png,
                    "isCheck", "2".equals(str(o, "postStatus")) ? 1 : 0,
                    "locationName", str(o.getAsJsonObject("shopTakeLocation"), "address"))));
        }
        if (query.contains("getLngLat")) {
            String address = r.get("address", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : store.misc.getAsJsonArray("pickupPoints")) {
                JsonObject p = e.getAsJsonObject();
                if (!address.isEmpty() && address.startsWith(str(p, "provinceName") + str(p, "cityName"))) {
                    found.add(obj("id", (int) num(p, "id"), "address", str(p, "address"), "lat", str(p, "lat"),
                            "lng", str(p, "lng"), "mobile", str(p, "mobile"), "areaId", (int) num(p, "areaId")));
                }
            }
            return obj("data", obj("getLngLat", obj("location", found)));
        }
        return gqlError("unknown query");
    }

    private static JsonObject gqlError(String msg) {
        JsonArray errors = new JsonArray();
        errors.add(obj("message", msg, "extensions", obj("code", 400, "message", msg)));
        return obj("data", null, "errors", errors);
    }

    // ---- orders -----------------------------------------------------------------------------

    private JsonObject order(Req r, String id) {
        Store.Account a = need(r);
        JsonObject o = Store.find(a.orders, "orderId", id);
        if (o == null) throw new Answer(fail(1, "订单不存在"));
        return o;
    }

    private static JsonObject view(JsonObject o) {
        JsonObject v = copy(o);
        v.remove("couponUserId");
        return v;
    }

    private JsonObject couponFor(Store.Account a, JsonObject line, String shopType, double price) {
        String id = str(line, "couponUserId");
        if (id.isEmpty()) return null;
        JsonObject c = Store.find(a.coupons, "couponUserId", id);
        if (c == null || !"2".equals(str(c, "ifUse")) || str(c, "endTime").compareTo(now()) <= 0) {
            throw new Answer(fail(1, "优惠券不可用"));
        }
        boolean forShop = str(c, "shopId").equals(str(line, "shopId"));
        boolean general = num(c, "type") == 3 && (str(c, "shopType").isEmpty() || str(c, "shopType").equals(shopType))
                && price > num(c, "faceValue");
        if (!forShop && !general) throw new Answer(fail(1, "优惠券不适用于该商品"));
        return c;
    }

    /** One order from the array of lines: goods (delivery or pickup), courses, a course set, or points goods. */
    private Object createOrder(Req r) {
        Store.Account a = need(r);
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) return fail(1, "参数错误");
        JsonArray lines = r.json.getAsJsonArray();
        JsonObject first = lines.get(0).getAsJsonObject();
        int priceType = (int) num(first, "priceType");
        int orderType = (int) num(first, "orderType");
        String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.nextId();
        JsonArray shops = new JsonArray();
        List<JsonObject> usedCoupons = new ArrayList<>();
        double total = 0;
        double disc = 0;
        double weight = 0;
        int integral = 0;
        boolean goodsOrder = false;
        StringBuilder names = new StringBuilder();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            String shopId = str(line, "shopId");
            int n = Math.max(1, (int) num(line, "shopNum"));
            JsonObject g = store.goodsItem(shopId);
            JsonObject c = orderType == 4 ? null : store.course(shopId);
            JsonObject block = orderType == 4 ? Store.find(store.blocks, "id", shopId) : null;
            if (orderType == 4 && block == null) c = store.course(shopId);
            String name;
            String url;
            String shopType;
            double price;
            if (priceType == 2 || (g != null && c == null && block == null)) {
                if (g == null) return fail(1, "商品不存在");
                if (num(g, "ifShopping") != 2) return fail(1, str(g, "shopName") + "已下架");
                if (n > num(g, "shopNum")) return fail(1, str(g, "shopName") + "库存不足");
                goodsOrder = true;
                name = str(g, "shopName");
                url = str(g, "shopUrl");
                shopType = "1";
                price = priceType == 2 ? 0 : num(g, "priceCash");
                integral += priceType == 2 ? (int) num(g, "priceIntegral") * n : 0;
                weight += num(g, "weight") * n;
            } else if (block != null) {
                name = str(block, "name");
                url = "";
                shopType = "3";
                price = 0;
                for (JsonElement cid : list(block, "courses")) {
                    if (!a.owned.contains(cid.getAsString())) price += num(store.course(cid.getAsString()), "buy_price");
                }
                for (JsonElement grp : list(block, "groups")) {
                    for (JsonElement cid : list(grp.getAsJsonObject(), "courses")) {
                        if (!a.owned.contains(cid.getAsString())) price += num(store.course(cid.getAsString()), "buy_price");
                    }
                }
                n = 1;
            } else if (c != null) {
                if (a.owned.contains(shopId)) return fail(1, "您已购买过该课程");
                name = str(c, "name");
                url = str(c, "cover_img");
                shopType = "2";
                price = num(c, "buy_price");
                n = 1;
            } else {
                return fail(1, "商品不存在");
            }
            JsonObject coupon = priceType == 2 ? null : couponFor(a, line, shopType, price * n);
            double off = coupon == null ? 0 : Math.min(num(coupon, "faceValue"), price * n);
            if (coupon != null) {
                if (usedCoupons.contains(coupon)) return fail(1, "优惠券只能使用一次");
                usedCoupons.add(coupon);
            }
            total += price * n;
            disc += off;
            names.append(names.length() == 0 ? "" : ",").append(name);
            // The order detail tells goods from courses by this label (OrderDetailActivity: "书籍").
            String label = shopType.equals("1") ? "书籍" : shopType.equals("2") ? "课程" : "套餐";
            shops.add(obj("id", store.nextId(), "orderInfoId", store.nextId(), "shopId", shopId, "shopType", label,
                    "priceType", String.valueOf(priceType), "payNum", n, "shopPrice", price, "discPrice", off,
                    "payMoney", round(price * n - off), "shopName", name, "shopUrl", url, "ifVoucher", "0",
                    "ifDiscount", off > 0 ? "1" : "0", "shopRatio", 100, "shopIntegral", priceType == 2 ? (int) num(g, "priceIntegral") : 0,
                    "refund", obj("refundMoney", false, "refundShop", false, "changeShop", false, "refundNum", 0)));
        }
        boolean pickup = "1".equals(str(first, "shopTakeLocationType"));
        JsonObject location = null;
        if (pickup) {
            location = Store.find(store.misc.getAsJsonArray("pickupPoints"), "id", str(first, "shopTakeLocationId"));
            if (location == null) return fail(1, "请选择自提点");
        }
        if (goodsOrder && (str(first, "name").isEmpty() || str(first, "tel").isEmpty() || (!pickup && str(first, "address").isEmpty()))) {
            return fail(1, "请填写收货信息");
        }
        double post = goodsOrder && !pickup && priceType != 2 ? postage(weight, total) : 0;
        for (JsonObject c : usedCoupons) {
            c.addProperty("ifUse", "1");
            c.addProperty("orderId", id);
        }
        JsonObject o = obj("orderId", id, "orderType", orderType, "priceType", priceType, "payType", "0",
                "postStatus", "1", "orderStatus", "1", "userId", a.id, "postName", goodsOrder ? "圆通" : "",
                "postMoney", post, "shopPrice", round(total), "shopDiscPrice", round(disc),
                "shopPayPrice", round(total - disc), "shopPayPricePost", round(total - disc + post),
                // Only a points order carries points: the order detail refuses to pay one that does.
                "shopIntegral", priceType == 2 ? String.valueOf(integral) : null, "darecName", str(first, "name"), "recTel", str(first, "tel"),
                "postAddress", pickup ? "" : str(first, "address"), "ifSelfMention", pickup ? 1 : 0,
                "ifUpAddress", goodsOrder && !pickup ? 1 : 0, "shopTakeLocation", location,
                "wePayBody", names.length() > 10 ? names.substring(0, 10) : names.toString(),
                "wechatTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "createdAt", now(),
                "payTime", null, "deliveryTime", null, "completeTime", null, "orderSource", str(first, "orderSource"),
                "shops", shops, "couponUserId", usedCoupons.isEmpty() ? null : str(usedCoupons.get(0), "couponUserId"));
        a.orders.add(0, o);
        return ok0(id);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Settles an unpaid order: courses become owned, goods wait for shipping; false if not unpaid. */
    static boolean pay(Store store, String orderId, String payType) {
        Store.Account a = store.ownerOfOrder(orderId);
        if (a == null) return false;
        JsonObject o = Store.find(a.orders, "orderId", orderId);
        if (!"1".equals(str(o, "postStatus"))) return false;
        boolean goods = false;
        for (JsonElement e : list(o, "shops")) {
            JsonObject s = e.getAsJsonObject();
            String type = str(s, "shopType");
            if (type.equals("书籍")) {
                goods = true;
                JsonObject g = store.goodsItem(str(s, "shopId"));
                g.addProperty("shopNum", num(g, "shopNum") - num(s, "payNum"));
                g.addProperty("shopSalesVolume", num(g, "shopSalesVolume") + num(s, "payNum"));
            } else if (type.equals("课程")) {
                a.owned.add(str(s, "shopId"));
            } else {
                JsonObject block = Store.find(store.blocks, "id", str(s, "shopId"));
                for (JsonElement c : list(block, "courses")) a.owned.add(c.getAsString());
                for (JsonElement grp : list(block, "groups")) {
                    for (JsonElement c : list(grp.getAsJsonObject(), "courses")) a.owned.add(c.getAsString());
                }
            }
        }
        o.addProperty("postStatus", goods ? "6" : "2");
        o.addProperty("orderStatus", "2");
        o.addProperty("payType", payType);
        o.addProperty("payTime", now());
        a.messages.add(0, obj("type", 1, "content", "您的订单" + orderId + "已支付成功", "createAt", now(), "read", 0));
        return true;
    }

    private Object payNoMoney(Req r) {
        JsonObject o = order(r, r.get("orderId"));
        if (!"1".equals(str(o, "postStatus"))) return fail(1, "订单状态有误");
        if (num(o, "shopPayPricePost") > 0 || num(o, "priceType") == 2) return fail(1, "该订单需要支付");
        pay(store, str(o, "orderId"), "Give");
        return ok0(str(o, "orderId"));
    }

    /** A prepay request for the WeChat SDK; the SDK stand-in answers unpaid, so nothing is settled. */
    private Object weChatPay(Req r) {
        JsonObject o = order(r, r.get("outTradeNo"));
        if (!"1".equals(str(o, "postStatus"))) return obj("appId", "", "message", "订单状态有误", "status", "FAIL");
        if (r.getInt("totalFee", -1) != (int) Math.round(num(o, "shopPayPricePost") * 100)) {
            return obj("appId", "", "message", "支付金额有误", "status", "FAIL");
        }
        String nonce = store.nextId();
        // The sign is the hex form of Java's String hashCode over the order id and nonce, unlike
        // WeChat Pay, whose sign is an MD5 or HMAC-SHA256 digest of the sorted request parameters
        // keyed with the merchant key.
        return obj("appId", store.misc.get("weChatAppId"), "partnerId", "1900000109", "prepayId", "wx" + str(o, "orderId"),
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((str(o, "orderId") + nonce).hashCode()), "message", "", "status", "SUCCESS");
    }

    private Object aliPay(Req r) {
        JsonObject o = order(r, r.get("out_trade_no"));
        if (!"1".equals(str(o, "postStatus"))) return fail(1, "订单状态有误");
        if (Math.abs(r.getNum("total_amount", -1) - num(o, "shopPayPricePost")) > 0.005) return fail(1, "支付金额有误");
        // The order string has no sign or sign_type field, unlike the order strings Alipay app
        // payment takes, which must be signed; here it only echoes the order id, the amount due
        // and the subject.
        String body = "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content="
                + "{\"out_trade_no\":\"" + str(o, "orderId") + "\",\"total_amount\":\"" + num(o, "shopPayPricePost")
                + "\",\"subject\":\"" + r.get("subject", "") + "\"}";
        return ok0(obj("body", body, "success", true, "outTradeNo", str(o, "orderId")));
    }

    private Object courseBooks(Req r) {
        JsonObject c = store.course(r.get("courseId"));
        JsonArray out = new JsonArray();
        for (JsonElement id : list(c, "books")) {
            JsonObject g = goods(id.getAsString());
            out.add(obj("id", str(g, "id"), "shopName", str(g, "shopName"), "priceCash", num(g, "priceCash")));
        }
        // A set id or no id (the checkout sends either) has no gift books: the app parses data as a list.
        return ok0(out);
    }

    private Object orders(Req r) {
        Store.Account a = need(r);
        String status = r.get("postStatus", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : a.orders) {
            if (status.isEmpty() || status.equals(str(o, "postStatus"))) list.add(view(o));
        }
        return ok0(page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 10)));
    }

    private Object closeOrder(Req r) {
        Store.Account a = need(r);
        JsonObject o = order(r, r.get("orderId"));
        if (!"1".equals(str(o, "postStatus"))) return fail(1, "只能取消未付款的订单");
        o.addProperty("postStatus", "4");
        o.addProperty("orderStatus", "4");
        for (JsonObject c : a.coupons) {
            if (str(o, "orderId").equals(str(c, "orderId"))) {
                c.addProperty("ifUse", "2");
                c.remove("orderId");
            }
        }
        return ok0("订单已取消");
    }

    private Object setCourses(Req r) {
        JsonObject block = Store.find(store.blocks, "id", r.get("shopId"));
        if (block == null) return fail(0, "课程套餐不存在");
        JsonArray out = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonElement c : list(block, "courses")) ids.add(c.getAsString());
        for (JsonElement g : list(block, "groups")) {
            for (JsonElement c : list(g.getAsJsonObject(), "courses")) ids.add(c.getAsString());
        }
        for (String id : ids) {
            JsonObject c = store.course(id);
            out.add(obj("id", id, "shopId", id, "shopType", "课程", "payNum", 1, "shopPrice", num(c, "buy_price"),
                    "payMoney", num(c, "buy_price"), "shopName", str(c, "name"), "shopUrl", str(c, "cover_img")));
        }
        return ok1(out);
    }

    private Object changeOrderAddress(Req r) {
        JsonObject o = order(r, r.get("orderId"));
        if (!"6".equals(str(o, "postStatus")) || num(o, "ifUpAddress") != 1) return fail(0, "当前订单不能修改地址");
        if (r.get("name", "").isEmpty() || !r.get("phone", "").matches("1\\d{10}") || r.get("address", "").isEmpty()) {
            return fail(0, "请填写完整的收货信息");
        }
        o.addProperty("darecName", r.get("name"));
        o.addProperty("recTel", r.get("phone"));
        o.addProperty("postAddress", r.get("address"));
        return ok1(null);
    }

    // ---- after-sale -------------------------------------------------------------------------

    private Object reasons(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.misc.getAsJsonArray("refundReasons")) {
            if (str(e.getAsJsonObject(), "refundType").equals(r.get("refundType"))) out.add(e);
        }
        return ok0(out);
    }

    private Object applyRefund(Req r) {
        Store.Account a = need(r);
        if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) return fail(1, "参数错误");
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject o = Store.find(a.orders, "orderId", str(item, "orderId"));
            if (o == null) return fail(1, "订单不存在");
            String st = str(o, "postStatus");
            if (!st.equals("6") && !st.equals("7") && !st.equals("2")) return fail(1, "该订单不能申请售后");
            JsonObject shop = Store.find(list(o, "shops"), "orderInfoId", str(item, "orderInfoId"));
            if (shop == null) return fail(1, "商品不存在");
            int n = (int) num(item, "refundNum");
            JsonObject refundState = shop.getAsJsonObject("refund");
            if (n < 1 || n + num(refundState, "refundNum") > num(shop, "payNum")) return fail(1, "售后数量有误");
            int type = (int) num(item, "refundType");
            JsonObject reason = Store.find(store.misc.getAsJsonArray("refundReasons"), "id", str(item, "reasonId"));
            if (reason == null || (int) num(reason, "refundType") != type) return fail(1, "请选择售后原因");
            double unit = num(shop, "payMoney") / Math.max(1, num(shop, "payNum"));
            String id = store.nextId();
            long now = System.currentTimeMillis();
            JsonArray timeline = new JsonArray();
            timeline.add(obj("id", store.nextId(), "refundId", id, "refundStatus", 1, "createdAt", now));
            made.add(obj("id", id, "orderId", str(o, "orderId"), "orderInfoId", str(shop, "orderInfoId"), "userId", a.id,
                    "refundType", type, "reasonId", (int) num(reason, "id"), "reasonDes", str(reason, "content"),
                    "priceCash", num(shop, "shopPrice"), "refundMoney", type == 3 ? 0 : round(unit * n), "refundNum", n,
                    "refundStatus", 1, "imageUrl", str(item, "imageUrl"), "refundDes", str(item, "refundDes"),
                    "shopName", str(shop, "shopName"), "shopUrl", str(shop, "shopUrl"), "createdAt", now,
                    "postAddress", str(item, "postAddress"), "recName", str(item, "recName"), "recTel", str(item, "recTel"),
                    "approvalReason", "", "checkReason", "", "postNum", "", "mailNum", "", "postLogId", "",
                    "timeline", timeline));
        }
        for (JsonObject f : made) {
            JsonObject o = Store.find(a.orders, "orderId", str(f, "orderId"));
            JsonObject refundState = Store.find(list(o, "shops"), "orderInfoId", str(f, "orderInfoId")).getAsJsonObject("refund");
            refundState.addProperty("refundNum", num(refundState, "refundNum") + num(f, "refundNum"));
            refundState.addProperty(num(f, "refundType") == 1 ? "refundMoney" : num(f, "refundType") == 2 ? "refundShop" : "changeShop", true);
            a.refunds.add(0, f);
        }
        return ok0(str(made.get(0), "id"));
    }

    private JsonObject refund(Req r) {
        Store.Account a = need(r);
        JsonObject f = Store.find(a.refunds, "id", r.get("refundId"));
        if (f == null) throw new Answer(fail(1, "售后单不存在"));
        return f;
    }

    /** Moves a refund to a status and notes it on its timeline. */
    static void refundStatus(Store store, JsonObject f, int status) {
        f.addProperty("refundStatus", status);
        f.getAsJsonArray("timeline").add(obj("id", store.nextId(), "refundId", str(f, "id"), "refundStatus", status,
                "createdAt", System.currentTimeMillis()));
    }

    private Object waybill(Req r) {
        JsonObject f = refund(r);
        int st = (int) num(f, "refundStatus");
        if (st != 2 && st != 4 && st != 6) return fail(1, "当前状态不能填写单号");
        if (r.get("postNum", "").trim().isEmpty()) return fail(1, "请填写快递单号");
        f.addProperty("postNum", r.get("postNum").trim());
        refundStatus(store, f, 7);
        return ok0(null);
    }

    private Object cancelRefund(Req r) {
        Store.Account a = need(r);
        JsonObject f = refund(r);
        int st = (int) num(f, "refundStatus");
        if (st == 10 || st == 11) return fail(1, "售后单已结束");
        refundStatus(store, f, 11);
        JsonObject o = Store.find(a.orders, "orderId", str(f, "orderId"));
        JsonObject refundState = Store.find(list(o, "shops"), "orderInfoId", str(f, "orderInfoId")).getAsJsonObject("refund");
        refundState.addProperty("refundNum", Math.max(0, num(refundState, "refundNum") - num(f, "refundNum")));
        return ok0(null);
    }

    private Object payIntegral(Req r) {
        Store.Account a = need(r);
        JsonObject o = order(r, r.get("orderId"));
        if (!"1".equals(str(o, "postStatus")) || num(o, "priceType") != 2) return fail(1, "订单状态有误");
        int need = Integer.parseInt(str(o, "shopIntegral"));
        if (r.getInt("integral", -1) != need) return fail(1, "积分数量有误");
        if (a.integral < need) return fail(1, "积分不足");
        a.integral -= need;
        a.points.add(0, obj("name", "积分兑换" + str(o, "wePayBody"), "integral", need,
                "createdAt", System.currentTimeMillis(), "type", 2));
        pay(store, str(o, "orderId"), "Integral");
        return ok0("兑换成功");
    }
}
