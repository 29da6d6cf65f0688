/*
 * Finds the player name on the chat line under the mouse cursor. getHoveredPlayerName reads the
 * visible chat lines and scroll offset through ChatHudAccessor. It maps the mouse position to a
 * line index using fixed layout numbers and flattens that line's text into a plain string.
 * extractPlayerName then prefers the last acceptable name before the first colon, and otherwise
 * takes the first acceptable name anywhere in the line. isBadCandidate does the filtering for both
 * searches, and any failed step returns null.
 */
package net.telsatra;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_5481;
import net.telsatra.mixin.ChatHudAccessor;

public final class ChatSelectionHelper {
    /**
     * Because find() is greedy and capped at 16, an unbroken run of 20 name characters yields a
     * 16-character match followed by a 4-character match.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("[A-Za-z0-9_]{3,16}");
    /**
     * Candidates are lowercased before lookup, so every entry here must be lower case to ever
     * match.
     */
    private static final Set<String> BAD_WORDS = Set.of(
            "admin", "moder", "helper", "owner", "youtube", "yt", "twitch",
            "игрок", "замутил", "предупредил", "забанил", "причине", "по",
            "ht5", "lt5", "ht4", "lt4", "ht3", "lt3", "ht2", "lt2", "ht1", "lt1",
            "rht3", "rlt3", "rht2", "rlt2", "rht1", "rlt1",
            "xht5", "xlt5", "xht4", "xlt4", "xht3", "xlt3", "xht2", "xlt2", "xht1", "xlt1",
            "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x"
    );

    private ChatSelectionHelper() {
    }

    public static String getHoveredPlayerName(class_310 client) {
        if (client == null || client.field_1705 == null) {
            return null;
        }

        class_338 chatHud = client.field_1705.method_1743();
        // The pattern match is also false when method_1743() returns null, so that case returns
        // null too.
        if (!(chatHud instanceof ChatHudAccessor accessor)) {
            return null;
        }

        List<class_303.class_7590> visibleMessages = accessor.telsatra$getVisibleMessages();
        int scrolledLines = accessor.telsatra$getScrolledLines();

        if (visibleMessages == null || visibleMessages.isEmpty()) {
            return null;
        }

        double mouseX = client.field_1729.method_1603();
        double mouseY = client.field_1729.method_1604();
        // Rescales the raw mouse position by the ratio of the two sizes reported by
        // method_22683(), giving the same units that chatBottom is computed in.
        double scaledX = mouseX * client.method_22683().method_4486() / client.method_22683().method_4480();
        double scaledY = mouseY * client.method_22683().method_4502() / client.method_22683().method_4507();
        // The chat box is assumed to be 320 wide starting at x = 2, with 9-unit lines and its
        // bottom edge 40 units above the method_4502() height.
        int chatWidth = 320;
        int lineHeight = 9;
        int chatLeft = 2;
        int chatBottom = client.method_22683().method_4502() - 40;

        if (scaledX < chatLeft || scaledX > chatLeft + chatWidth) {
            return null;
        }

        int relativeY = (int) (chatBottom - scaledY);
        if (relativeY < 0) {
            return null;
        }

        // Adding scrolledLines shifts the index into the part of the list scrolled out of view.
        // For example, row 2 with 5 scrolled lines reads visibleMessages.get(7).
        int lineIndex = (relativeY / lineHeight) + scrolledLines;
        if (lineIndex < 0 || lineIndex >= visibleMessages.size()) {
            return null;
        }

        class_303.class_7590 line = visibleMessages.get(lineIndex);
        String rawText = orderedTextToString(line.comp_896());
        if (rawText == null || rawText.isBlank()) {
            return null;
        }

        return extractPlayerName(rawText);
    }

    private static String orderedTextToString(class_5481 orderedText) {
        if (orderedText == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // Every code point is appended and styles are ignored. Returning true keeps the visitor
        // going to the end of the text.
        orderedText.accept((index, style, codePoint) -> {
            builder.appendCodePoint(codePoint);
            return true;
        });
        return builder.toString();
    }

    private static String extractPlayerName(String raw) {
        String text = raw.trim();
        if (text.isEmpty()) {
            return null;
        }

        int colon = text.indexOf(':');
        // A colon at index 0 skips the prefix search. For "[Admin] Steve_99: hi", the prefix gives
        // "Admin" (rejected) and then "Steve_99", which is returned.
        if (colon > 0) {
            String beforeColon = text.substring(0, colon);
            String fromPrefix = extractLastValidName(beforeColon);
            if (fromPrefix != null) {
                return fromPrefix;
            }
        }

        // This is the fallback when there is no usable prefix. For "Игрок Steve замутил", only the
        // ASCII token "Steve" matches, so it is returned.
        Matcher matcher = NAME_PATTERN.matcher(text);
        while (matcher.find()) {
            String candidate = matcher.group();
            if (!isBadCandidate(candidate)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Keeps the last acceptable match, so the token nearest the colon wins over rank tags that
     * come before it.
     */
    private static String extractLastValidName(String text) {
        Matcher matcher = NAME_PATTERN.matcher(text);
        String result = null;
        while (matcher.find()) {
            String candidate = matcher.group();
            if (!isBadCandidate(candidate)) {
                result = candidate;
            }
        }
        return result;
    }

    private static boolean isBadCandidate(String candidate) {
        String lower = candidate.toLowerCase();
        // These prefixes reject identifier-like tokens that can appear in chat text.
        return lower.startsWith("class_")
                || lower.startsWith("field_")
                || lower.startsWith("method_")
                || BAD_WORDS.contains(lower);
    }
}
