package com.dalrofen.hisokateammates.client.config;

/**
 * Reads "#rrggbb" colors. The leading "#" is optional and case does not matter.
 */
public final class ColorParser {

    private ColorParser() {
    }

    /**
     * Anything but exactly six hex digits (null, blank, wrong length, not hex) gives the fallback.
     */
    public static int parseRgb(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String hex = value.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (!hex.matches("[0-9a-fA-F]{6}")) {
            return fallback;
        }
        return Integer.parseInt(hex, 16);
    }

    /**
     * Returns "#rrggbb" in lower case, or null when the value does not parse, so that sanitize puts
     * the default back.
     */
    public static String normalizeHex(String value) {
        int rgb = parseRgb(value, -1);
        return rgb < 0 ? null : String.format("#%06x", rgb);
    }
}
