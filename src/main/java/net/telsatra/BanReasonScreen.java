/*
 * Builds a ban-reason picker for one player: three groups of reason buttons are stacked in a
 * centred column, each with a hover tooltip taken from DESCRIPTIONS, followed by a custom-reason
 * text field and a back button. Fixed and permanent reasons build a PunishmentDraft and pass it
 * straight to CommandSender. Open-ended reasons and custom text instead open a TimeChoiceScreen,
 * with this screen as its parent, so a duration can be chosen first. buttonTooltips is filled
 * during layout and read on every render, so both must refer to the same button objects.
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

public class BanReasonScreen extends class_437 {
    /**
     * Reasons with no preset length; their buttons open the time chooser instead of sending
     * anything.
     */
    private static final String[] UNFIXED_REASONS = {"2.2", "2.6", "3.6"};
    /**
     * Each pair is {reason code, duration}, with the duration written as a number plus an 'h' or
     * 'd' suffix so formatTime can render it; for example {"3.3", "30d"} shows as "3.3 (30 дней)".
     */
    private static final String[][] FIXED_REASONS = {
            {"2.3", "7d"},
            {"2.7", "3d"},
            {"3.3", "30d"},
            {"3.9", "3d"},
            {"3.10", "15d"},
            {"3.12", "3d"},
            {"3.13", "3d"}
    };
    /**
     * Sent with an empty duration and the permanent flag set.
     */
    private static final String[] PERMANENT_REASONS = {"3.1", "3.2", "3.4", "3.5"};

    /**
     * Tooltip text keyed by reason code; buildTooltip falls back to a default line for any code
     * not listed here.
     */
    private static final Map<String, String> DESCRIPTIONS = Map.ofEntries(
            Map.entry("2.2", "Оскорбление администрации"),
            Map.entry("2.3", "Оскорбление родных администрации"),
            Map.entry("2.6", "Публикация сторонних IP"),
            Map.entry("2.7", "Символика на флагах, щитах, скинах"),
            Map.entry("3.1", "Запрещенные никнеймы"),
            Map.entry("3.2", "Мультиаккаунт"),
            Map.entry("3.3", "Торговля за реальные деньги"),
            Map.entry("3.4", "Попытка передачи или продажи аккаунта"),
            Map.entry("3.5", "Взлом/попытка взлома аккаунтов"),
            Map.entry("3.6", "Багоюз"),
            Map.entry("3.9", "Подстрекательство игроков на нарушение правил"),
            Map.entry("3.10", "Тим с читером"),
            Map.entry("3.12", "Использование мыши, клавиатуры или геймпада"),
            Map.entry("3.13", "Полностью/частично невидимые скины")
    );

    private final class_437 parent;
    private final String playerName;
    /**
     * Insertion order is kept, so if several buttons report hover at once, the one added first
     * wins in render.
     */
    private final Map<class_4185, List<class_2561>> buttonTooltips = new LinkedHashMap<>();
    private class_342 customReasonField;

    public BanReasonScreen(class_437 parent, String playerName) {
        super(class_2561.method_43470("Причина бана"));
        this.parent = parent;
        this.playerName = playerName;
    }

    @Override
    protected void method_25426() {
        // Without this, a repeated layout pass would keep entries for buttons from the earlier
        // pass.
        buttonTooltips.clear();

        int x = this.field_22789 / 2;
        // The column starts 140 pixels above the vertical centre, and each row advances by gap
        // (22), leaving 2 pixels between 20-high buttons. With 2 labels and 3 + 7 + 4 = 14 reason
        // buttons, the rows end 16 × 22 = 352 pixels below the start.
        int y = this.field_22790 / 2 - 140;
        int w = 240;
        int h = 20;
        int gap = 22;

        addLabel(x, y, w, h, "Игрок: " + this.playerName);
        y += gap;
        addLabel(x, y, w, h, "Выбери причину бана");
        y += gap;

        for (String reason : UNFIXED_REASONS) {
            // Each iteration's lambda captures its own reason, so every button opens the chooser
            // for its own code.
            class_4185 b = class_4185.method_46430(class_2561.method_43470(reason), button -> openTime(reason))
                    .method_46434(x - (w / 2), y, w, h).method_46431();
            method_37063(b);
            buttonTooltips.put(b, buildTooltip(reason, null, false));
            y += gap;
        }

        for (String[] e : FIXED_REASONS) {
            String reason = e[0];
            String duration = e[1];
            // The label joins the code and a readable duration, for example "2.3 (7 дней)".
            class_4185 b = class_4185.method_46430(class_2561.method_43470(reason + " (" + formatTime(duration) + ")"), button -> sendFixed(reason, duration))
                    .method_46434(x - (w / 2), y, w, h).method_46431();
            method_37063(b);
            buttonTooltips.put(b, buildTooltip(reason, duration, false));
            y += gap;
        }

        for (String reason : PERMANENT_REASONS) {
            class_4185 b = class_4185.method_46430(class_2561.method_43470(reason + " (навсегда)"), button -> sendPermanent(reason))
                    .method_46434(x - (w / 2), y, w, h).method_46431();
            method_37063(b);
            buttonTooltips.put(b, buildTooltip(reason, null, true));
            y += gap;
        }

        // The field is 220 wide and centred on x, sitting 4 pixels below the last reason row; its
        // input is limited to 64 characters.
        this.customReasonField = new class_342(this.field_22793, x - 110, y + 4, 220, 20, class_2561.method_43470(""));
        this.customReasonField.method_1880(64);
        method_37063(customReasonField);

        method_37063(class_4185.method_46430(class_2561.method_43470("Своя причина → выбор времени"), button -> submitCustom())
                .method_46434(x - (w / 2), y + 30, w, h)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> method_25419())
                .method_46434(x - 50, y + 56, 100, h)
                .method_46431());

        // Called last, once every widget has been added.
        ScreenEnhancer.patchBanScreen(this);
    }

    // An inactive button serves as a text label.
    private void addLabel(int x, int y, int w, int h, String text) {
        class_4185 btn = class_4185.method_46430(class_2561.method_43470(text), button -> {})
                .method_46434(x - (w / 2), y, w, h).method_46431();
        btn.field_22763 = false;
        method_37063(btn);
    }

    /**
     * Returns a one-line list holding the description for reason, or "Без описания" when the code
     * is not in DESCRIPTIONS.
     */
    private List<class_2561> buildTooltip(String reason, String duration, boolean permanent) {
        List<class_2561> lines = new ArrayList<>();
        String desc = DESCRIPTIONS.getOrDefault(reason, "Без описания");
        lines.add(class_2561.method_43470(desc));
        return lines;
    }

    private void sendFixed(String reason, String duration) {
        // Fixed reasons pass their preset duration and a false permanent flag.
        CommandSender.send(new PunishmentDraft(playerName, PunishmentType.BAN, duration, reason, false));
    }

    private void sendPermanent(String reason) {
        // An empty duration with permanent set to true marks a ban with no end.
        CommandSender.send(new PunishmentDraft(playerName, PunishmentType.BAN, "", reason, true));
    }

    /**
     * The draft's duration is still empty here; the chooser receives eight presets from 1 to 30
     * days and this screen as its parent.
     */
    private void openTime(String reason) {
        assert this.field_22787 != null;
        this.field_22787.method_1507(new TimeChoiceScreen(
                this,
                new PunishmentDraft(playerName, PunishmentType.BAN, "", reason, false),
                new TimeChoiceScreen.TimePreset[]{
                        new TimeChoiceScreen.TimePreset("1 день", "1d"),
                        new TimeChoiceScreen.TimePreset("3 дня", "3d"),
                        new TimeChoiceScreen.TimePreset("7 дней", "7d"),
                        new TimeChoiceScreen.TimePreset("14 дней", "14d"),
                        new TimeChoiceScreen.TimePreset("15 дней", "15d"),
                        new TimeChoiceScreen.TimePreset("20 дней", "20d"),
                        new TimeChoiceScreen.TimePreset("25 дней", "25d"),
                        new TimeChoiceScreen.TimePreset("30 дней", "30d")
                },
                true));
    }

    private void submitCustom() {
        // Surrounding whitespace is removed, and blank input returns without doing anything, so no
        // draft is ever built with an empty reason.
        String raw = customReasonField.method_1882().trim();
        if (raw.isEmpty()) {
            return;
        }
        // The free text itself becomes the reason, then goes through the same duration choice as
        // the unfixed codes.
        openTime(raw);
    }

    /**
     * Turns a value such as "15d" into "15 дней". Only the 'h' and 'd' suffixes are converted and
     * anything else is returned unchanged; a non-numeric prefix makes parseInt throw
     * NumberFormatException.
     */
    private String formatTime(String time) {
        if (time.endsWith("h")) {
            int hours = Integer.parseInt(time.substring(0, time.length() - 1));
            return hours + " " + getHoursWord(hours);
        } else if (time.endsWith("d")) {
            int days = Integer.parseInt(time.substring(0, time.length() - 1));
            return days + " " + getDaysWord(days);
        }
        return time;
    }

    private String getHoursWord(int hours) {
        // Russian plural rule: a last digit of 1 except 11 gives "час" (21 → час); a last digit of
        // 2–4 except 12–14 gives "часа" (3 → часа); everything else gives "часов" (12 → часов).
        if (hours % 10 == 1 && hours % 100 != 11) return "час";
        if (hours % 10 >= 2 && hours % 10 <= 4 && (hours % 100 < 12 || hours % 100 > 14)) return "часа";
        return "часов";
    }

    private String getDaysWord(int days) {
        // Same rule as getHoursWord: 1 → день, 3 → дня, 15 → дней, 30 → дней.
        if (days % 10 == 1 && days % 100 != 11) return "день";
        if (days % 10 >= 2 && days % 10 <= 4 && (days % 100 < 12 || days % 100 > 14)) return "дня";
        return "дней";
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Widgets are drawn first so the tooltip appears above them.
        super.method_25394(context, mouseX, mouseY, delta);
        for (var entry : buttonTooltips.entrySet()) {
            // Stops at the first hovered button, so at most one tooltip is drawn per frame.
            if (entry.getKey().method_49606()) {
                context.method_51434(this.field_22793, entry.getValue(), mouseX, mouseY);
                return;
            }
        }
    }

    @Override
    public void method_25419() {
        assert this.field_22787 != null;
        // Closing shows the parent screen that was passed to the constructor.
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // A key already consumed by the base handling is not also treated as a submit.
        if (super.method_25404(input)) {
            return true;
        }

        // Enter or keypad Enter submits the custom reason.
        if (input.method_74230()) {
            submitCustom();
            return true;
        }

        return false;
    }
}
