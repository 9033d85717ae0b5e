/*
 * Mixin into the client class that stops a left-click attack when the crosshair is on a
 * whitelisted player, optionally playing a sound instead. The handler runs at the head of the
 * targeted method and, when it blocks, sets the return value to false so the original body is
 * skipped. field_1765 is shadowed so the client's current hit result can be read. playBlockedSound
 * is reached only after a block has been decided.
 */
package com.dalrofen.hisokateammates.client.mixin;

import com.dalrofen.hisokateammates.client.config.HisokaConfig;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.config.WhitelistService;

import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Shadow
    public class_239 field_1765;

    @Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
    private void hisokateammates$cancelWhitelistedAttack(CallbackInfoReturnable<Boolean> cir) {
        HisokaConfig config = HisokaConfigManager.get();
        class_310 client = class_310.method_1551();
        // Only intercept when the attack key is bound to the left mouse button
        if (!client.field_1690.field_1886.method_1433(new class_11909(0.0, 0.0, new class_11910(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0)))) {
            return;
        }

        // Both the master switch and the anti-hit toggle must be on. Block hits and misses are not
        // entity hits, so they pass through untouched.
        if (!config.enabled || !config.antiHitEnabled || !(field_1765 instanceof class_3966 entityHitResult)) {
            return;
        }

        class_1297 entity = entityHitResult.method_17782();
        // Only players are checked. Any other entity, or a player who is not whitelisted, leaves
        // cir untouched and the attack goes ahead.
        if (entity instanceof class_1657 player && WhitelistService.contains(player.method_7334().name())) {
            playBlockedSound(config);
            // Setting a return value cancels the original method, so the attack never runs.
            cir.setReturnValue(false);
        }
    }

    private static void playBlockedSound(HisokaConfig config) {
        class_310 client = class_310.method_1551();
        // Skips the sound when it is turned off, or when there is no player or world to play it
        // in.
        if (!config.antiHitSoundEnabled || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        class_2960 id = class_2960.method_12829(config.antiHitSound);
        // When the configured text yields no identifier, the default spit sound is used.
        if (id == null) {
            id = class_2960.method_60656("entity.llama.spit");
        }

        // Plays at the local player's block position at half volume and normal pitch.
        client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515(), class_3414.method_47908(id), class_3419.field_15248, 0.5F, 1.0F);
    }
}
