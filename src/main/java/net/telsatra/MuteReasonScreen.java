/*
 * Builds a menu of mute reasons for one player and turns a pick into a mute PunishmentDraft.
 * Reasons in FIXED_REASONS carry their own duration and go straight to CommandSender.send. Reasons
 * in UNFIXED_REASONS, and any text typed into the custom field, go to a TimeChoiceScreen with an
 * empty duration and a list of presets. Each reason button is stored with its tooltip lines in
 * buttonTooltips, which method_25394 walks after drawing to show the tooltip of the first hovered
 * button. method_25419 returns to the screen given as parent.
 */
package net.telsatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MuteReasonScreen extends class_437 {
    /**
     * Reason codes with no set duration; their buttons open the time choice instead of sending at
     * once.
     */
    private static final String[] UNFIXED_REASONS = new String[] {"2.2", "2.3", "2.6", "2.8"};
    /**
     * Pairs of reason code and duration. formatTime needs each duration to be a number followed by
     * h or d, so {"2.7", "9h"} becomes the label 2.7 (9 часов).
     */
    private static final String[][] FIXED_REASONS = new String[][] {
        {"2.4", "2h"}, {"2.5", "2h"}, {"2.7", "9h"}, {"2.9", "12h"}, {"2.10", "12h"}, {"2.11", "6h"}, {"2.12", "4h"}, {"2.13", "2h"}, {"2.14", "6h"}
    };
    /**
     * Tooltip text for each reason code; any code missing here falls back to the default text in
     * buildTooltip.
     */
    private static final Map<String, String> DESCRIPTIONS = Map.ofEntries(
        Map.entry("2.2", "Оскорбления"),
        Map.entry("2.3", "Оскорбления родных"),
        Map.entry("2.4", "Сообщения сексуального характера"),
        Map.entry("2.5", "Неадекватное поведение"),
        Map.entry("2.6", "Реклама"),
        Map.entry("2.7", "Пропаганда или агитация, разжигающая ненависть"),
        Map.entry("2.8", "Ссылки или реклама стримов и видео"),
        Map.entry("2.9", "Выдача себя за администратора"),
        Map.entry("2.10", "Угрозы вне игрового процесса"),
        Map.entry("2.11", "Угрозы наказанием без причины"),
        Map.entry("2.12", "Обсуждение политики"),
        Map.entry("2.13", "Введение игроков в заблуждение"),
        Map.entry("2.14", "Попрошайничество у администрации")
    );

    private final class_437 parent;
    private final String playerName;
    /**
     * Insertion-ordered, so the hover check in method_25394 tests buttons in the order they were
     * added. It is cleared at the start of each rebuild so buttons from an earlier build are not
     * kept.
     */
    private final Map<class_4185, List<class_2561>> buttonTooltips = new LinkedHashMap<>();

    /**
     * Null until method_25426 has run and replaced on every rebuild; submitCustom reads it, so it
     * must not run before that.
     */
    private class_342 customReasonField;

    public MuteReasonScreen(class_437 parent, String playerName) {
        super(class_2561.method_43470("Причина мута"));
        this.parent = parent;
        this.playerName = playerName;
    }

    @Override
    protected void method_25426() {
        buttonTooltips.clear();

        int centerX = this.field_22789 / 2;
        // The column starts 118 above the vertical centre. After the 2 labels and 13 reason rows,
        // y is startY + 330, and the bottom edge of the Back button is at startY + 406.
        int startY = this.field_22790 / 2 - 118;
        int w = 240;
        int h = 20;
        int gap = 22;

        addLabel(centerX, startY, w, h, "Игрок: " + playerName);
        addLabel(centerX, startY + gap, w, h, "Выбери причину мута");

        int y = startY + gap * 2;

        // Reasons without a fixed duration open the time selection screen
        for (String reason : UNFIXED_REASONS) {
            // The lambda captures this iteration's reason, so each button opens the time choice
            // for its own code.
            class_4185 button = class_4185.method_46430(class_2561.method_43470(reason), btn -> openTime(reason))
                .method_46434(centerX - w / 2, y, w, h)
                .method_46431();
            this.method_37063(button);
            buttonTooltips.put(button, buildTooltip(reason, null));
            y += gap;
        }

        // Reasons with a fixed duration are sent immediately
        for (String[] entry : FIXED_REASONS) {
            String reason = entry[0];
            String duration = entry[1];
            // The label shows the duration in words, e.g. "2h" gives 2.4 (2 часа), while sendFixed
            // receives the raw "2h".
            class_4185 button = class_4185.method_46430(class_2561.method_43470(reason + " (" + formatTime(duration) + ")"), btn -> sendFixed(reason, duration))
                .method_46434(centerX - w / 2, y, w, h)
                .method_46431();
            this.method_37063(button);
            buttonTooltips.put(button, buildTooltip(reason, duration));
            y += gap;
        }

        customReasonField = new class_342(this.field_22793, centerX - 110, y + 4, 220, 20, class_2561.method_43470(""));
        customReasonField.method_1880(64);
        this.method_37063(customReasonField);
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Своя причина → выбор времени"), button -> submitCustom())
            .method_46434(centerX - w / 2, y + 30, w, h)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> method_25419())
            .method_46434(centerX - 50, y + 56, 100, h)
            .method_46431());
        // Called after every widget has been added, so ScreenEnhancer receives the screen with its
        // full layout in place.
        ScreenEnhancer.patchMuteScreen(this);
    }

    // A disabled button used as a text label
    private void addLabel(int centerX, int y, int w, int h, String text) {
        // The no-op handler means a click on the label does nothing even if it reaches the button.
        class_4185 label = class_4185.method_46430(class_2561.method_43470(text), button -> {})
            .method_46434(centerX - w / 2, y, w, h)
            .method_46431();
        label.field_22763 = false;
        this.method_37063(label);
    }

    private List<class_2561> buildTooltip(String reason, String duration) {
        List<class_2561> lines = new ArrayList<>();
        // Unknown codes get a fixed default text. The duration argument is never used, so fixed
        // and unfixed buttons both get a one-line tooltip.
        String description = DESCRIPTIONS.getOrDefault(reason, "Без описания");
        lines.add(class_2561.method_43470(description));
        return lines;
    }

    private void sendFixed(String reason, String duration) {
        // Sends at once with the table's duration and permanent set to false; this screen is left
        // as it is.
        CommandSender.send(new PunishmentDraft(playerName, PunishmentType.MUTE, duration, reason, false));
    }

    private void openTime(String reason) {
        // field_22787 is dereferenced on the next line; the assert checks it only when assertions
        // are enabled.
        assert this.field_22787 != null;
        // Passes this screen as the parent to come back to and a draft with an empty duration for
        // TimeChoiceScreen to fill. It also passes ten presets, each a display label and its
        // duration code.
        this.field_22787.method_1507(new TimeChoiceScreen(
            this,
            new PunishmentDraft(playerName, PunishmentType.MUTE, "", reason, false),
            new TimeChoiceScreen.TimePreset[] {
                new TimeChoiceScreen.TimePreset("1 час", "1h"),
                new TimeChoiceScreen.TimePreset("2 часа", "2h"),
                new TimeChoiceScreen.TimePreset("5 часов", "5h"),
                new TimeChoiceScreen.TimePreset("6 часов", "6h"),
                new TimeChoiceScreen.TimePreset("12 часов", "12h"),
                new TimeChoiceScreen.TimePreset("1 день", "1d"),
                new TimeChoiceScreen.TimePreset("2 дня", "2d"),
                new TimeChoiceScreen.TimePreset("3 дня", "3d"),
                new TimeChoiceScreen.TimePreset("4 дня", "4d"),
                new TimeChoiceScreen.TimePreset("5 дней", "5d")
            },
            false
        ));
    }

    private void submitCustom() {
        // Trimmed, so an empty or whitespace-only entry stops here and opens nothing. Otherwise
        // the typed text itself becomes the reason in the draft.
        String reason = customReasonField.method_1882().trim();
        if (reason.isEmpty()) {
            return;
        }
        openTime(reason);
    }

    /**
     * Strips the last letter and parses the rest, e.g. "12h" gives 12 and then 12 часов. A string
     * ending in neither letter is returned unchanged. A number part that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    private String formatTime(String time) {
        if (time.endsWith("h")) {
            int value = Integer.parseInt(time.substring(0, time.length() - 1));
            return value + " " + getHoursWord(value);
        }
        if (time.endsWith("d")) {
            int value = Integer.parseInt(time.substring(0, time.length() - 1));
            return value + " " + getDaysWord(value);
        }
        return time;
    }

    private String getHoursWord(int value) {
        // Picks the word form from the last two digits. 1, 21 and 101 take the singular, but 11
        // does not because of the % 100 test.
        if (value % 10 == 1 && value % 100 != 11) return "час";
        // A last digit of 2 to 4 takes the second form unless the last two digits are 12 to 14. So
        // 2 gives часа, 12 gives часов and 22 gives часа.
        if (value % 10 >= 2 && value % 10 <= 4 && (value % 100 < 12 || value % 100 > 14)) return "часа";
        return "часов";
    }

    private String getDaysWord(int value) {
        // Same rule as getHoursWord with day forms: 1 gives день, 3 gives дня, 5 gives дней.
        if (value % 10 == 1 && value % 100 != 11) return "день";
        if (value % 10 >= 2 && value % 10 <= 4 && (value % 100 < 12 || value % 100 > 14)) return "дня";
        return "дней";
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first, so the tooltip drawn afterwards lies on top of them.
        super.method_25394(context, mouseX, mouseY, delta);
        for (Map.Entry<class_4185, List<class_2561>> entry : buttonTooltips.entrySet()) {
            // Only the first hovered button in insertion order shows a tooltip. Labels, the custom
            // button and Back are not in the map and show none.
            if (entry.getKey().method_49606()) {
                context.method_51434(this.field_22793, entry.getValue(), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // A key that super reports as handled ends the method here.
        if (super.method_25404(input)) {
            return true;
        }
        // Reports the input as handled even when the field is blank and submitCustom returns
        // without doing anything.
        if (input.method_74230()) {
            submitCustom();
            return true;
        }
        return false;
    }

    @Override
    public void method_25419() {
        assert this.field_22787 != null;
        // Goes back to the screen given at construction.
        this.field_22787.method_1507(parent);
    }
}
