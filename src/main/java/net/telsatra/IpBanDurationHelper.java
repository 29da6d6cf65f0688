/*
 * Derives an ipban duration and the text to send from reason labels that end in " - 30d" or " -
 * 20d".
 */
package net.telsatra;

public final class IpBanDurationHelper {
    private IpBanDurationHelper() {
    }

    /**
     * A trimmed "Бот" in any case gives an empty duration, and text containing "20d" gives "20d".
     * Anything else, including null, gives "30d"; for example "Признание - 20d" becomes "20d".
     */
    public static String durationFor(String text) {
        if (text == null) {
            return "30d";
        }

        String trimmed = text.trim();
        if (trimmed.equalsIgnoreCase("Бот")) {
            return "";
        }

        if (trimmed.contains("20d")) {
            return "20d";
        }

        return "30d";
    }

    /**
     * Removes exactly one trailing suffix without trimming, so "3.7 - 30d" becomes "3.7" and "Бот"
     * is unchanged.
     */
    public static String cleanReason(String reason) {
        if (reason == null) {
            return "";
        }

        if (reason.endsWith(" - 30d")) {
            return reason.substring(0, reason.length() - " - 30d".length());
        }

        if (reason.endsWith(" - 20d")) {
            return reason.substring(0, reason.length() - " - 20d".length());
        }

        return reason;
    }
}
