// Stand-in for Minecraft's Item: an id and, for wearables, its equippable component.
package net.minecraft;

public class class_1792 {
    final class_2960 id;
    final class_10192 equippable;

    class_1792(String id, class_10192 equippable) {
        this.id = class_2960.method_60656(id);
        this.equippable = equippable;
    }
}
