/*
 * Resolves payment-channel code strings to display labels, with UNKNOW as the fallback.
 */
package app.model;

public enum PayChannel {
    UNPAY("WeChat", "微信"),
    SUCCESS("Alipay", "支付宝"),
    FAILURE("IOS", "苹果"),
    CANCEL("Give", "免费"),
    REFUND("Integral", "积分"),
    UNKNOW("0", "未知");

    public static PayChannel fromCode(String code) {
        for (PayChannel channel : PayChannel.values()) {
            // The comparison is case-sensitive and tolerates null: a null or differently cased
            // code returns UNKNOW instead of throwing.
            if (channel.code.equals(code)) {
                return channel;
            }
        }
        return UNKNOW;
    }

    private String code;
    private String label;

    PayChannel(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
