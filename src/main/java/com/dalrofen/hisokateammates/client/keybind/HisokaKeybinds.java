/*
 * Registers a key binding, defaulting to the middle mouse button, that toggles the player under
 * the crosshair in and out of the friend whitelist. register must run first: it assigns
 * addFriendKey and hooks onEndTick into the end of every client tick, and onEndTick hands each
 * pending press to toggleTargetedPlayer. Each outcome is reported to the local player with a
 * translated message.
 */
package com.dalrofen.hisokateammates.client.keybind;

import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.config.WhitelistService;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;

public final class HisokaKeybinds {
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("hisokateammates", "hisokateammate"));
    /**
     * Null until register runs. onEndTick dereferences it, so register assigns it before it hooks
     * the tick listener.
     */
    private static class_304 addFriendKey;

    private HisokaKeybinds() {
    }

    public static void register() {
        addFriendKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.hisokateammates.add_friend",
            class_3675.class_307.field_1672,
            GLFW.GLFW_MOUSE_BUTTON_MIDDLE,
            CATEGORY
        ));
        // Registered after the binding is assigned, so the first tick never sees a null
        // addFriendKey.
        ClientTickEvents.END_CLIENT_TICK.register(HisokaKeybinds::onEndTick);
    }

    private static void onEndTick(class_310 client) {
        // Loops instead of checking once so that several presses queued within one tick each
        // toggle once; two presses on the same player add and then remove the name.
        while (addFriendKey.method_1436()) {
            toggleTargetedPlayer(client);
        }
    }

    private static void toggleTargetedPlayer(class_310 client) {
        // Stops quietly when the mod is disabled, when there is no local player, or when the
        // crosshair rests on something other than an entity.
        if (!HisokaConfigManager.get().enabled || client.field_1724 == null || !(client.field_1765 instanceof class_3966 entityHitResult)) {
            return;
        }

        class_1297 entity = entityHitResult.method_17782();
        if (!(entity instanceof class_1657 player)) {
            return;
        }

        String name = player.method_7334().name();
        // The player's own name is never added; a message explains this instead.
        if (WhitelistService.isOwnName(name)) {
            client.field_1724.method_7353(class_2561.method_43471("commands.hisokateammates.add.self"), true);
            return;
        }

        // An existing entry is removed and a missing one is added, so repeated presses alternate
        // between the two messages.
        if (WhitelistService.contains(name)) {
            WhitelistService.remove(name);
            client.field_1724.method_7353(class_2561.method_43469("commands.hisokateammates.remove.success", name), true);
        } else {
            WhitelistService.add(name);
            client.field_1724.method_7353(class_2561.method_43469("commands.hisokateammates.add.success", name), true);
        }
    }
}
