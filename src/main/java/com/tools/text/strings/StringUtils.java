package com.tools.text.strings;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder concatBuilder(String text, String suffix) {
        return newBuilder(text).append(suffix);
    }
}
