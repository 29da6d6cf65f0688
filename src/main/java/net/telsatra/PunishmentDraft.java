/*
 * Immutable value for one pending punishment: target name, type, duration string, reason and a
 * permanent flag. Each with-method builds a new draft with one field replaced and the rest copied,
 * so callers can adjust a draft without changing the original.
 */
package net.telsatra;

public record PunishmentDraft(
    String playerName,
    PunishmentType type,
    String duration,
    String reason,
    boolean permanent
) {
    public PunishmentDraft withType(PunishmentType newType) {
        return new PunishmentDraft(playerName, newType, duration, reason, permanent);
    }

    public PunishmentDraft withDuration(String newDuration) {
        return new PunishmentDraft(playerName, type, newDuration, reason, permanent);
    }

    public PunishmentDraft withReason(String newReason) {
        return new PunishmentDraft(playerName, type, duration, newReason, permanent);
    }

    public PunishmentDraft withPermanent(boolean newPermanent) {
        return new PunishmentDraft(playerName, type, duration, reason, newPermanent);
    }
}
