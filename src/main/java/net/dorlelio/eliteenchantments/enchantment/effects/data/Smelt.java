/*
 * Arms a one-shot smelt for the player through execute, and onBreak spends it on their next block
 * break. Iron ore, gold ore, stone and sand are swapped for one dropped item of their mapped
 * result. Any other block breaks as usual. The static smeltList is the only state linking the two
 * methods.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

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

public class Smelt extends Effect implements Listener {

    public Smelt() {
        super("SMELT", "Automatically smelt broken ores", "SMELT");
    }

    /**
     * UUIDs may repeat. Each execute adds one entry and each armed break removes one, so two calls
     * to execute arm two breaks.
     */
    public static List<UUID> smeltList = Lists.newArrayList();

    /**
     * Stone maps to itself, so breaking it drops stone rather than its normal drop.
     */
    private Map<Material, Material> materialMap = ImmutableMap.of(
            Material.IRON_ORE, Material.IRON_INGOT,
            Material.GOLD_ORE, Material.GOLD_INGOT,
            Material.STONE, Material.STONE,
            Material.SAND, Material.GLASS
    );

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        smeltList.add(player.getUniqueId());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if(smeltList.contains(player.getUniqueId())) {
            Block block = event.getBlock();
            if (materialMap.containsKey(block.getType())) {
                // Cancelling the event stops the normal drop but also leaves the block in place,
                // so it is set to air by hand two lines below.
                event.setCancelled(true);
                block.getLocation().getWorld().dropItem(block.getLocation(), new ItemStack(materialMap.get(block.getType())));
                block.setType(Material.AIR);
            }
            // The flag is spent on any break, even of a block that is not in the map.
            smeltList.remove(player.getUniqueId());
        }
    }
}
