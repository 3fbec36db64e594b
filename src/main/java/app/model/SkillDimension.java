/*
 * Ties integer skill-dimension codes to a bare name and to a format pattern that shows a score
 * pair beside that name.
 */
package app.model;

public enum SkillDimension {
    /**
     * Each format takes two ints in order. For example, String.format(getFormat(), 12, 20) renders
     * the name followed by (12/20). A non-integer argument throws
     * IllegalFormatConversionException.
     */
    CSPD(1, "常识判断(%1$d/%2$d)", "常识判断"),
    YYLJ(2, "言语理解与表达(%1$d/%2$d)", "言语理解与表达"),
    SLGX(3, "数量关系(%1$d/%2$d)", "数量关系"),
    TLPD(4, "判断推理(%1$d/%2$d)", "判断推理"),
    CLFX(5, "资料分析(%1$d/%2$d)", "资料分析"),
    /**
     * UNKNOW's format has no placeholders and its name is empty, so formatting it ignores the
     * counts.
     */
    UNKNOW(0, "未知", "");

    public static SkillDimension fromValue(int value) {
        for (SkillDimension dimension : SkillDimension.values()) {
            // Unmatched values, including 0, fall back to UNKNOW.
            if (dimension.value == value) {
                return dimension;
            }
        }
        return UNKNOW;
    }

    private int value;
    private String format;
    private String name;

    SkillDimension(int value, String format, String name) {
        this.value = value;
        this.format = format;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public int getValue() {
        return value;
    }
}
