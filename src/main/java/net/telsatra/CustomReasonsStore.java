/*
 * Keeps per-type punishment reasons in config/telsatra/custom_reasons.txt. The file holds
 * "[section]" headers, each followed by one reason per line. load merges the built-in defaults for
 * ban and ipban with the lines of the matching section, trimmed and de-duplicated in first-seen
 * order. add reloads all three sections, appends the new reason to one of them and rewrites the
 * whole file. Both public methods are synchronized on the class, so a rewrite cannot interleave
 * with a load or another add.
 */
package net.telsatra;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public final class CustomReasonsStore {
    private static final Path FILE = Paths.get("config", "telsatra", "custom_reasons.txt");
    private static final List<String> DEFAULT_BAN = List.of(
            "4.1 на 15 дней",
            "4.1 на 20 дней",
            "4.1 на 25 дней",
            "4.1 на 30 дней"
    );
    private static final List<String> DEFAULT_IPBAN = List.of(
            "2.6 на 14 дней"
    );

    private CustomReasonsStore() {
    }

    public static synchronized List<String> load(String type) {
        String normalized = normalizeType(type);
        List<String> reasons = new ArrayList<>();
        reasons.addAll(defaultsFor(normalized));

        // A missing file is not an error; only the defaults are returned.
        if (!Files.exists(FILE)) {
            return dedupe(reasons);
        }

        try {
            // Lines before the first header fall under "", which normalizeType never returns, so
            // those lines are ignored.
            String currentSection = "";
            for (String line : Files.readAllLines(FILE, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                    continue;
                }

                if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                    // Headers are normalized the same way as the requested type, so "[IP-BAN]"
                    // fills the ipban list.
                    currentSection = normalizeType(trimmed.substring(1, trimmed.length() - 1));
                    continue;
                }

                if (normalized.equals(currentSection)) {
                    reasons.add(trimmed);
                }
            }
        } catch (IOException ignored) {
        }

        return dedupe(reasons);
    }

    public static synchronized boolean add(String type, String reason) {
        String sanitized = sanitize(reason);
        if (sanitized.isEmpty()) {
            return false;
        }

        String normalized = normalizeType(type);
        // The loaded lists already contain the defaults, so the first successful add also writes
        // the defaults into the file. Sections other than these three are not rewritten.
        List<String> banReasons = new ArrayList<>(load("ban"));
        List<String> muteReasons = new ArrayList<>(load("mute"));
        List<String> ipbanReasons = new ArrayList<>(load("ipban"));

        List<String> target;
        switch (normalized) {
            case "mute" -> target = muteReasons;
            case "ipban" -> target = ipbanReasons;
            // Any type other than mute or ipban, such as "kick", is stored under ban.
            default -> target = banReasons;
        }

        for (String existing : target) {
            // This check is case-insensitive, so "spam" is refused when "Spam" exists. dedupe in
            // load only removes exact repeats.
            if (existing.equalsIgnoreCase(sanitized)) {
                return false;
            }
        }

        target.add(sanitized);
        // Write errors are swallowed inside writeAll, so add still returns true when the write
        // fails.
        writeAll(banReasons, muteReasons, ipbanReasons);
        return true;
    }

    private static void writeAll(List<String> banReasons, List<String> muteReasons, List<String> ipbanReasons) {
        try {
            Files.createDirectories(FILE.getParent());

            List<String> lines = new ArrayList<>();
            // Lines starting with "#" and the blank separators are skipped by load.
            lines.add("# Custom TelsaTra reasons");

            writeSection(lines, "ban", banReasons);
            writeSection(lines, "mute", muteReasons);
            writeSection(lines, "ipban", ipbanReasons);

            Files.write(FILE, lines, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    private static void writeSection(List<String> lines, String name, List<String> reasons) {
        lines.add("[" + name + "]");
        for (String reason : dedupe(reasons)) {
            lines.add(reason);
        }
        lines.add("");
    }

    private static List<String> defaultsFor(String type) {
        return switch (type) {
            case "ipban" -> DEFAULT_IPBAN;
            case "ban" -> DEFAULT_BAN;
            default -> List.of();
        };
    }

    /**
     * LinkedHashSet keeps the first occurrence, so the defaults stay ahead of file entries. Blank
     * or null items are dropped.
     */
    private static List<String> dedupe(List<String> items) {
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        for (String item : items) {
            String sanitized = sanitize(item);
            if (!sanitized.isEmpty()) {
                unique.add(sanitized);
            }
        }
        return new ArrayList<>(unique);
    }

    private static String sanitize(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Null or blank becomes "ban", "IP", "ip-ban" and "ip_ban" become "ipban", and any other value
     * is just trimmed and lowercased.
     */
    private static String normalizeType(String type) {
        String normalized = sanitize(type).toLowerCase(Locale.ROOT);
        if (normalized.equals("ip") || normalized.equals("ip-ban") || normalized.equals("ip_ban")) {
            return "ipban";
        }
        return normalized.isEmpty() ? "ban" : normalized;
    }
}
