/*
 * Checks the buttons that ScreenEnhancer adds to the ban and mute reason screens from the custom
 * reasons file, and the save button that writes to that file. Each test starts with no file and
 * reaches the screens through the menu.
 */
package net.telsatra;

import static net.telsatra.Game.labels;
import static net.telsatra.Game.menu;
import static net.telsatra.Game.run;
import static net.telsatra.Game.screen;
import static net.telsatra.Game.sent;
import static net.telsatra.Game.tooltip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Stored custom reasons on the ban and mute screens, opened from the menu.
 */
class ScreenEnhancerTest {
    private static final Path FILE = Path.of("config", "telsatra", "custom_reasons.txt");

    @BeforeEach
    void noStoredReasons() throws IOException {
        Files.deleteIfExists(FILE);
        menu("Steve");
    }

    @Test
    void storedBanReasonLeadsToTimeChoice() throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "[ban]\nчитерство\n[mute]\nкапс\n", StandardCharsets.UTF_8);
        run("click 3. Бан");
        List<String> labels = labels();
        // patchBanScreen runs last in init, so the added buttons follow Назад: the four default
        // ban entries, then the file's own, then the save button, while the mute section's капс is
        // not shown here.
        assertEquals(List.of("4.1 на 15 дней", "4.1 на 20 дней", "4.1 на 25 дней", "4.1 на 30 дней", "читерство", "Сохранить причину"),
                labels.subList(labels.indexOf("Назад") + 1, labels.size()));
        // Stored reasons have no DESCRIPTIONS entry, so buildTooltip gives the fallback text.
        assertEquals(List.of("Без описания"), tooltip("читерство"));

        // A stored reason goes through openTime, so its whole label becomes the reason of a timed
        // ban.
        run("click 4.1 на 15 дней");
        assertInstanceOf(TimeChoiceScreen.class, screen());
        assertTrue(labels().contains("Навсегда"));
        run("click 15 дней");
        assertEquals(List.of("ban Steve 15d 4.1 на 15 дней"), sent());
    }

    @Test
    void savedMuteReasonGoesToItsSectionAndShows() throws IOException {
        run("click 2. Мут");
        class_437 muteScreen = screen();
        assertTrue(!labels().contains("флуд"));
        // Saving trims the text and reopens the same screen object, whose init builds the buttons
        // anew with флуд among them.
        run("type  флуд ", "click Сохранить причину");
        assertSame(muteScreen, screen());
        assertTrue(labels().contains("флуд"), labels().toString());
        String file = Files.readString(FILE, StandardCharsets.UTF_8);
        assertTrue(file.contains("[mute]\nфлуд\n"), file);

        run("click флуд", "click 2 часа");
        assertEquals(List.of("mute Steve 2h флуд"), sent());
    }

    @Test
    void blankOrRepeatedSaveChangesNothing() throws IOException {
        run("click 2. Мут", "type флуд", "click Сохранить причину");
        String file = Files.readString(FILE, StandardCharsets.UTF_8);
        List<String> labels = labels();

        // Whitespace alone and a case-different repeat both leave the file unchanged, and
        // reopening the mute screen shows the same buttons as before.
        run("type    ", "click Сохранить причину", "type ФЛУД", "click Сохранить причину");
        assertEquals(file, Files.readString(FILE, StandardCharsets.UTF_8));
        run("key escape", "click 2. Мут");
        assertEquals(labels, labels());
    }
}
