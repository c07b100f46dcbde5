package net.dorlelio.eliteenchantments.utils;

import org.bukkit.entity.Player;

/**
 * A player's experience as total points, with the vanilla cost of each level. Like PlayerUtils'
 * total experience methods, these keep the points exact.
 */
public class EXPUtils {

    /**
     * The total points of the player's levels and bar.
     */
    public static int getPlayerExp(Player player) {
        int exp = 0;
        for (int level = 0; level < player.getLevel(); level++) {
            exp += getExpToNextLevel(level);
        }
        return exp + Math.round(player.getExp() * getExpToNextLevel(player.getLevel()));
    }

    /**
     * Adds the points (or takes them when negative, down to 0) and sets level and bar to match.
     */
    public static void changePlayerExp(Player player, int amount) {
        int exp = Math.max(0, getPlayerExp(player) + amount);
        int level = 0;
        while (exp >= getExpToNextLevel(level)) {
            exp -= getExpToNextLevel(level);
            level++;
        }
        player.setLevel(level);
        player.setExp((float) exp / getExpToNextLevel(level));
    }

    /**
     * Points needed to go from this level to the next one.
     */
    private static int getExpToNextLevel(int level) {
        if (level <= 15) return 2 * level + 7;
        if (level <= 30) return 5 * level - 38;
        return 9 * level - 158;
    }
}
