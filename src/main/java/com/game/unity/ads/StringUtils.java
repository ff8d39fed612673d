package com.game.unity.ads;

public class StringUtils {
    public static boolean isBlank(String s) {
        // True for null, empty or whitespace-only text; a single space, for example, counts as
        // blank.
        return s == null || s.trim().length() == 0;
    }
}
