// Stand-in for Minecraft's PlayerEntity: a player with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_11890 {
    private final GameProfile profile;

    public class_1657(GameProfile profile) {
        super(profile.name());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }
}
