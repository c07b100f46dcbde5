/*
 * Lets a player break one block of a configured type with a single left click. execute only
 * records the block type name for the player in a shared static map. onInteract reads that entry
 * on a left click on a block and checks Factions at both the block and the player, then
 * WorldGuard. It then breaks the block naturally and clears the entry. Each execute replaces any
 * earlier pending type.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Breaker extends Effect implements Listener {

    /**
     * Holds one pending block type name per player UUID, and a later put overwrites it. Entries
     * are cleared only by a break or a Factions refusal.
     */
    private static HashMap<UUID, String> breakerList = Maps.newHashMap();

    public Breaker() {
        super("BREAKER", "Instantly break block (Interact ONLY)", "BREAKER:[BLOCK]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        breakerList.put(player.getUniqueId(), arguments[1]);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (event.getAction() == Action.LEFT_CLICK_BLOCK && breakerList.containsKey(player.getUniqueId())) {

            // With Factions enabled, the pending entry is dropped if the player may not use either
            // the clicked block's location or their own location.
            if (EliteEnchantments.getInstance().isFactionsEnabled()
                    && (!EliteEnchantments.getFactionsInstance().canUse(event.getClickedBlock().getLocation(), player)
                    || !EliteEnchantments.getFactionsInstance().canUse(event.getPlayer().getLocation(), player))) {
                breakerList.remove(player.getUniqueId());
                return;
            }

            Block block = event.getClickedBlock();
            // The material name is compared ignoring case, so BREAKER:stone matches STONE. A click
            // on a block that does not match leaves the entry in place for later clicks.
            if (block != null && block.getType().toString().equalsIgnoreCase(breakerList.get(player.getUniqueId()))) {
                if (EliteEnchantments.getInstance().isWorldguardEnabled()) {
                    // A WorldGuard refusal returns without removing the entry, so the pending
                    // break survives.
                    if (!EliteEnchantments.getInstance().worldGuardAPI.canBreak(player, block))
                        return;
                }
                event.getClickedBlock().breakNaturally();
                breakerList.remove(player.getUniqueId());
            }
        }
    }

}
