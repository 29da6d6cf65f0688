package net.minecraft;

/**
 * Stand-in for Minecraft's client player, not the game: a message to the player is printed, and
 * the last action-bar line is kept.
 */
public class class_746 {
    public volatile String actionBar;

    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar = message.getString();
        }
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
