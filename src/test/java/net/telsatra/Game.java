package net.telsatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

/**
 * The stand-in game, started once for all tests by its launcher in the tests' working folder
 * (target/test-run), and driven with the launcher's own commands.
 */
final class Game {
    static final Main LAUNCHER = start();
    static final class_437 CHAT = new class_408();

    private Game() {
    }

    private static Main start() {
        try {
            return new Main(new File(System.getProperty("user.dir")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static class_310 client() {
        return class_310.method_1551();
    }

    static class_437 screen() {
        return client().field_1755;
    }

    /**
     * Opens the punishment menu for a player, the chat screen as its parent, and forgets the
     * commands sent before.
     */
    static void menu(String player) {
        client().method_1562().commands.clear();
        client().method_1507(new PunishmentTypeScreen(CHAT, player));
    }

    static void run(String... commands) {
        for (String command : commands) {
            try {
                LAUNCHER.run(command);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static List<String> sent() {
        return client().method_1562().commands;
    }

    static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (class_339 widget : screen().widgets()) {
            labels.add(widget.getMessage().getString());
        }
        return labels;
    }

    /**
     * The tooltip that the current screen draws with the cursor on the first widget whose label
     * starts with the given text.
     */
    static List<String> tooltip(String label) {
        List<String> lines = new ArrayList<>();
        class_332 context = new class_332() {
            @Override
            public void method_51434(class_327 textRenderer, List<class_2561> tooltip, int x, int y) {
                tooltip.forEach(line -> lines.add(line.getString()));
            }
        };
        for (class_339 widget : screen().widgets()) {
            if (widget.getMessage().getString().startsWith(label)) {
                screen().method_25394(context, widget.centerX(), widget.centerY(), 0);
                return lines;
            }
        }
        throw new AssertionError("no widget " + label);
    }
}
