package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Arms a one-shot flag per player, and that player's next block break always clears it, whether or
 * not drops were moved.
 */
public class TeleportDrops extends Effect implements Listener {

    private static List<UUID> teleportList = Lists.newArrayList();

    public TeleportDrops() {
        super("TELEPORT_DROPS", "Teleport drops into your inventory", "TELEPORT_DROPS");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if (!teleportList.contains(player.getUniqueId())) teleportList.add(player.getUniqueId());
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        if (teleportList.contains(player.getUniqueId())) {
            String type = event.getBlock().getType().name();
            // A break another handler cancelled (a protection, say) is left alone, and shulker
            // boxes, spawners and bedrock break normally; the flag is still cleared.
            if (event.isCancelled() || type.contains("SHULKER") || type.contains("SPAWNER") || type.equalsIgnoreCase("BEDROCK")) {
                teleportList.remove(player.getUniqueId());
                return;
            }

            // firstEmpty() returns -1 when no slot is free; the break then proceeds normally and
            // the flag is cleared.
            if (player.getInventory().firstEmpty() == -1) {
                teleportList.remove(player.getUniqueId());
                return;

            }
            event.getBlock().getDrops(event.getPlayer().getItemInHand()).forEach(itemStack -> {
                event.getPlayer().getInventory().addItem(itemStack).values().forEach(left ->
                        event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), left));
            });

            // The block is cleared here because its drops have already been added to the
            // inventory, or dropped at the block where the inventory had no room left.
            event.getBlock().setType(Material.AIR);
            teleportList.remove(player.getUniqueId());

        }
    }
}
