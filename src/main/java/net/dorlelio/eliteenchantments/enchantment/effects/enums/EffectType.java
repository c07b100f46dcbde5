/*
 * Lists the trigger kinds that the event listeners match against each enchantment's configured
 * effect types.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.enums;

public enum EffectType {
    ATTACK,
    ATTACK_MOB,
    DEFENSE,
    FIRE,
    BOW,
    DEATH,
    KILL,
    KILL_MOB,
    INTERACT,
    PASSIVE,
    HELD,
    FISHING,
    BOW_FIRE,
    BREAK,
    MINE,
    INVALID;
}
