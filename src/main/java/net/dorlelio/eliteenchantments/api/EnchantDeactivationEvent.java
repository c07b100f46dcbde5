/*
 * Tells Bukkit listeners that a player's enchantment at a given level and effect type was
 * deactivated; it cannot be cancelled and only exposes values fixed at construction.
 */
package net.dorlelio.eliteenchantments.api;

import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantDeactivationEvent extends Event {

	private final Player player;

	private final String enchantment;

	private final int level;
	
	private final EffectType effectType;

	/**
	 * Static so every instance and the static getHandlerList share one list, which Bukkit needs in
	 * order to register listeners for this type.
	 */
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	public EnchantDeactivationEvent(final Player player, final String enchantment, final int level, final EffectType effectType) {
		this.player = player;
		this.enchantment = enchantment;
		this.level = level;
		this.effectType = effectType;
	}

	public Player getPlayer() {
		return player;
	}

	public String getEnchantment() {
		return enchantment;
	}
	
	public int getLevel() {
		return level;
	}

	public EffectType getEffectType() {
		return effectType;
	}
	
}
