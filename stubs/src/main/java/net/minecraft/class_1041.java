package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryUtil;

/**
 * Stand-in for Minecraft's window, not the game: a real GLFW window (no client API) on the
 * current X display, with the GUI at scale 2.
 */
public class class_1041 {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int GUI_SCALE = 2;
    private final long handle;

    public class_1041() {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is DISPLAY set to an X server?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft (stand-in)", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) {
            throw new IllegalStateException("GLFW could not create the window");
        }
        // A click pressed and released between two ticks still reads as pressed at the next one.
        GLFW.glfwSetInputMode(handle, GLFW.GLFW_STICKY_MOUSE_BUTTONS, GLFW.GLFW_TRUE);
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return WIDTH;
    }

    public int method_4507() {
        return HEIGHT;
    }

    public int method_4486() {
        return WIDTH / GUI_SCALE;
    }

    public int method_4502() {
        return HEIGHT / GUI_SCALE;
    }
}
