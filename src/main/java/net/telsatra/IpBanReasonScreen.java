/*
 * Screen that lists fixed ipban reasons for one player. Each reason button sends the ban through
 * PunishmentDraft and CommandSender, and hovering a reason shows a preview of the command.
 * method_25426 builds two label rows, one button per REASONS entry and a back button. It records
 * each reason button's preview in buttonTooltips, which method_25394 draws after the normal
 * render. Closing returns to the parent screen.
 */
package net.telsatra;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class IpBanReasonScreen extends class_437 {
    /**
     * Each label doubles as data: IpBanDurationHelper reads the duration from its suffix and
     * strips that suffix before the reason is sent.
     */
    private static final String[] REASONS = {
            "Бот",
            "Время вышло - 30d",
            "Отказ от проверки - 30d",
            "Неадекватное поведение во время проверки - 30d",
            "Признание - 20d",
            "3.7 - 30d",
            "3.8 - 30d"
    };

    private final class_437 parent;
    private final String playerName;
    /**
     * Insertion order follows the button order, so the render loop checks the reason buttons from
     * top to bottom.
     */
    private final Map<class_4185, List<class_2561>> buttonTooltips = new LinkedHashMap<>();

    public IpBanReasonScreen(class_437 parent, String playerName) {
        super(class_2561.method_43470("Выбор IP-бана"));
        this.parent = parent;
        this.playerName = playerName;
    }

    @Override
    protected void method_25426() {
        // Each call creates new widgets, so the old keys are dropped before the new buttons are
        // registered.
        this.buttonTooltips.clear();

        int centerX = this.field_22789 / 2;
        // Nine rows sit 22 apart (two labels and seven reasons), so the loop ends at startY + 198
        // and the back button sits at startY + 210.
        int startY = this.field_22790 / 2 - 105;
        int buttonWidth = 300;
        int buttonHeight = 20;
        int spacing = 22;

        addLabel(centerX, startY, buttonWidth, buttonHeight, "Игрок: " + this.playerName);
        addLabel(centerX, startY + spacing, buttonWidth, buttonHeight, "Выберите причину IP-бана (/ipban)");

        int y = startY + spacing * 2;
        for (String reason : REASONS) {
            // Each lambda captures its own loop variable, so every button sends the reason it
            // shows.
            class_4185 widget = class_4185.method_46430(class_2561.method_43470(reason), button -> sendIpBan(reason))
                    .method_46434(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight)
                    .method_46431();
            this.method_37063(widget);
            this.buttonTooltips.put(widget, buildTooltip(reason));
            y += spacing;
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> this.method_25419())
                .method_46434(centerX - 50, y + 12, 100, buttonHeight)
                .method_46431());
    }

    private void addLabel(int centerX, int y, int width, int height, String text) {
        // The empty press handler makes this button a text row in the same 300-wide frame as the
        // reasons.
        class_4185 label = class_4185.method_46430(class_2561.method_43470(text), button -> {
        })
                .method_46434(centerX - width / 2, y, width, height)
                .method_46431();
        label.field_22763 = false;
        this.method_37063(label);
    }

    private List<class_2561> buildTooltip(String reason) {
        String duration = IpBanDurationHelper.durationFor(reason);
        String cleanedReason = IpBanDurationHelper.cleanReason(reason);

        // "Бот" gives "/ipban Steve Бот", while "Время вышло - 30d" gives "/ipban Steve 30d Время
        // вышло". The "/ipban" text here is written out directly rather than taken from
        // PunishmentType.IPBAN.command().
        String command = duration == null || duration.isBlank()
                ? "/ipban " + this.playerName + " " + cleanedReason
                : "/ipban " + this.playerName + " " + duration + " " + cleanedReason;

        return List.of(class_2561.method_43470(command));
    }

    private void sendIpBan(String reason) {
        String duration = IpBanDurationHelper.durationFor(reason);
        String cleanedReason = IpBanDurationHelper.cleanReason(reason);

        // permanent is false, so CommandSender uses the duration form, or the reason-only form
        // when the duration is blank for "Бот".
        PunishmentDraft draft = new PunishmentDraft(this.playerName, PunishmentType.IPBAN, duration, cleanedReason, false);
        CommandSender.send(draft);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        for (Map.Entry<class_4185, List<class_2561>> entry : this.buttonTooltips.entrySet()) {
            // Only the first hovered button's preview is drawn, and it is drawn after super so it
            // appears over the widgets.
            if (entry.getKey().method_49606()) {
                context.method_51434(this.field_22793, entry.getValue(), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // When field_22787 is null, closing does nothing and the screen stays up.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
