package net.telsatra;

/**
 * The kinds of punishment; command() is the server's command word.
 */
public enum PunishmentType {
    WARN("warn"),
    MUTE("mute"),
    BAN("ban"),
    IPBAN("ipban");

    private final String command;

    PunishmentType(String command) {
        this.command = command;
    }

    public String command() {
        return command;
    }
}
