package net.minecraft;

/**
 * Stand-in for Minecraft's widget, not the game: its bounds in GUI units, its label, and whether
 * the cursor was over it when it was last rendered.
 */
public abstract class class_339 {
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean method_49606() {
        return hovered;
    }

    public class_2561 getMessage() {
        return message;
    }

    public int centerX() {
        return x + width / 2;
    }

    public int centerY() {
        return y + height / 2;
    }

    public void render(int mouseX, int mouseY) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
