package net.minecraft;

/**
 * Stand-in for Minecraft's ordered text, not the game: it hands each code point, with its index
 * and style, to a visitor until the visitor returns false.
 */
@FunctionalInterface
public interface class_5481 {
    boolean accept(Visitor visitor);

    @FunctionalInterface
    interface Visitor {
        boolean accept(int index, class_2583 style, int codePoint);
    }
}
