// Stand-in for Minecraft's Click.
package net.minecraft;

public record class_11909(double x, double y, class_11910 input) {
}
