package net.minecraft;

/**
 * Stand-in for Minecraft's chat screen, not the game: the chat lines are shown by the chat HUD.
 */
public class class_408 extends class_437 {
    public class_408() {
        super(class_2561.method_43470("Chat"));
    }
}
