/*
 * Arms a one-shot area break. execute stores a radius per player in a shared static map, and the
 * next block that player breaks triggers onBreak. onBreak breaks each eligible block in a cube
 * around the broken block, then clears the entry. Each block broken this way costs the held item
 * one point of durability.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Trench extends Effect implements Listener {

    public static HashMap<UUID, Integer> trenchMap = Maps.newHashMap();

    public Trench() {
        super("TRENCH", "Trench out a area", "TRENCH:[VALUE]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // A second call before a break replaces the stored radius rather than adding to it.
        trenchMap.put(player.getUniqueId(), Integer.valueOf(arguments[1]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        if (trenchMap.containsKey(player.getUniqueId())) {
            int radius = trenchMap.get(player.getUniqueId());
            ItemStack itemInHand = player.getItemInHand();

            Location location = event.getBlock().getLocation();
            // The cube spans radius blocks each way inclusive, so radius 1 covers 3×3×3 = 27
            // positions, including the broken block itself.
            for (int x = location.getBlockX() - radius; x <= location.getBlockX() + radius; x++) {
                for (int y = location.getBlockY() - radius; y <= location.getBlockY() + radius; y++) {
                    for (int z = location.getBlockZ() - radius; z <= location.getBlockZ() + radius; z++) {
                        Block blockAt = location.getWorld().getBlockAt(x, y, z);

                        String type = blockAt.getType().name();
                        if (type.equalsIgnoreCase("AIR") || type.contains("SHULKER") || type.contains("SPAWNER") || type.equalsIgnoreCase("BEDROCK")) {
                            continue;
                        }


                        // A cancelled break skips every position, yet the map entry is still
                        // removed below.
                        if (event.isCancelled()) {
                            continue;
                        }

                        // Protection checks run per block, so a denied block is skipped without
                        // costing durability.
                        if (EliteEnchantments.getInstance().isWorldguardEnabled()) {
                            if (!EliteEnchantments.getInstance().worldGuardAPI.canBreak(player, blockAt)) {
                                continue;
                            }
                        }

                        if (EliteEnchantments.getInstance().isFactionsEnabled()) {
                            if (!EliteEnchantments.getFactionsInstance().canUse(blockAt.getLocation(), player)) {
                                continue;
                            }
                        }

                        if (itemInHand != null && itemInHand.getType() != Material.AIR) {
                            // Durability here counts damage taken; once it reaches the type's
                            // maximum, the item is replaced by air instead of being damaged
                            // further.
                            if (itemInHand.getDurability() >= itemInHand.getType().getMaxDurability()) {
                                player.setItemInHand(new ItemStack(Material.AIR));
                            } else {
                                itemInHand.setDurability((short) (itemInHand.getDurability() + 1));
                                player.setItemInHand(itemInHand);
                            }
                        }

                        // breakNaturally drops the block's items at its own position, not into the
                        // inventory.
                        blockAt.breakNaturally();
                    }
                }
            }
            // Removing the entry makes the effect apply to one break only; execute must run again
            // to re-arm it.
            trenchMap.remove(player.getUniqueId());
        }
    }
}
