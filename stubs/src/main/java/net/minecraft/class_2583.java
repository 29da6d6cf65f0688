package net.minecraft;

/**
 * Stand-in for Minecraft's text style, not the game: chat lines here carry no styling.
 */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583();

    private class_2583() {
    }
}
