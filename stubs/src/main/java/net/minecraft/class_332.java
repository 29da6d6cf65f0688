package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's draw context, not the game: a tooltip is printed, a line each.
 */
public class class_332 {
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        for (class_2561 line : lines) {
            System.out.println("tooltip: " + line.getString());
        }
    }
}
