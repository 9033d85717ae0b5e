// Stand-in for Minecraft's TextFieldWidget: a text box with a length limit and a placeholder.
package net.minecraft;

public class class_342 {
    private final class_2561 message;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    /**
     * Only the message is kept; position and size are dropped, unlike Minecraft's widget.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.message = message;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public String toString() {
        return "field " + message.getString() + ": " + (text.isEmpty() && placeholder != null ? "(" + placeholder.getString() + ")" : text);
    }
}
