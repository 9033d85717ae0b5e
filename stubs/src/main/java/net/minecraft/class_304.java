// Stand-in for Minecraft's KeyBinding: counts presses of its key until they are drained.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String key;
    public final int code;
    public final class_11900 category;
    private final class_3675.class_307 type;
    /**
     * Public so the console can add presses; Minecraft keeps this count private and raises it from
     * input.
     */
    public int timesPressed;

    public class_304(String key, class_3675.class_307 type, int code, class_11900 category) {
        this.key = key;
        this.type = type;
        this.code = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1433(class_11909 click) {
        return type == class_3675.class_307.field_1672 && code == click.input().button();
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }

        public String label() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
