/*
 * Carries the details of one enchantment activation to Bukkit listeners, which may cancel it
 * through setCancelled. Every field except the cancel flag is fixed at construction and read
 * through getters. The static handler list is shared by every instance, as Bukkit's event system
 * requires.
 */
package net.dorlelio.eliteenchantments.api;

import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class EnchantActivationEvent extends Event implements Cancellable {

	private final Player player;
	
	private final LivingEntity entity;
	
	private final String enchantment;

	private final int level;
	
	private final EffectType effectType;
	
	private final boolean soulEnchant;
	
	private final int cooldown;
	
	private final double chance;

	/**
	 * Bukkit finds listeners for this event type through the static getHandlerList, so it and
	 * getHandlers must return this same list.
	 */
	private static final HandlerList handlers = new HandlerList();
	
	/**
	 * Starts false; listeners set it, and the code that fires the event decides what a true value
	 * prevents.
	 */
	private boolean cancelled;
	
	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * Stores the arguments as given, with no null or range checks.
	 */
	public EnchantActivationEvent(final Player player, final LivingEntity entity, final String enchantment, final int level, final EffectType effectType, final boolean soulEnchant, final int cooldown, final double chance) {
		this.player = player;
		this.entity = entity;
		this.enchantment = enchantment;
		this.level = level;
		this.effectType = effectType;
		this.soulEnchant = soulEnchant;
		this.cooldown = cooldown;
		this.chance = chance;
	}

	public Player getPlayer() {
		return player;
	}

	public LivingEntity getEntity() {
		return entity;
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

	public boolean isSoulEnchant() {
		return soulEnchant;
	}

	public int getCooldown() {
		return cooldown;
	}

	public double getChance() {
		return chance;
	}
}
