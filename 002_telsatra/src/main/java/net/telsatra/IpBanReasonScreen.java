package net.telsatra;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class IpBanReasonScreen extends class_437 {
    /**
     * IpBanDurationHelper derives the duration and the cleaned reason from these labels. An entry
     * without a duration is previewed without one.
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
    private final Map<class_4185, List<class_2561>> buttonTooltips = new LinkedHashMap<>();

    public IpBanReasonScreen(class_437 parent, String playerName) {
        super(class_2561.method_43470("Выбор IP-бана"));
        this.parent = parent;
        this.playerName = playerName;
    }

    @Override
    protected void method_25426() {
        // Cleared because this runs again on every re-init, and old buttons would otherwise keep
        // their tooltips.
        buttonTooltips.clear();

        int x = this.field_22789 / 2;
        // Two labels and seven reasons take 9 rows of 22 px, so y ends at centre + 93 and Back
        // sits at +105, mirroring the -105 start.
        int y = this.field_22790 / 2 - 105;
        int w = 300;
        int h = 20;
        int gap = 22;

        addLabel(x, y, w, h, "Игрок: " + playerName);
        y += gap;
        addLabel(x, y, w, h, "Выберите причину IP-бана (/ipban)");
        y += gap;

        for (String reason : REASONS) {
            class_4185 button = class_4185.method_46430(class_2561.method_43470(reason), b -> sendIpBan(reason))
                    .method_46434(x - (w / 2), y, w, h)
                    .method_46431();
            method_37063(button);
            buttonTooltips.put(button, buildTooltip(reason));
            y += gap;
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), b -> method_25419())
                .method_46434(x - 50, y + 12, 100, h)
                .method_46431());
    }

    // An inactive button serves as a text label.
    private void addLabel(int x, int y, int w, int h, String text) {
        class_4185 label = class_4185.method_46430(class_2561.method_43470(text), b -> {})
                .method_46434(x - (w / 2), y, w, h)
                .method_46431();
        label.field_22763 = false;
        method_37063(label);
    }

    /**
     * Uses the same two helper calls as sendIpBan, so the preview and the sent draft share
     * duration and reason. A null or blank duration is left out.
     */
    private List<class_2561> buildTooltip(String reason) {
        String duration = IpBanDurationHelper.durationFor(reason);
        String cleanReason = IpBanDurationHelper.cleanReason(reason);
        return List.of(class_2561.method_43470(duration == null || duration.isBlank()
                ? "/ipban " + playerName + " " + cleanReason
                : "/ipban " + playerName + " " + duration + " " + cleanReason));
    }

    private void sendIpBan(String reason) {
        String duration = IpBanDurationHelper.durationFor(reason);
        String cleanReason = IpBanDurationHelper.cleanReason(reason);
        // IP bans here are never flagged permanent.
        CommandSender.send(new PunishmentDraft(playerName, PunishmentType.IPBAN, duration, cleanReason, false));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        for (Map.Entry<class_4185, List<class_2561>> entry : buttonTooltips.entrySet()) {
            if (entry.getKey().method_49606()) {
                context.method_51434(this.field_22793, entry.getValue(), mouseX, mouseY);
                return;
            }
        }
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only delegates; unlike BanReasonScreen, Enter has no special action here.
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
