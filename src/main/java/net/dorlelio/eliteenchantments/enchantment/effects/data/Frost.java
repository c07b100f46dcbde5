/*
 * Fakes a patch of packed ice and snow under a victim player and debuffs them while they stand on
 * it. spawnSquare sends client-side block changes for each non-air floor block in a 6 by 6 area to
 * every online player. It records the position above each of those blocks in the static
 * locationMap under the victim's UUID. Then it calls updateBlockStates, which after 400 ticks
 * resends the real blocks and removes those positions. onMove applies the debuffs while the
 * victim's truncated position matches a stored one. The world's actual blocks are never changed.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Frost extends Effect implements Listener {
    /**
     * Maps a victim's UUID to the positions where standing triggers debuffs, and it may hold
     * duplicates where patches overlap.
     */
    public static HashMap<UUID, List<Location>> locationMap = Maps.newHashMap();

    public Frost() {
        super("FROST", "Replicate permafrost enchant on cosmicpvp", "FROST");
    }

    /**
     * After 400 ticks (20 seconds), resends the real blocks over the same x/z range and drops this
     * patch's positions from the player's entry, and the entry once it is empty. The map parameter
     * shadows the field.
     */
    public void updateBlockStates(Player victim, Location originLocation, Location primaryLocation, Location secondaryLocation, HashMap<UUID, List<Location>> locationMap) {
        Bukkit.getServer().getScheduler().runTaskLater(EliteEnchantments.getInstance(), () -> {
                // Uses the same half-open ranges as spawnSquare, so x 10.5 covers columns 7
                // through 12.
                for (int x = (int) primaryLocation.getX(); x < (int) secondaryLocation.getX(); x++)
                    for (int z = (int) primaryLocation.getZ(); z < (int) secondaryLocation.getZ(); z++) {
                        Block floorBlock = new Location(originLocation.getWorld(), x, originLocation.getY() - 1, z).getBlock();
                        floorBlock.getState().update();
                        locationMap.computeIfPresent(victim.getUniqueId(), (uuid, blocks) -> {
                            // Location equality compares world, coordinates, yaw and pitch, and
                            // all these locations have zero yaw and pitch. So this matches by
                            // block position and removes one copy per position, leaving an
                            // overlapping patch's entries intact.
                            blocks.remove(floorBlock.getLocation().add(0, 1, 0));
                            return blocks.isEmpty() ? null : blocks;
                        });
                    }
        }, 400L);
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // A null target or a non-player target is skipped, because instanceof is false for both.
        if(!(target instanceof Player)) return;
        spawnSquare((Player) target);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if(!locationMap.containsKey(player.getUniqueId())) return;
        Location location = player.getLocation();
        // Truncates like spawnSquare so positions can match the stored block positions.
        int locX = (int) location.getX(), locY = (int) location.getY(), locZ = (int) location.getZ();
        Location block = new Location(location.getWorld(), locX, locY, locZ);
        // Only positions recorded by spawnSquare trigger the debuffs, and air gaps never count.
        if(!locationMap.get(player.getUniqueId()).contains(block)) return;
        // Each qualifying move refreshes 60-tick (3 second) effects at amplifier 3, which is level
        // IV.
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 60, 3));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 3));
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, 3));
    }

    public void spawnSquare(Player player) {
        // Clones the location so the reused origin is not the player's live location object.
        Location location = player.getLocation().clone();
        Location locationOne = new Location(location.getWorld(), location.getX() - 3, location.getY() - 1, location.getZ() - 3);
        // The corners are ±3 on x and z and one block below the feet, so the truncated loops cover
        // 6 by 6 columns.
        Location locationTwo = new Location(location.getWorld(), location.getX() + 3, location.getY() - 1, location.getZ() + 3);

        for (int x = (int) locationOne.getX(); x < (int) locationTwo.getX(); x++) {
            for (int z = (int) locationOne.getZ(); z < (int) locationTwo.getZ(); z++) {
                Location floor = new Location(location.getWorld(), x, location.getY() - 1, z);
                Block block = floor.getWorld().getBlockAt(floor);
                if (block == null) continue;
                // Air is skipped, so no fake block appears over gaps and no position is stored for
                // them.
                if (block.getType() == Material.AIR) continue;
                // nextInt(0, 2) returns 0 or 1, which gives an even split between packed ice and
                // snow.
                if ((ThreadLocalRandom.current().nextInt(0, 2)) == 0) {
                    // The change is sent only to players online at this moment, and players who
                    // join later see the real blocks.
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        online.sendBlockChange(floor, XMaterial.PACKED_ICE.parseMaterial(), (byte) 0);
                    }
                } else {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        online.sendBlockChange(floor, XMaterial.SNOW_BLOCK.parseMaterial(), (byte) 0);
                    }
                }

                // Reuses the victim's existing list so several patches add up, and creates a list
                // on first use.
                List<Location> blocks = locationMap.get(player.getUniqueId());
                if (blocks == null) {
                    blocks = Lists.newArrayList();
                }

                // Stores the block position one above the floor, where the victim's feet are.
                blocks.add(block.getLocation().add(0, 1, 0));
                locationMap.put(player.getUniqueId(), blocks);
            }
        }

        // Passes the shared field as the map for the delayed cleanup.
        updateBlockStates(player, location, locationOne, locationTwo, locationMap);
    }

}
