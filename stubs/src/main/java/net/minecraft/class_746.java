// Stand-in for Minecraft's ClientPlayerEntity: the local player, whose messages the console prints.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(GameProfile profile) {
        super(profile);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
