/*
 * Builds the four dyed armor stacks drawn on whitelisted players and caches them, keyed by the
 * configured color. current re-reads the config on every call and rebuilds the stacks only on
 * first use or when the parsed color changes. A color that fails to parse falls back to 0x00FF00.
 */
package com.dalrofen.hisokateammates.client.render;

import com.dalrofen.hisokateammates.client.config.ColorParser;
import com.dalrofen.hisokateammates.client.config.HisokaConfig;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

public final class FakeArmorStacks {
    /**
     * Starts empty so it can never match a formatted six-digit value; together with the null
     * cachedState this forces a build on the first call.
     */
    private static String cachedHex = "";
    private static FakeArmorState cachedState;

    private FakeArmorStacks() {
    }

    public static FakeArmorState current() {
        HisokaConfig config = HisokaConfigManager.get();
        int color = ColorParser.parseRgb(config.armorColorHex, 0x00FF00);
        // Caches on the parsed value rather than the raw config text, so any spelling that parses
        // to the same color reuses the stacks. For example, 0x00FF00 formats as "00ff00".
        String normalized = String.format("%06x", color);
        if (cachedState == null || !cachedHex.equals(normalized)) {
            cachedHex = normalized;
            cachedState = new FakeArmorState(
                stack(class_1802.field_8267, color),
                stack(class_1802.field_8577, color),
                stack(class_1802.field_8570, color),
                stack(class_1802.field_8370, color)
            );
        }
        return cachedState;
    }

    private static class_1799 stack(class_1792 item, int color) {
        class_1799 stack = new class_1799(item);
        // Stores the parsed color on the new stack as a component, so each of the four items
        // carries the same color.
        stack.method_57379(class_9334.field_49644, new class_9282(color));
        return stack;
    }
}
