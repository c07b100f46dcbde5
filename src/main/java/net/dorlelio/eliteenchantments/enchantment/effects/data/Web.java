/*
 * Shows cobwebs to other online players in a box around the user for a number of seconds, then
 * restores the view. The cobwebs are sent only as client block changes, so the world itself is not
 * modified.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Web extends Effect {
    public Web() {
        super("WEB", "Spawn webs in a radius which don't effect the summoner", "WEB:[x]:[y]:[z]:[DURATION]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Arguments follow WEB:x:y:z:duration, with duration in seconds.
        spawnWebs(player, Integer.parseInt(arguments[1]), Integer.parseInt(arguments[2]), Integer.parseInt(arguments[3]), Long.parseLong(arguments[4]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    public void spawnWebs(Player player, int x, int y, int z, long duration) {
        Location location = player.getLocation().clone();

        // The casts drop the fractional part of the coordinates to get block positions.
        int playerX = (int) location.getX();
        int playerY = (int) location.getY();
        int playerZ = (int) location.getZ();

        // Each loop runs from centre minus size up to but not including centre plus size, so x = 2
        // covers 4 columns, not 5.
        for (int pX = playerX - x; pX < playerX + x; pX++) {

            for (int pY = playerY - y; pY < playerY + y; pY++) {

                for (int pZ = playerZ - z; pZ < playerZ + z; pZ++) {
                    Location webLocation = new Location(player.getWorld(), pX, pY, pZ);

                    for (Player online : Bukkit.getOnlinePlayers()) {
                        if (online.getUniqueId() == player.getUniqueId()) {
                            continue;
                        }

                        // sendBlockChange alters only what that client sees; the real block's raw
                        // data is passed along.
                        online.sendBlockChange(webLocation, XMaterial.COBWEB.parseMaterial(), webLocation.getBlock().getState().getRawData());
                    }
                }

            }
        }
        // Restore the real blocks for everyone once the duration (in seconds) has passed
        Bukkit.getServer().getScheduler().runTaskLater(EliteEnchantments.getInstance(), () -> {
            // The delay below is duration × 20 ticks, so a duration of 5 restores the blocks after
            // 100 ticks; the box is rebuilt from the saved centre even if the player has moved.
            for (int pX = playerX - x; pX < playerX + x; pX++) {

                for (int pY = playerY - y; pY < playerY + y; pY++) {

                    for (int pZ = playerZ - z; pZ < playerZ + z; pZ++) {
                        Location webLocation = new Location(player.getWorld(), pX, pY, pZ);

                        webLocation.getBlock().getState().update();
                    }

                }
            }

        }, duration * 20);
    }
}
