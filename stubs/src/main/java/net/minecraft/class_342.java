package net.minecraft;

/**
 * Stand-in for Minecraft's text field, not the game: typed text, cut at the maximum length.
 */
public class class_342 extends class_339 {
    private int maxLength = 32;
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    public String method_1882() {
        return text;
    }

    public void type(String typed) {
        text = text + typed.substring(0, Math.min(typed.length(), maxLength - text.length()));
    }
}
