// Stand-in for Minecraft's PlayerLikeEntity: an entity that wears equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_11890 extends class_1297 {
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_11890(String name) {
        super(name);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, new class_1799(class_1802.field_8162));
    }
}
