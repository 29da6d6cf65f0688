/*
 * Turns a PunishmentDraft into one command string, sends it through the client, then passes null
 * to method_1507.
 */
package net.telsatra;

import net.minecraft.class_310;

public final class CommandSender {
    private CommandSender() {
    }

    public static void send(PunishmentDraft draft) {
        class_310 client = class_310.method_1551();
        // With no client or no method_1562() handler, nothing is sent and the screen stays open.
        if (client == null || client.method_1562() == null) {
            return;
        }

        String command;

        // Permanent BAN or IPBAN drafts send only the command and the name, dropping both duration
        // and reason.
        if (draft.permanent() && (draft.type() == PunishmentType.BAN || draft.type() == PunishmentType.IPBAN)) {
            command = draft.type().command() + " " + draft.playerName();
        } else if (draft.duration() != null && !draft.duration().isBlank()) {
            // For example, IPBAN with "Steve", "30d" and "3.7" gives command() + " Steve 30d 3.7".
            command = draft.type().command() + " " + draft.playerName() + " " + draft.duration() + " " + draft.reason();
        } else {
            command = draft.type().command() + " " + draft.playerName() + " " + draft.reason();
        }

        client.method_1562().method_45730(command);
        client.method_1507(null);
    }
}
