/*
 * Reads each fabric.mod.json on the classpath, builds every main and then every client entrypoint
 * through its no-argument constructor, and only after that creates the client; the loop then ticks
 * the client and waits up to 50 ms on standard input, so each command runs between two ticks on
 * the same thread.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in launcher, not the game or Fabric Loader: it starts the mods that fabric.mod.json
 * names, creates the client in the working directory, ticks it 20 times a second and takes a
 * moderator's commands from standard input, one a line (see README.md). After each command, and
 * whenever the screen changes, it prints the screen.
 */
public final class Main {
    private static final long TICK_MILLIS = 50;

    private final class_310 client;
    private class_437 shown;

    public Main(File runDirectory) throws IOException, ReflectiveOperationException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (Object entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        client = new class_310(runDirectory);
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(new File(System.getProperty("user.dir")));
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    input.add(line);
                }
            } catch (IOException ignored) {
            }
            input.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        game.print();
        while (true) {
            game.tick();
            String line = input.poll(TICK_MILLIS, TimeUnit.MILLISECONDS);
            if (line != null && !game.run(line)) {
                break;
            }
        }
        GLFW.glfwDestroyWindow(game.client.method_22683().method_4490());
        GLFW.glfwTerminate();
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                // An entry is either a class name string or an object whose value holds that name;
                // unlike Fabric Loader, a method or field reference written after :: is not
                // resolved here.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                result.add(Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        return result;
    }

    public void tick() {
        client.tick();
        if (client.field_1755 != shown) {
            print();
        }
    }

    /**
     * Runs one command line; returns false for quit.
     */
    public boolean run(String line) throws IOException, InterruptedException {
        String[] words = line.trim().split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        long window = client.method_22683().method_4490();
        // Window pixels per GUI unit, here 854 / 427 = 2; hover multiplies a button's GUI-unit
        // centre by it to get a cursor position.
        double scale = (double) client.method_22683().method_4480() / client.method_22683().method_4486();
        switch (words[0]) {
            case "say" -> client.field_1705.method_1743().addMessage(argument);
            case "chat" -> client.method_1507(new class_408());
            case "move" -> {
                String[] xy = argument.split(" ");
                GLFW.glfwSetCursorPos(window, Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
            }
            case "middle" -> new ProcessBuilder("xdotool", "mousedown", "2", "mouseup", "2")
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start()
                    .waitFor();
            case "click", "hover" -> {
                class_4185 button = button(argument);
                if (button == null) {
                    System.out.println("no active button: " + argument);
                } else if (words[0].equals("click")) {
                    button.press();
                } else {
                    GLFW.glfwSetCursorPos(window, button.centerX() * scale, button.centerY() * scale);
                }
            }
            case "type" -> {
                for (class_339 widget : screenWidgets()) {
                    if (widget instanceof class_342 field) {
                        field.type(argument);
                        break;
                    }
                }
            }
            case "key" -> {
                if (client.field_1755 != null) {
                    client.field_1755.method_25404(new class_11908(argument.equals("enter") ? GLFW.GLFW_KEY_ENTER : GLFW.GLFW_KEY_ESCAPE));
                }
            }
            case "wait" -> {
                long end = System.currentTimeMillis() + Long.parseLong(argument);
                while (System.currentTimeMillis() < end) {
                    tick();
                    Thread.sleep(TICK_MILLIS);
                }
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("unknown command: " + line);
        }
        print();
        return true;
    }

    private List<class_339> screenWidgets() {
        return client.field_1755 == null ? List.of() : client.field_1755.widgets();
    }

    private class_4185 button(String label) {
        for (class_339 widget : screenWidgets()) {
            if (widget instanceof class_4185 button && button.field_22763 && button.getMessage().getString().startsWith(label)) {
                return button;
            }
        }
        return null;
    }

    /**
     * Prints the current screen, then renders it at the cursor, so that a hovered button prints
     * its tooltip.
     */
    private void print() {
        shown = client.field_1755;
        if (shown == null) {
            System.out.println("== no screen");
            return;
        }
        System.out.println("== " + shown.getTitle().getString());
        for (class_339 widget : shown.widgets()) {
            if (widget instanceof class_342 field) {
                System.out.println("  {" + field.method_1882() + "}");
            } else {
                String label = widget.getMessage().getString();
                System.out.println(widget.field_22763 ? "  [" + label + "]" : "  (" + label + ")");
            }
        }
        // The inverse ratio, 427 / 854 = 0.5, turns the cursor back into GUI units before render
        // marks the widgets under it as hovered.
        double gui = (double) client.method_22683().method_4486() / client.method_22683().method_4480();
        shown.method_25394(new class_332(), (int) (client.field_1729.method_1603() * gui), (int) (client.field_1729.method_1604() * gui), 0);
    }
}
