/*
 * Tells Bukkit listeners that a player revealed an enchantment, carrying its name, level and an
 * integer success value; it is not cancellable and its fields never change after construction.
 */
package net.dorlelio.eliteenchantments.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantRevealEvent extends Event {

	private final Player player;

	private final String enchantment;
	
	private final int level;
	
	private final int success;

	/**
	 * One shared list returned by both handler getters, as Bukkit requires.
	 */
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public EnchantRevealEvent(final Player player, final String enchantment, final int level, final int success) {
		this.player = player;
		this.enchantment = enchantment;
		this.level = level;
		this.success = success;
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

	public int getSuccess() {
		return success;
	}

}
