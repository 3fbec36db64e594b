/*
 * Maps integer question-kind codes to labels, with fromValue as the reverse lookup.
 */
package app.model;

public enum QuestionType {
    SINGLE(1, "单选题"),
    MULTI(2, "多选题"),
    INDEFINITE(3, "不定项"),
    UNKNOW(0, "未知");

    QuestionType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static QuestionType fromValue(int value) {
        for (QuestionType type : QuestionType.values()) {
            // Values 1 to 3 map one to one. 0 and every other int land on UNKNOW, so a stored 0
            // cannot be told apart from a bad code.
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOW;
    }

    private int value;
    private String label;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
