package net.minecraft;

/**
 * Stand-in for Minecraft's chat line, not the game: class_7590 is one visible line of the chat.
 */
public final class class_303 {
    private class_303() {
    }

    public record class_7590(class_5481 comp_896) {
    }
}
