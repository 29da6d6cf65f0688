package net.minecraft;

/**
 * Stand-in for Minecraft's in-game HUD, not the game: it holds the chat HUD.
 */
public class class_329 {
    private final class_338 chatHud = new class_338.Mixed();

    public class_338 method_1743() {
        return chatHud;
    }
}
