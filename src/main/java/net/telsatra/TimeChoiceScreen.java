/*
 * Builds a screen for choosing how long a punishment lasts, then sends the finished draft through
 * CommandSender. Setup adds read-only labels with the draft's player and reason, one button per
 * preset, an optional permanent button, and a free-text field with its own submit button. Each
 * choice sends a copy made from the draft with withDuration or withPermanent. Key input that the
 * superclass does not consume can also submit the custom field. The back button returns to the
 * parent screen.
 */
package net.telsatra;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TimeChoiceScreen extends class_437 {
	private final class_437 parent;
	private final PunishmentDraft draft;
	private final TimePreset[] presets;
	private final boolean allowPermanent;
	private class_342 customTimeField;

	public record TimePreset(String label, String value) {
	}

	public TimeChoiceScreen(class_437 parent, PunishmentDraft draft, TimePreset[] presets, boolean allowPermanent) {
		super(class_2561.method_43470("Выбор времени"));
		this.parent = parent;
		this.draft = draft;
		this.presets = presets;
		this.allowPermanent = allowPermanent;
	}

	@Override
	protected void method_25426() {
		int centerX = field_22789 / 2;
		// This is the top of the stack: with a height of 240, startY is 28, so the three labels
		// sit at 28, 50 and 72 and the first preset at 94.
		int startY = field_22790 / 2 - 92;
		int w = 240;
		int h = 20;
		int gap = 22;

		addLabel(centerX, startY, w, h, "Игрок: " + this.draft.playerName());
		addLabel(centerX, startY + gap, w, h, "Причина: " + this.draft.reason());
		addLabel(centerX, startY + gap * 2, w, h, "Выбери время или введи своё");

		int y = startY + gap * 3;
		// Each preset moves y down by the gap, so every row below shifts with the preset count.
		for (TimePreset preset : this.presets) {
			method_37063(class_4185.method_46430(class_2561.method_43470(preset.label()), button -> sendPreset(preset.value()))
				.method_46434(centerX - w / 2, y, w, h)
				.method_46431());
			y += gap;
		}

		if (this.allowPermanent) {
			method_37063(class_4185.method_46430(class_2561.method_43470("Навсегда"), button -> sendPermanent())
				.method_46434(centerX - w / 2, y, w, h)
				.method_46431());
			y += gap;
		}

		// The field and the two buttons under it are placed from wherever y ends up after the
		// presets and the optional permanent row.
		this.customTimeField = new class_342(this.field_22793, centerX - 110, y + 4, 220, 20, class_2561.method_43470(""));
		this.customTimeField.method_1880(20);
		method_37063(this.customTimeField);
		method_37063(class_4185.method_46430(class_2561.method_43470("Выдать со своим временем"), button -> sendCustom())
			.method_46434(centerX - w / 2, y + 30, w, h)
			.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Назад"), button -> method_25419())
			.method_46434(centerX - 50, y + 56, 100, h)
			.method_46431());
	}

	// Inactive button used as a text label
	private void addLabel(int centerX, int y, int w, int h, String text) {
		class_4185 label = class_4185.method_46430(class_2561.method_43470(text), button -> {
		}).method_46434(centerX - w / 2, y, w, h).method_46431();
		label.field_22763 = false;
		method_37063(label);
	}

	private void sendPreset(String presetValue) {
		CommandSender.send(this.draft.withDuration(presetValue));
	}

	private void sendPermanent() {
		CommandSender.send(this.draft.withPermanent(true));
	}

	private void sendCustom() {
		String time = this.customTimeField.method_1882().trim();
		// A blank or whitespace-only entry sends nothing.
		if (time.isEmpty()) {
			return;
		}
		CommandSender.send(this.draft.withDuration(time));
	}

	@Override
	public boolean method_25404(class_11908 input) {
		if (super.method_25404(input)) {
			return true;
		}
		if (input.method_74230()) {
			sendCustom();
			return true;
		}
		return false;
	}

	@Override
	public void method_25419() {
		assert this.field_22787 != null;
		this.field_22787.method_1507(this.parent);
	}
}
