/**
 * Number and character helpers for M. Neither throws: M feeds them padded, unpadded and empty
 * positions alike and decides by the values they answer.
 */
public class S {
    /**
     * The number that s holds, or 0 for text that is no number, such as the "\0" that M makes from
     * position 1 of a one-digit value.
     */
    public static int parseInt(final String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The character code at position i of s, or 0 outside it: M reads position 1 of one-digit hours
     * and minutes such as "7".
     */
    public static int gc(final String s, final int i) {
        // A negative i and one past the end both answer 0, which a caller can't tell from a stored
        // NUL.
        if (i < 0 | i >= s.length()) {
            return 0;
        }
        // The char widens to its code, so '7' gives 55.
        return s.charAt(i);
    }
}
