/*
 * Calls the helpers directly instead of clicking. It checks how CommandSender forms each command,
 * how an IP ban reason yields its duration, how the custom reasons file is read and added to, and
 * which name is taken from the chat line under the cursor.
 */
package net.telsatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on.
 */
class RulesTest {
    @Test
    void commandSenderForms() {
        // Opening the menu clears the sent list and gives a screen that each send is expected to
        // close.
        Game.menu("Steve");
        // The permanent flag drops both duration and reason for IPBAN but keeps them for MUTE, and
        // a blank duration is left out of the warn command.
        CommandSender.send(new PunishmentDraft("Steve", PunishmentType.IPBAN, "30d", "3.7", true));
        CommandSender.send(new PunishmentDraft("Steve", PunishmentType.MUTE, "1h", "2.2", true));
        CommandSender.send(new PunishmentDraft("Steve", PunishmentType.WARN, " ", "2.1", false));
        assertEquals(List.of("ipban Steve", "mute Steve 1h 2.2", "warn Steve 2.1"), Game.sent());
        assertNull(Game.screen());
    }

    @Test
    void ipBanDurationAndReason() {
        assertEquals("", IpBanDurationHelper.durationFor(" бот "));
        assertEquals("20d", IpBanDurationHelper.durationFor("Признание - 20d"));
        assertEquals("30d", IpBanDurationHelper.durationFor(null));
        assertEquals("Признание", IpBanDurationHelper.cleanReason("Признание - 20d"));
        assertEquals("3.7", IpBanDurationHelper.cleanReason("3.7 - 30d"));
        // Only a trailing " - 30d" is cut, so with text after it the reason stays whole.
        assertEquals("a - 30d b", IpBanDurationHelper.cleanReason("a - 30d b"));
        assertEquals("", IpBanDurationHelper.cleanReason(null));
    }

    @Test
    void customReasonsStoreSectionsAliasesDefaultsAndAdd() throws IOException {
        Path file = Path.of("config", "telsatra", "custom_reasons.txt");
        Files.createDirectories(file.getParent());
        // Lines before any section and lines starting with # are skipped, and [IP-Ban] serves both
        // "ip" and "ipban". Entries are trimmed, so both спам lines count once.
        Files.writeString(file, "stray\n# note\n[IP-Ban]\n  спам \nспам\n[ban]\n4.1 на 15 дней\nобман\n[other]\nx\n", StandardCharsets.UTF_8);

        assertEquals(List.of("2.6 на 14 дней", "спам"), CustomReasonsStore.load("ip"));
        // A null type reads the ban section, whose default 4.1 entries come before the file's own,
        // and the file's "4.1 на 15 дней" is not repeated.
        assertEquals(List.of("4.1 на 15 дней", "4.1 на 20 дней", "4.1 на 25 дней", "4.1 на 30 дней", "обман"), CustomReasonsStore.load(null));
        assertEquals(List.of("x"), CustomReasonsStore.load("OTHER"));
        assertEquals(List.of(), CustomReasonsStore.load("mute"));

        // Adding fails on a case-different duplicate or on blank text, and an unknown type is
        // stored in the ban section after its five entries.
        assertFalse(CustomReasonsStore.add("ipban", "СПАМ"));
        assertFalse(CustomReasonsStore.add("mute", " \t"));
        assertTrue(CustomReasonsStore.add("unknown", " флуд "));
        assertEquals("флуд", CustomReasonsStore.load("ban").get(5));
        assertEquals(List.of("2.6 на 14 дней", "спам"), CustomReasonsStore.load("ipban"));
        Files.delete(file);
    }

    @Test
    void nameChosenFromTheLineUnderTheCursor() {
        assertEquals("Alex_99", nameIn("[Admin] Alex_99: hello"));
        assertEquals("Bob_1", nameIn("Moder Bob_1 замутил Tom_22 по причине 2.4"));
        assertEquals("Steve", nameIn("[Admin]: hi Steve"));
        assertEquals("said", nameIn("class_310 method_1 said"));
        assertEquals("ABCDEFGHIJKLMNOP", nameIn("ABCDEFGHIJKLMNOPQRST"));
        assertNull(nameIn("[Helper] Moder: ok"));
    }

    private static String nameIn(String line) {
        Game.client().field_1705.method_1743().addMessage(line);
        Game.run("move 20 395");
        return ChatSelectionHelper.getHoveredPlayerName(Game.client());
    }
}
