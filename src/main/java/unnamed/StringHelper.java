/*
 * Appends a float and an end character, returning the builder's full text.
 */
package unnamed;

public final class StringHelper {
    private StringHelper() {
    }

    public static String appendAndBuild(StringBuilder builder, float value, char end) {
        return builder.append(value).append(end).toString();
    }
}
