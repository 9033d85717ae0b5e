// Stand-in for Minecraft's AbstractClientPlayerEntity: a player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 implements class_11901 {
    public class_742(GameProfile profile) {
        super(profile);
    }
}
