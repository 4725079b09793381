/*
 * Null-tolerant string checks. Only null and "" count as empty, so a single space or the text
 * "null" is not empty.
 */
package weltatra.superniu.android.niusdklib.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True for null and for the text "null" that a server or a String.valueOf may give.
     */
    public static boolean isNull(String s) {
        return s == null || "null".equalsIgnoreCase(s);
    }
}
