/*
 * Maps after-sale integer codes to labels and customer-facing messages. The enum holds two code
 * families, told apart by the type field: 0 for progress states and 1 for request kinds. Because
 * values overlap across the families, callers must use the lookup that matches the family.
 */
package app.model;

public enum AfterSaleStatus {
    CHECKING(1, "审核中", "您的服务申请已提交，审核中（预计2~3个工作日）", 0),
    PASS(2, "审核通过", "您的服务申请已通过，请在7日之内完成后续操作", 0),
    REFUSE(3, "审核未通过", "您的服务申请未通过", 0),
    GOODS_REJECTED(4, "退货", "退货申请已经通过，请在7日之内完成后续操作", 0),
    REFUND(5, "退款", "您的服务申请已经通过", 0),
    CHANGE_GOODS(6, "换货", "您的服务申请已经通过", 0),
    CHECK_ACCEPT(7, "退换货验收", "您的订单信息已经提交，待售后审核中（预计7~10个工作日）", 0),
    POSTED(8, "寄出换货", "您的服务申请已通过，换货商品已邮寄，请查收", 0),
    MANUAL(9, "人工处理", "请您联系人工客服进一步处理", 0),
    /**
     * The %1$s placeholder expects the refund amount, filled in with String.format before display.
     */
    SUCCESS(10, "售后成功", "您的申请已经完成，退款%1$s元，预计1~7个工作日退回原支付账户", 0),
    FAILURE(11, "售后失败", "您的申请已取消，请联系客服人员", 0),

    /**
     * Type-1 constants use the three-argument constructor, so their description stays null.
     */
    TYPE_REFUND(1, "退款", 1),
    TYPE_RETURN(2, "退货退款", 1),
    TYPE_CHANGE(3, "换货", 1),

    UNKNOW(0, "未知", "未知", 0);

    AfterSaleStatus(int value, String label, String description, int type) {
        this.value = value;
        this.label = label;
        this.description = description;
        this.type = type;
    }

    public static AfterSaleStatus fromValue(int value) {
        for (AfterSaleStatus status : AfterSaleStatus.values()) {
            // Filtering on type keeps fromValue(1) at CHECKING rather than TYPE_REFUND. UNKNOW
            // itself matches 0, and any unmatched value also yields UNKNOW.
            if (status.type == 0 && status.value == value) {
                return status;
            }
        }
        return UNKNOW;
    }

    public static AfterSaleStatus fromTypeValue(int value) {
        for (AfterSaleStatus status : AfterSaleStatus.values()) {
            // Here fromTypeValue(1) gives TYPE_REFUND, while 0 or any value outside 1 to 3 falls
            // through to UNKNOW.
            if (status.type == 1 && status.value == value) {
                return status;
            }
        }
        return UNKNOW;
    }

    private int value;
    private String label;
    private int type;
    private String description;

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    AfterSaleStatus(int value, String label, int type) {
        this.value = value;
        this.label = label;
        this.type = type;
    }
}
