// Stand-in for Minecraft's ClientWorld: its players, and sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_742> players = new ArrayList<>();

    public List<class_742> method_18456() {
        return players;
    }

    /**
     * Prints rather than plays the sound; source and category are ignored.
     */
    public void method_8396(class_1297 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310.method_1551().out.println("sound " + sound.id() + " at " + pos.x() + " " + pos.y() + " " + pos.z()
                + " volume " + volume + " pitch " + pitch);
    }
}
