// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;

/** A connected player. */
public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();

    void setDisplayName(String name);

    boolean performCommand(String command);

    boolean isSneaking();

    void setSneaking(boolean sneak);

    boolean isSprinting();

    void setSprinting(boolean sprinting);

    boolean isFlying();

    void setFlying(boolean value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void stopSound(Sound sound);

    @Deprecated
    void sendBlockChange(Location loc, Material material, byte data);

    void updateInventory();

    float getExp();

    void setExp(float exp);

    int getLevel();

    void setLevel(int level);

    int getTotalExperience();

    void setTotalExperience(int exp);

    void giveExp(int amount);

    int getExpToLevel();

    int getFoodLevel();

    void setFoodLevel(int value);

    @Deprecated
    void hidePlayer(Player player);

    void hidePlayer(Plugin plugin, Player player);

    @Deprecated
    void showPlayer(Player player);

    void showPlayer(Plugin plugin, Player player);

    boolean canSee(Player player);
}
