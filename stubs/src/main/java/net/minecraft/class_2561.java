// Stand-in for Minecraft's Text: literal or translated through the loaded lang files.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    /**
     * One static map stands in for Minecraft's loaded language, filled by the console from
     * en_us.json files.
     */
    public static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0], false);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args, false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, new Object[0], true);
    }

    public String getString() {
        String format = LANG.get(key);
        if (literal || format == null) {
            return key;
        }
        return String.format(format, Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray());
    }
}
