// Stand-in for Minecraft's Items: the items the mod and the console use.
package net.minecraft;

import java.util.Optional;

/**
 * Only six items are declared here; Minecraft's Items declares every item in the game.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", null);
    public static final class_1792 field_8833 = new class_1792("elytra", wearable(class_1304.field_6174, "elytra"));
    public static final class_1792 field_8267 = new class_1792("leather_helmet", wearable(class_1304.field_6169, "leather"));
    public static final class_1792 field_8577 = new class_1792("leather_chestplate", wearable(class_1304.field_6174, "leather"));
    public static final class_1792 field_8570 = new class_1792("leather_leggings", wearable(class_1304.field_6172, "leather"));
    public static final class_1792 field_8370 = new class_1792("leather_boots", wearable(class_1304.field_6166, "leather"));

    private class_1802() {
    }

    private static class_10192 wearable(class_1304 slot, String asset) {
        return new class_10192(slot, Optional.of(class_2960.method_60656(asset)));
    }
}
