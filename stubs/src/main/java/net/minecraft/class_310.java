package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the Minecraft client, not the game: one window, a chat, a player and a network
 * handler. Each tick polls the window's events, runs the queued tasks and then the
 * END_CLIENT_TICK handlers, all on the thread that ticks it.
 */
public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final class_312 field_1729;
    public final class_746 field_1724 = new class_746();
    public final File field_1697;
    public final class_327 textRenderer = new class_327();
    private final class_1041 window = new class_1041();
    private final class_634 networkHandler = new class_634();
    private final class_276 framebuffer = new class_276(window.method_4480(), window.method_4507());
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File runDirectory) {
        field_1697 = runDirectory;
        field_1729 = new class_312(window);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        GLFW.glfwPollEvents();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            handler.onEndTick(this);
        }
    }
}
