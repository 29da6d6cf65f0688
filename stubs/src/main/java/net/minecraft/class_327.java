package net.minecraft;

/**
 * Stand-in for Minecraft's text renderer, not the game: nothing is drawn here.
 */
public class class_327 {
}
