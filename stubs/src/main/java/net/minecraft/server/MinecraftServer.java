package net.minecraft.server;

/**
 * Stand-in for Minecraft's server class, not the game: only ExampleMixin's target. Mixin does not
 * run here.
 */
public class MinecraftServer {
}
