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

/**
 * Lists ban reasons in three groups, laid out top to bottom in array order with a 22 px step. Each
 * button closes over its own reason and time.
 */
public class BanReasonScreen extends class_437 {
	/**
	 * These reasons have no fixed length, so pressing one opens the time choice screen instead of
	 * sending.
	 */
	private static final String[] UNFIXED_REASONS = {"2.2", "2.6", "3.6"};
	/**
	 * Each pair is a reason and its fixed duration, sent right away. The duration must be a number
	 * followed by "h" or "d", or formatTime shows it unchanged.
	 */
	private static final String[][] FIXED_REASONS = {{"2.3", "7d"}, {"2.7", "3d"}, {"3.3", "30d"}, {"3.9", "3d"}, {"3.10", "15d"}, {"3.12", "3d"}, {"3.13", "3d"}};
	/**
	 * These send right away with an empty time and the permanent flag set.
	 */
	private static final String[] PERMANENT_REASONS = {"3.1", "3.2", "3.4", "3.5"};
	private static final Map<String, String> DESCRIPTIONS = Map.ofEntries(
		Map.entry("2.2", "Оскорбление администрации"), Map.entry("2.3", "Оскорбление родных администрации"), Map.entry("2.6", "Публикация сторонних IP"), Map.entry("2.7", "Символика на флагах, щитах, скинах"),
		Map.entry("3.1", "Запрещенные никнеймы"), Map.entry("3.2", "Мультиаккаунт"), Map.entry("3.3", "Торговля за реальные деньги"), Map.entry("3.4", "Попытка передачи или продажи аккаунта"),
		Map.entry("3.5", "Взлом/попытка взлома аккаунтов"), Map.entry("3.6", "Багоюз"), Map.entry("3.9", "Подстрекательство игроков на нарушение правил"), Map.entry("3.10", "Тим с читером"),
		Map.entry("3.12", "Использование мыши, клавиатуры или геймпада"), Map.entry("3.13", "Полностью/частично невидимые скины")
	);
	/**
	 * A LinkedHashMap keeps buttons in layout order, so rendering checks them top-down and shows
	 * only the first hovered one.
	 */
	private final class_437 parent; private final String playerName; private final Map<class_4185, List<class_2561>> buttonTooltips = new LinkedHashMap<>(); private class_342 customReasonField;
	public BanReasonScreen(class_437 parent, String playerName) { super(class_2561.method_43470("Причина бана")); this.parent = parent; this.playerName = playerName; }
	@Override
	protected void method_25426() {
		// With 2 labels and 3 + 7 + 4 reason buttons, y ends at startY + 16 * 22 = startY + 352.
		// The field, custom button and back button sit at y + 4, y + 30 and y + 56.
		int centerX = this.field_22789 / 2; int startY = this.field_22790 / 2 - 140; int w = 240; int h = 20; int gap = 22;
		addLabel(centerX, startY, w, h, "Игрок: " + playerName); addLabel(centerX, startY + gap, w, h, "Выбери причину бана"); int y = startY + gap * 2;
		for (String reason : UNFIXED_REASONS) { class_4185 button = class_4185.method_46430(class_2561.method_43470(reason), b -> openTime(reason)).method_46434(centerX - w / 2, y, w, h).method_46431(); method_37063(button); buttonTooltips.put(button, buildTooltip(reason, null, false)); y += gap; }
		for (String[] entry : FIXED_REASONS) { String reason = entry[0]; String time = entry[1]; class_4185 button = class_4185.method_46430(class_2561.method_43470(reason + " (" + formatTime(time) + ")"), b -> sendFixed(reason, time)).method_46434(centerX - w / 2, y, w, h).method_46431(); method_37063(button); buttonTooltips.put(button, buildTooltip(reason, time, false)); y += gap; }
		for (String reason : PERMANENT_REASONS) { class_4185 button = class_4185.method_46430(class_2561.method_43470(reason + " (навсегда)"), b -> sendPermanent(reason)).method_46434(centerX - w / 2, y, w, h).method_46431(); method_37063(button); buttonTooltips.put(button, buildTooltip(reason, null, true)); y += gap; }
		// Custom reason text is capped at 64 characters.
		customReasonField = new class_342(this.field_22793, centerX - 110, y + 4, 220, 20, class_2561.method_43470("")); customReasonField.method_1880(64); method_37063(customReasonField);
		method_37063(class_4185.method_46430(class_2561.method_43470("Своя причина → выбор времени"), b -> submitCustom()).method_46434(centerX - w / 2, y + 30, w, h).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), b -> method_25419()).method_46434(centerX - 50, y + 56, 100, h).method_46431());
		// Called last, after every widget has been added.
		ScreenEnhancer.patchBanScreen(this);
	}
	/**
	 * A button with a no-op action serves as a text label.
	 */
	private void addLabel(int centerX, int y, int w, int h, String text) { class_4185 label = class_4185.method_46430(class_2561.method_43470(text), b -> {}).method_46434(centerX - w / 2, y, w, h).method_46431(); label.field_22763 = false; method_37063(label); }
	private List<class_2561> buildTooltip(String reason, String time, boolean permanent) {
		List<class_2561> lines = new ArrayList<>();
		// Custom reasons and any reason without a DESCRIPTIONS entry get the fallback text.
		String description = DESCRIPTIONS.getOrDefault(reason, "Без описания");
		lines.add(class_2561.method_43470(description));
		return lines;
	}
	private void sendFixed(String reason, String time) { CommandSender.send(new PunishmentDraft(playerName, PunishmentType.BAN, time, reason, false)); }
	private void sendPermanent(String reason) { CommandSender.send(new PunishmentDraft(playerName, PunishmentType.BAN, "", reason, true)); }
	/**
	 * Unfixed and custom reasons share the same presets, from 1 to 30 days.
	 */
	private void openTime(String reason) { assert field_22787 != null; field_22787.method_1507(new TimeChoiceScreen(this, new PunishmentDraft(playerName, PunishmentType.BAN, "", reason, false), new TimeChoiceScreen.TimePreset[]{new TimeChoiceScreen.TimePreset("1 день", "1d"), new TimeChoiceScreen.TimePreset("3 дня", "3d"), new TimeChoiceScreen.TimePreset("7 дней", "7d"), new TimeChoiceScreen.TimePreset("14 дней", "14d"), new TimeChoiceScreen.TimePreset("15 дней", "15d"), new TimeChoiceScreen.TimePreset("20 дней", "20d"), new TimeChoiceScreen.TimePreset("25 дней", "25d"), new TimeChoiceScreen.TimePreset("30 дней", "30d")}, true)); }
	/**
	 * Empty or whitespace-only text is ignored, so the time screen never opens without a reason.
	 */
	private void submitCustom() { String reason = customReasonField.method_1882().trim(); if (reason.isEmpty()) return; openTime(reason); }
	/**
	 * Turns "7d" into "7 дней" and "3h" into "3 часа". A non-numeric prefix such as "xd" throws
	 * NumberFormatException.
	 */
	private String formatTime(String time) { if (time.endsWith("h")) { int hours = Integer.parseInt(time.substring(0, time.length() - 1)); return hours + " " + getHoursWord(hours); } if (time.endsWith("d")) { int days = Integer.parseInt(time.substring(0, time.length() - 1)); return days + " " + getDaysWord(days); } return time; }
	/**
	 * Russian plural forms: 1 and 21 give "час" but 11 does not. 2–4 and 22–24 give "часа", but
	 * 12–14 do not. Everything else gives "часов".
	 */
	private String getHoursWord(int hours) { if (hours % 10 == 1 && hours % 100 != 11) return "час"; if (hours % 10 >= 2 && hours % 10 <= 4 && (hours % 100 < 12 || hours % 100 > 14)) return "часа"; return "часов"; }
	/**
	 * Same rule as getHoursWord: 1 → "день", 3 → "дня", 15 → "дней".
	 */
	private String getDaysWord(int days) { if (days % 10 == 1 && days % 100 != 11) return "день"; if (days % 10 >= 2 && days % 10 <= 4 && (days % 100 < 12 || days % 100 > 14)) return "дня"; return "дней"; }
	/**
	 * The tooltip is drawn after super so it appears on top of the widgets.
	 */
	@Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { super.method_25394(context, mouseX, mouseY, delta); for (Map.Entry<class_4185, List<class_2561>> entry : buttonTooltips.entrySet()) { if (entry.getKey().method_49606()) { context.method_51434(this.field_22793, entry.getValue(), mouseX, mouseY); break; } } }
	@Override
	public boolean method_25404(class_11908 input) {
		// Widgets get the key first, so input handled by the text field is not also treated as a
		// submit.
		if (super.method_25404(input)) return true;
		if (input.method_74230()) { submitCustom(); return true; }
		return false;
	}
	/**
	 * Closing goes back to the parent screen rather than leaving every screen.
	 */
	@Override public void method_25419() { assert field_22787 != null; field_22787.method_1507(parent); }
}
