/*
 * Offers the actions for one player. Warn and the two check buttons act at once. Mute, ban and
 * IP-ban open a reason screen with this screen as its parent. The warn goes through CommandSender
 * as a PunishmentDraft. The check buttons send chat commands directly through method_1562 and then
 * pass null to method_1507.
 */
package net.telsatra;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class PunishmentTypeScreen extends class_437 {
    private final class_437 parent;
    private final String playerName;

    public PunishmentTypeScreen(class_437 parent, String playerName) {
        super(class_2561.method_43470("Выбор наказания"));
        this.parent = parent;
        this.playerName = playerName;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Rows sit 22 apart from startY. Rows 0 and 1 are labels, rows 2 to 7 are actions and row
        // 8 stays empty, so Back is two gaps below the last action.
        int startY = this.field_22790 / 2 - 80;
        int w = 240;
        int h = 20;
        int gap = 22;

        addLabel(centerX, startY, w, h, "Игрок: " + playerName);
        addLabel(centerX, startY + gap, w, h, "Выберите действие");

        this.method_37063(class_4185.method_46430(class_2561.method_43470("1. Предупреждение /warn 2.1"), button -> sendWarn())
            .method_46434(centerX - w / 2, startY + gap * 2, w, h)
            .method_46431());

        // This screen, not parent, is passed on, so MuteReasonScreen's method_25419 comes back
        // here.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("2. Мут"), button -> this.field_22787.method_1507(new MuteReasonScreen(this, playerName)))
            .method_46434(centerX - w / 2, startY + gap * 3, w, h)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("3. Бан"), button -> this.field_22787.method_1507(new BanReasonScreen(this, playerName)))
            .method_46434(centerX - w / 2, startY + gap * 4, w, h)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("4. Бан по IP"), button -> this.field_22787.method_1507(new IpBanReasonScreen(this, playerName)))
            .method_46434(centerX - w / 2, startY + gap * 5, w, h)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("5. Вызвать на проверку /check"), button -> sendCheck())
            .method_46434(centerX - w / 2, startY + gap * 6, w, h)
            .method_46431());

        // Sends only the check command, with no accompanying message, then passes null to
        // method_1507.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("6. Снять с проверки /check"), button -> {
            this.field_22787.method_1562().method_45730("check " + playerName);
            this.field_22787.method_1507(null);
        })
            .method_46434(centerX - 50, startY + gap * 7, 100, h)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> method_25419())
            .method_46434(centerX - 50, startY + gap * 9, 100, h)
            .method_46431());
    }

    private void sendWarn() {
        // A warn always uses reason 2.1, an empty duration and permanent set to false.
        CommandSender.send(new PunishmentDraft(playerName, PunishmentType.WARN, "", "2.1", false));
    }

    private void sendCheck() {
        class_310 client = class_310.method_1551();
        // The commands and the screen change all happen only when the client and the result of
        // method_1562 are non-null; otherwise the click does nothing.
        if (client != null && client.method_1562() != null) {
            client.method_1562().method_45730("check " + playerName);
            // Sent after the check command. It gives the player five minutes to answer and states
            // a 20-day ban instead of 30 if they admit to using a cheat client.
            client.method_1562().method_45730(
                "tell "
                    + playerName
                    + " Здравствуйте, проверка на читы. В течении 5 минут жду ваш Anydesk(наилучший вариант, скачать можно в любом браузере)/Discord. Также сообщаю, что в случае признания на наличие чит-клиентов срок бана составит 20 дней, вместо 30."
            );
            client.method_1507(null);
        }
    }

    // A disabled button used as a text label
    private void addLabel(int centerX, int y, int w, int h, String text) {
        class_4185 label = class_4185.method_46430(class_2561.method_43470(text), button -> {})
            .method_46434(centerX - w / 2, y, w, h)
            .method_46431();
        label.field_22763 = false;
        this.method_37063(label);
    }

    @Override
    public void method_25419() {
        // Returns to the screen given at construction.
        this.field_22787.method_1507(parent);
    }
}
