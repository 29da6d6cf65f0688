package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Minecraft's network handler, not the game: the server it talks to is this list of
 * the commands it got, each also printed as "> /command".
 */
public class class_634 {
    public final List<String> commands = new CopyOnWriteArrayList<>();

    public void method_45730(String command) {
        commands.add(command);
        System.out.println("> /" + command);
    }
}
