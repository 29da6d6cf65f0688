package net.telsatra;

import static net.telsatra.Game.client;
import static net.telsatra.Game.run;
import static net.telsatra.Game.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The middle click on a chat line, through TelsaTraClient as the launcher starts it, with a real
 * click from xdotool on the stand-in's window.
 */
class ChatMenuTest {
    private static final String NO_NAME = "TelsaTra: не удалось определить ник из строки под курсором.";

    @BeforeEach
    void chatOpen() {
        client().field_1724.actionBar = null;
        run("chat");
    }

    @Test
    void middleClickOnALineScreenshotsAndOpensTheMenu() {
        class_437 chat = screen();
        run("say [Admin] Alex_99: hello", "move 20 395", "middle");
        // The screenshot is taken at the tick that sees the click, while the chat is still shown;
        // the menu opens 650 ms later.
        new File("screenshots").mkdirs();
        File[] shots = {};
        for (int tick = 0; tick < 20 && shots.length == 0; tick++) {
            run("wait 50");
            shots = new File("screenshots").listFiles((dir, name) -> name.startsWith("Alex_99__Admin_Alex_99_hello__") && name.endsWith(".png"));
        }
        assertEquals(1, shots.length);
        assertSame(chat, screen());

        run("wait 1000");
        assertInstanceOf(PunishmentTypeScreen.class, screen());
        assertTrue(Game.labels().contains("Игрок: Alex_99"), Game.labels().toString());
        run("click Назад");
        assertSame(chat, screen());
        assertNull(client().field_1724.actionBar);
    }

    @Test
    void noNameUnderTheCursorOpensNothing() {
        class_437 chat = screen();
        run("say ... ?! ...", "move 20 395", "middle", "wait 1000");
        assertEquals(NO_NAME, client().field_1724.actionBar);
        assertSame(chat, screen());

        client().field_1724.actionBar = null;
        run("say [Admin] Alex_99: hello", "move 800 395", "middle", "wait 1000");
        assertEquals(NO_NAME, client().field_1724.actionBar);
        assertSame(chat, screen());
    }
}
