// Stand-in for Minecraft's PlayerEntityRenderer: fills the render state from what the player wears.
package net.minecraft;

public class class_1007<A extends class_11890 & class_11901> {
    public void method_62604(A player, class_10055 state, float tickProgress) {
        state.field_55309 = player.method_6118(class_1304.field_6169);
        state.field_53418 = player.method_6118(class_1304.field_6174);
        state.field_53419 = player.method_6118(class_1304.field_6172);
        state.field_53420 = player.method_6118(class_1304.field_6166);
    }
}
