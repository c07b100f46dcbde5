package net.dorlelio.eliteenchantments.utils;

import net.dorlelio.eliteenchantments.pluginapi.player.PlayerUtils;

import org.bukkit.entity.Player;

/**
 * A player's experience as total points, through PlayerUtils' total experience methods, which keep
 * the points exact.
 */
public class EXPUtils {

    /**
     * The total points of the player's levels and bar.
     */
    public static int getPlayerExp(Player player) {
        return PlayerUtils.getTotalExperience(player);
    }

    /**
     * Adds the points (or takes them when negative, down to 0) and sets level and bar to match.
     */
    public static void changePlayerExp(Player player, int amount) {
        PlayerUtils.setTotalExperience(player, Math.max(0, getPlayerExp(player) + amount));
    }
}
