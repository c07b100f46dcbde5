/*
 * Tells whether a UUID is on the team of the player's ASkyBlock island; a player without an island
 * gives false.
 */
package net.dorlelio.eliteenchantments.utils;

import com.wasteofplastic.askyblock.ASkyBlockAPI;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Skyblock {

	public static boolean isMember(Player player, UUID uuid) {
		if (ASkyBlockAPI.getInstance().hasIsland(player.getUniqueId())) {
			return ASkyBlockAPI.getInstance().getTeamMembers(player.getUniqueId()).contains(uuid);
		}
		return false;
	}
}
