/*
 * Walks the punishment menu for "Steve" through each kind of job with label clicks, typed text and
 * keys, then checks the commands the client sent and which screen is left open. Because menu()
 * clears the sent list, a test that calls it again checks each scenario alone, and a null screen
 * means the menu closed after sending.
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
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu's jobs, from PunishmentTypeScreen through the reason and time screens to the command
 * that the stand-in server gets.
 */
class PunishmentScreensTest {
    @BeforeEach
    void menuForSteve() {
        menu("Steve");
    }

    @Test
    void warnSendsWarnAndCloses() {
        // Warn has no reason screen: one click sends reason 2.1 and closes the menu.
        run("click 1. Предупреждение");
        assertEquals(List.of("warn Steve 2.1"), sent());
        assertNull(screen());
    }

    @Test
    void checkSendsCheckThenTellAndUncheckSendsCheckAlone() {
        run("click 5. Вызвать");
        assertEquals("check Steve", sent().get(0));
        assertTrue(sent().get(1).startsWith("tell Steve Здравствуйте, проверка на читы."), sent().get(1));
        assertEquals(2, sent().size());
        assertNull(screen());

        menu("Steve");
        run("click 6. Снять");
        assertEquals(List.of("check Steve"), sent());
        assertNull(screen());
    }

    @Test
    void muteByFixedReasonAndThroughTimeChoice() {
        // The button label comes from the fixed duration, "2h" shown as "2 часа", and the command
        // puts the duration before the reason.
        run("click 2. Мут", "click 2.4 (2 часа)");
        assertEquals(List.of("mute Steve 2h 2.4"), sent());

        menu("Steve");
        // 2.8 has no fixed duration, so a time choice with hour and day presets opens; unlike the
        // ban time choice, it offers no permanent option.
        run("click 2. Мут", "click 2.8");
        assertInstanceOf(TimeChoiceScreen.class, screen());
        assertTrue(labels().containsAll(List.of("1 час", "12 часов", "1 день", "5 дней")));
        assertTrue(!labels().contains("Навсегда"));
        run("click 6 часов");
        assertEquals(List.of("mute Steve 6h 2.8"), sent());
        assertNull(screen());
    }

    @Test
    void banByFixedPermanentAndTimedReasons() {
        run("click 3. Бан", "click 3.10 (15 дней)");
        assertEquals(List.of("ban Steve 15d 3.10"), sent());

        menu("Steve");
        // A permanent reason sends a bare "ban Steve", with neither duration nor reason, and
        // choosing Навсегда on the time screen gives the same command.
        run("click 3. Бан", "click 3.4 (навсегда)");
        assertEquals(List.of("ban Steve"), sent());

        menu("Steve");
        run("click 3. Бан", "click 3.6", "click Навсегда");
        assertEquals(List.of("ban Steve"), sent());

        menu("Steve");
        // A whitespace-only custom time is ignored by both the button and Enter, so nothing is
        // sent and the time choice stays open, while the later "45d " reaches the command without
        // its spaces.
        run("click 3. Бан", "click 2.2", "type   ", "click Выдать со своим временем", "key enter");
        assertEquals(List.of(), sent());
        assertInstanceOf(TimeChoiceScreen.class, screen());
        run("type 45d ", "key enter");
        assertEquals(List.of("ban Steve 45d 2.2"), sent());
        assertNull(screen());
    }

    @Test
    void typedReasonLeadsToTimeChoice() {
        // Enter with an empty reason field is consumed by submitCustom without opening anything,
        // so the ban reason screen stays.
        run("click 3. Бан", "key enter");
        assertInstanceOf(BanReasonScreen.class, screen());
        // The typed reason is trimmed before it becomes the time screen's reason label and the
        // command's reason.
        run("type  обман ", "click Своя причина");
        assertTrue(labels().contains("Причина: обман"), labels().toString());
        run("click 30 дней");
        assertEquals(List.of("ban Steve 30d обман"), sent());

        menu("Steve");
        run("click 2. Мут", "type флуд", "key enter", "click 1 день");
        assertEquals(List.of("mute Steve 1d флуд"), sent());
    }

    @Test
    void ipBanWithAndWithoutTime() {
        // A trailing " - 20d" in an IP ban reason becomes the duration and is cut from the reason,
        // and a reason without one sends no duration.
        run("click 4. Бан по IP", "click Признание - 20d");
        assertEquals(List.of("ipban Steve 20d Признание"), sent());
        menu("Steve");
        run("click 4. Бан по IP", "click Бот");
        assertEquals(List.of("ipban Steve Бот"), sent());
    }

    @Test
    void tooltipsDescribeReasonsAndPreviewIpBans() {
        run("click 4. Бан по IP");
        // IP ban tooltips preview the slash command, here with 30d filled in, while ban and mute
        // reasons show their descriptions.
        assertEquals(List.of("/ipban Steve 30d Отказ от проверки"), tooltip("Отказ от проверки"));
        assertEquals(List.of("/ipban Steve Бот"), tooltip("Бот"));
        run("click Назад", "click 3. Бан");
        assertEquals(List.of("Оскорбление администрации"), tooltip("2.2"));
        // Back from the time choice builds the buttons anew; the hovered old 2.2 must be gone.
        run("click 2.2", "click Назад");
        assertEquals(List.of("Тим с читером"), tooltip("3.10"));
        run("click Назад", "click 2. Мут");
        assertEquals(List.of("Сообщения сексуального характера"), tooltip("2.4"));
    }

    @Test
    void backAndEscapeReturnToTheScreenBefore() {
        // Back on the time choice returns to the ban reason screen that was passed as its parent,
        // Escape on a reason screen returns to the menu, and the menu's Back leads to the chat
        // screen that menu() gave it.
        run("click 3. Бан", "click 2.2", "click Назад");
        assertInstanceOf(BanReasonScreen.class, screen());
        run("key escape");
        assertInstanceOf(PunishmentTypeScreen.class, screen());
        run("click 2. Мут", "key escape", "click 4. Бан по IP", "click Назад");
        assertInstanceOf(PunishmentTypeScreen.class, screen());
        run("click Назад");
        assertSame(Game.CHAT, screen());
    }
}
