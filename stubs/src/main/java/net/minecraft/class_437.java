// Stand-in for Minecraft's Screen: a titled list of widgets, drawn in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    public final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /**
     * Instead of drawing, each child is printed with its index, which the console's click and type
     * actions take.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (int i = 0; i < children.size(); i++) {
            context.out.println("[" + i + "] " + children.get(i));
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
