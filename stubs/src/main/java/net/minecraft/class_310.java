// Stand-in for Minecraft's MinecraftClient: the client state the mod reads and the console drives.
package net.minecraft;

import java.io.PrintStream;

public class class_310 {
    private static class_310 instance;
    public final PrintStream out;
    public final class_315 field_1690 = new class_315();
    final class_327 textRenderer = new class_327();
    public class_746 field_1724;
    public class_239 field_1765;
    public class_638 field_1687;
    public class_642 server;
    public class_437 currentScreen;

    public class_310(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public boolean method_1542() {
        return field_1687 != null && server == null;
    }

    public class_642 method_1558() {
        return server;
    }

    /**
     * Only an entity under the crosshair is handled, by printing it; Minecraft's attack also
     * handles blocks and misses.
     */
    public boolean method_1536() {
        if (field_1765 instanceof class_3966 hit) {
            out.println("attack " + hit.method_17782().method_5820());
            return true;
        }
        return false;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }
}
