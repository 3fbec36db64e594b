/*
 * Translates string order-status codes to labels, falling back to UNKNOW for codes it does not
 * know.
 */
package app.model;

public enum OrderStatus {
    UNPAY("1", "未付款"),
    SUCCESS("2", "交易成功"),
    FAILURE("3", "交易失败"),
    CANCEL("4", "交易取消"),
    REFUND("5", "退费"),
    UNDELIVER("6", "待发货"),
    UNRECEIVE("7", "待收货"),
    UNKNOW("0", "未知");

    public static OrderStatus fromCode(String code) {
        for (OrderStatus status : OrderStatus.values()) {
            // The constant's code is the receiver, so a null argument fails to match and yields
            // UNKNOW. Matching is exact, so "02" or " 2" also miss.
            if (status.code.equals(code)) {
                return status;
            }
        }
        return UNKNOW;
    }

    private String code;
    private String label;

    OrderStatus(String code, String label) {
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
