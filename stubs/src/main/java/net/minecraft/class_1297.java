// Stand-in for Minecraft's Entity: name, visibility and position.
package net.minecraft;

public class class_1297 {
    private final String name;
    public boolean invisible;
    /**
     * Each entity starts at block 0, 64, 0 here rather than at a position in a live world.
     */
    public class_2338 pos = new class_2338(0, 64, 0);

    public class_1297(String name) {
        this.name = name;
    }

    public String method_5820() {
        return name;
    }

    public boolean method_5767() {
        return invisible;
    }

    public class_2338 method_24515() {
        return pos;
    }
}
