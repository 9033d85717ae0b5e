// Stand-in for Minecraft's ItemStack: an item with its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    /**
     * A new stack gets only the equippable component; Minecraft's stack copies all the item's
     * default components.
     */
    public class_1799(class_1792 item) {
        this.item = item;
        if (item.equippable != null) {
            components.put(class_9334.field_54196, item.equippable);
        }
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        class_9282 dye = method_58694(class_9334.field_49644);
        return item.id + (dye == null ? "" : String.format(" dyed %06x", dye.rgb()));
    }
}
