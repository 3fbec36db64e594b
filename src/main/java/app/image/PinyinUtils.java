package app.image;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, used to file provinces and cities under A-Z.
 */
public class PinyinUtils {

    /**
     * GB2312 sorts its first-level characters by pinyin. These are the area/position codes where
     * each initial's run begins; the last entry ends the run of Z.
     */
    private static final int[] SECTION_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    private static final char[] INITIALS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * The upper-case pinyin initial of each Chinese character of text, e.g. "北京" gives "BJ";
     * other characters are kept, letters in upper case. 重 is read chong, as in 重庆.
     */
    public static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(initialOf(c));
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        if (c == '重') {
            return 'C';
        }
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return Character.toUpperCase(c);
    }
}
