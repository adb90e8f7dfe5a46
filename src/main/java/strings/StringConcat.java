/*
 * Joins three strings; a null argument appears as the text null.
 */
package strings;

/**
 * String concatenation helpers.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
