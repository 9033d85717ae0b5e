/*
 * Immutable holder for the four stacks drawn as head, chest, legs and feet armor. FakeArmorStacks
 * creates one whenever the color changes and shares it with every render call. CURRENT gives each
 * thread its own slot for holding a state.
 */
package com.dalrofen.hisokateammates.client.render;

import net.minecraft.class_1799;

public final class FakeArmorState {
    public static final ThreadLocal<FakeArmorState> CURRENT = new ThreadLocal<>();

    public final class_1799 head;
    public final class_1799 chest;
    public final class_1799 legs;
    public final class_1799 feet;

    public FakeArmorState(class_1799 head, class_1799 chest, class_1799 legs, class_1799 feet) {
        this.head = head;
        this.chest = chest;
        this.legs = legs;
        this.feet = feet;
    }
}
