// Stand-in for Minecraft's EquippableComponent: the slot it is worn in and the model drawn.
package net.minecraft;

import java.util.Optional;

public record class_10192(class_1304 comp_3174, Optional<class_2960> comp_3176) {
}
