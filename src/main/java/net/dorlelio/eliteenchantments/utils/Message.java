/*
 * Holds each chat message of the plugin with a built-in default, looks it up by a dotted path in a
 * language file, translates & color codes and sends it to one sender or to all online players.
 * setFile must run before any message is rendered, because toString reads the stored configuration
 * directly. Sending splits a message on newlines, then fills {0}, {1} and so on from the call's
 * arguments in each line before it goes out.
 */
package net.dorlelio.eliteenchantments.utils;

import java.text.SimpleDateFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public enum Message {
	COMMAND__RELOAD("&f&l(&6&lElite&e&lEnchantments&f&l)&e Configuration Files have been reloaded!"),
	COMMAND__LEVEL_MORE_THAN_MAX("&f&l(&6&lElite&e&lEnchantments&f&l)&e This level is more than the max for this enchantment"),
	COMMAND__BLESS("&e&lBLESSED!"),

	ENCHANTMENT__INVALID("&f&l(&6&lElite&e&lEnchantments&f&l)&e That is an invalid enchantment!"),
	ENCHANTMENT__SLOTS_FULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot exceed the max amount of slots on this item! Please use a upgrade orb to continue adding enchantments"),
	/**
	 * The %name%-style tokens here and the {ENCHANT}-style tokens below are not numeric, so
	 * getFinalized leaves them as they are.
	 */
	ENCHANTMENT__POTION_MESSAGE("&b&l[+] &b%name% %level%:&7 Applying %potion-name% %potion-level%"),
	ENCHANTMENT__POTION_MESSAGE_DEACTIVATE("&c&l[-] &c%name% %level%:&7 Removing %potion-name% %potion-level%"),
	ENCHANTMENT__WRONG_ARMOR("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot apply this enchantment to that item!"),
	ENCHANTMENT__HAS_ENCHANTMENT("&f&l(&6&lElite&e&lEnchantments&f&l)&e This item already has this enchantment or higher"),
	ENCHANTMENT__INVALID_GROUP("&f&l(&6&lElite&e&lEnchantments&f&l)&e This group is an invalid group!"),
	/**
	 * Each \n-separated line here is sent as its own chat message by msg and broadcast.
	 */
	ENCHANTMENT__RIGHT_CLICK("&f&l(&6&lElite&e&lEnchantments&f&l)&e To apply this enchantment to an item, simply drag n' drop\n&ethe book onto the item you'd like to enchant in your inventory!\n&7The &bSuccess Rate &7is the chance of the book successfully\n&7being applied to your equipment. The &bDestruction Chance&7 is\n&7the percent chance of your piece of equipment being\n&7&nDESTROYED&7 if the book fails to apply"),
	ENCHANTMENT__BLACKLIST_ENCHANT("&f&l(&6&lElite&e&lEnchantments&f&l)&e This enchantment cannot be applied to an item that has the enchant '{ENCHANT}'"),
	ENCHANTMENT__APPLY("&f&l(&6&lElite&e&lEnchantments&f&l)&e You have successfully applied {ENCHANT} {LEVEL}!"),
	ENCHANTMENT__FAILED("&f&l(&6&lElite&e&lEnchantments&f&l)&e You have failed to apply {ENCHANT} {LEVEL}!"),
	ENCHANTMENT__WHITESCROLL_SAVED("&f&l(&6&lElite&e&lEnchantments&f&l)&e Your item would have been destroyed but your whitescroll saved it"),
	ENCHANTMENT__SLOT_RANK_FULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e You are not skilled enough to add another enchantment to this item.\n&7Purchase a Rank (or an Enchantment Orb) at &cbuy.server.com &7to increase your max custom enchants per item!"),

	ENCHANTER__CANT_AFFORD("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot afford that!"),
	ENCHANTER__ERROR("&f&l(&6&lElite&e&lEnchantments&f&l)&e Error has occurred, please try again"),

	SOUL__ACTIVATED("&a&l** SOUL MODE: &nON&a&l **\n&7Active soul enchantments will now drain soul gems."),
	SOUL__DEACTIVATED("&c&l** SOUL MODE: &nOFF&c&l **\n&7Soul enchantments will no longer drain soul gems."),
	SOUL__AMOUNT("&e&l** SOULS: &n%amount%&e&l **"),
	SOUL__REQUIRED_GEM("&f&l(&6&lElite&e&lEnchantments&f&l)&e You need to have a soul gem in your hand to execute that command!"),
	SOUL__NUMBER_LOW("&f&l(&6&lElite&e&lEnchantments&f&l)&e You need to have a higher value to split souls"),

	ATTRIBUTE__INVALID("&f&l(&6&lElite&e&lEnchantments&f&l)&e That is not a valid attribute!"),
	ATTRIBUTE__IS_ALREADY_MAX("&f&l(&6&lElite&e&lEnchantments&f&l)&e This item already has a maxed attribute"),
	ATTRIBUTE__ALREADY_HAS_ATTRIBUTE("&f&l(&6&lElite&e&lEnchantments&f&l)&e This item already has an attribute!"),

	ITEMS__CANT_APPLY("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot apply this item to that item type!"),
	ITEMS__HOLY_WHITESCROLL__ERROR("&f&l(&6&lElite&e&lEnchantments&f&l)&e This item does not contain a &eWhite Scroll. &cPlease apply one and try again!"),
	ITEMS__ITEM_NAMETAG__ACTIVATION("\n&6&lItemtag Usage\n&61. &7Hold the ITEM you'd like to rename\n&62. &7Send the new name as a chat message with & color codes\n&63. &7Confirm the preview of the new name that is displayed\n"),
	ITEMS__ITEM_NAMETAG__INVALID("&cHold the ITEM you'd like to rename.\n&7Type '&ccancel&7' &7to unqueue this operation"),
	ITEMS__ITEM_NAMETAG__SUCCESS("&f&l(&6&lElite&e&lEnchantments&f&l)&e You have successfully renamed your item to '{NAME}&a'!"),
	ITEMS__ITEM_NAMETAG__CANCELLED("&f&l(&6&lElite&e&lEnchantments&f&l)&e You have successfully cancelled renaming your item!"),
	ITEMS__ITEM_NAMETAG__BLACKLISTED("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot contain blacklisted words!"),
	ITEMS__BLACKSCROLL__NO_ENCHANTS("&f&l(&6&lElite&e&lEnchantments&f&l)&e There are no valid enchantments on this item"),
	ITEMS__ERROR__NULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot apply enchantments to air!"),
	ITEMS__ERROR__CANNOT_APPLY("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot apply this item to that item!"),

	ALCHEMIST__NOT_ENOUGH_XP("&f&l(&6&lElite&e&lEnchantments&f&l)&e You do not have enough EXP to combine these items!"),
	ALCHEMIST__CANT_COMBINE("&f&l(&6&lElite&e&lEnchantments&f&l)&e These items cannot be combined!"),
	ALCHEMIST__SLOTS_FULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e All slots are full!"),

	TINKERER__SUCCESS("&f&l(&6&lElite&e&lEnchantments&f&l)&e Transaction Completed"),
	TINKERER__FULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e Tinkerer is currently full!"),
	TINKERER__INVALID_ITEM("&f&l(&6&lElite&e&lEnchantments&f&l)&e This item cannot be used in the tinkerer!"),

	INVENTORY_FULL("&f&l(&6&lElite&e&lEnchantments&f&l)&e You cannot do this since your inventory is full!"),

	RANK_CHANCE_INCREASE("&f&l(&6&lElite&e&lEnchantments&f&l)&e Due to your rank you have added &a{AMOUNT}&e% to your enchantment!")

	;
	public static SimpleDateFormat sdf;
	/**
	 * Language file shared by all constants; it is null until setFile is called.
	 */
	private static FileConfiguration LANG;
	private String path;
	private String msg;

	/**
	 * Lets a constant name its path directly instead of deriving it; every constant shown uses the
	 * one-argument form.
	 */
	Message(String path, String defaultMessage) {
		this.path = path;
		this.msg = defaultMessage;
	}

	Message(String defaultMessage) {
		// Double underscores become dots, so COMMAND__RELOAD is read from COMMAND.RELOAD and
		// ITEMS__ITEM_NAMETAG__SUCCESS from ITEMS.ITEM_NAMETAG.SUCCESS, while single underscores
		// stay.
		this.path = name().replace("__", ".");
		this.msg = defaultMessage;
	}


	/**
	 * Replaces the configuration for all constants at once, and nothing is cached, so the next
	 * toString reads the new file.
	 */
	public static void setFile(FileConfiguration config) {
		LANG = config;
	}

	@Override
	public String toString() {
		// A path missing from the file falls back to the default text, and & codes are then turned
		// into the client's § color codes, so getDefault and toString differ in both source and
		// formatting.
		return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, msg));
	}

	public String getDefault() {
		// Returns the built-in text with no lookup in the file and no color translation.
		return this.msg;
	}

	public String getPath() {
		return this.path;
	}

	public void msg(CommandSender sender, Object... args) {
		String message = this.toString();
		// Each line is sent as its own chat message, with placeholders filled per line from the
		// same arguments, so {0} works on any line.
		if (message.contains("\n")) {
			for (String entry : message.split("\n")) {
				this.sendMessage(sender, entry, args);
			}
		} else {
			this.sendMessage(sender, message, args);
		}

	}

	public void broadcast(Object... args) {
		String message = this.toString();
		if (message.contains("\n")) {
			for (String entry : message.split("\n")) {
				// Lines form the outer loop, so each player still gets the lines in order;
				// placeholders are filled again for every player and line.
				for (Player player : Bukkit.getOnlinePlayers()) {
					this.sendMessage(player, entry, args);
				}
			}
		} else {
			for (Player player : Bukkit.getOnlinePlayers()) {
				this.sendMessage(player, message, args);
			}
		}

	}

	/**
	 * {n} takes args[n]. Strings and unlisted types leave their placeholder in place; the
	 * index still advances, so positions stay fixed.
	 */
	private String getFinalized(String message, Object... args) {
		int id = 0;

		for (Object object : args) {
			String replace = "{" + id + "}";
			if (message.contains(replace)) {
				// CommandSender is checked before OfflinePlayer; a Player is both, and either way
				// its name is used.
				if (object instanceof CommandSender) {
					message = message.replace(replace, ((CommandSender)object).getName());
				} else if (object instanceof OfflinePlayer) {
					message = message.replace(replace, ((OfflinePlayer)object).getName());
				} else if (object instanceof Location) {
					Location loc = (Location)object;
					// A Location renders as the world name and block coordinates, for example
					// "world, 10, 64, -3".
					message = message.replace(replace, loc.getWorld().getName() + ", " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
				} else if (object instanceof Double) {
					// Double and Integer use their Java string form, so 2.5 becomes "2.5".
					message = message.replace(replace, "" + object);
				} else if (object instanceof Integer) {
					message = message.replace(replace, "" + object);
				} else if (object instanceof ItemStack) {
					message = message.replace(replace, this.getItemStackName((ItemStack)object));
				}
			}

			++id;
		}

		return message;
	}

	private void sendMessage(CommandSender target, String message, Object... args) {
		// Runs after toString has translated colors, so & codes inside inserted names are not
		// converted.
		target.sendMessage(this.getFinalized(message, args));
	}
	
	private String getItemStackName(ItemStack it) {
		// Falls back to the material name with spaces for underscores, so DIAMOND_SWORD gives
		// "DIAMOND SWORD"; a custom display name is returned as stored.
		String name = it.getType().toString().replace("_", " ");
		if (it.hasItemMeta()) {
			if (it.getItemMeta().hasDisplayName()) {
				return it.getItemMeta().getDisplayName();
			}
		}
		return name;
	}
	
}
