// Stand-in for Minecraft's DrawContext: prints what is drawn.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    /**
     * Position and colour are ignored; only the text is printed.
     */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        out.println("text (centred) " + text.getString());
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        out.println("text " + text.getString());
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.println(String.format("fill %d,%d to %d,%d #%08x", x1, y1, x2, y2, color));
    }
}
