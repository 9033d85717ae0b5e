/*
 * Mixin into the player renderer that swaps the armor slots of whitelisted players for dyed stacks
 * from FakeArmorStacks, once the render state has been filled in. Only slots enabled in the config
 * are replaced, and the local player's own name is skipped. All whitelisted players receive the
 * same cached stack instances, so a color change shows on everyone at once.
 */
package com.dalrofen.hisokateammates.client.mixin;

import com.dalrofen.hisokateammates.client.config.HisokaConfig;
import com.dalrofen.hisokateammates.client.config.HisokaConfigManager;
import com.dalrofen.hisokateammates.client.config.WhitelistService;
import com.dalrofen.hisokateammates.client.render.FakeArmorStacks;
import com.dalrofen.hisokateammates.client.render.FakeArmorState;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_10192;
import net.minecraft.class_11890;
import net.minecraft.class_11901;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin<AvatarlikeEntity extends class_11890 & class_11901> {
    /**
     * Injecting at TAIL lets these assignments overwrite whatever the original method wrote into
     * the state.
     */
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void hisokateammates$replaceArmorState(
        AvatarlikeEntity player,
        class_10055 state,
        float tickProgress,
        CallbackInfo ci
    ) {
        HisokaConfig config = HisokaConfigManager.get();
        String name = player.method_5820();
        // Needs the mod and the armor feature both on, and a name that is whitelisted and not the
        // player's own.
        if (!config.enabled
            || !config.armorEnabled
            || WhitelistService.isOwnName(name)
            || !WhitelistService.contains(name)) {
            return;
        }
        // When method_5767 is true, fake armor is applied only if at least one of the four checked
        // equipment slots holds armor or an elytra. Otherwise the state is left as the original
        // method filled it.
        if (player.method_5767() && !hasVisibleArmorOrElytra(player)) {
            return;
        }
        // Every call returns the shared cache, which is rebuilt only when the configured color
        // changes.
        FakeArmorState armor = FakeArmorStacks.current();
        // Each part is toggled separately; a disabled part keeps the real equipment the original
        // method set.
        if (config.armorParts.helmet) {
            state.field_55309 = armor.head;
        }
        if (config.armorParts.chestplate) {
            state.field_53418 = armor.chest;
        }
        if (config.armorParts.leggings) {
            state.field_53419 = armor.legs;
        }
        if (config.armorParts.boots) {
            state.field_53420 = armor.feet;
        }
    }

    /**
     * True as soon as any of the four queried slots passes isArmorOrElytra; later slots are not
     * checked after a match.
     */
    private static boolean hasVisibleArmorOrElytra(class_11890 player) {
        return isArmorOrElytra(player.method_6118(class_1304.field_6169))
            || isArmorOrElytra(player.method_6118(class_1304.field_6174))
            || isArmorOrElytra(player.method_6118(class_1304.field_6172))
            || isArmorOrElytra(player.method_6118(class_1304.field_6166));
    }

    /**
     * An elytra always counts. Any other stack counts only if its equippable component has an
     * asset id and an armor slot.
     */
    private static boolean isArmorOrElytra(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8833)) {
            return true;
        }

        // A stack without the equippable component gives null here and does not count.
        class_10192 equippable = stack.method_58694(class_9334.field_54196);
        return equippable != null && equippable.comp_3176().isPresent() && equippable.comp_3174().method_46643();
    }
}
