/*
 * Scales the drops of the next entity a player kills. execute parses arguments[1] as a multiplier
 * and stores it in a static map keyed by the player's UUID. The constructor registers the instance
 * as a listener, so onKill sees each entity death. onKill takes the killer's stored multiplier and
 * clears it after a single kill, whether or not it was applied.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Drops extends Effect implements Listener {
    public Drops() {
        super("DROPS", "Increase the amount of mob drops", "DROPS:[MULTIPLIER]");
        EliteEnchantments.getInstance().getServer().getPluginManager().registerEvents(this, EliteEnchantments.getInstance());
    }

    /**
     * Holds at most one pending multiplier per player, and a later execute replaces an earlier
     * one.
     */
    private static Map<UUID, Double> drops = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        double multiplier = Double.parseDouble(arguments[1]);
        drops.put(player.getUniqueId(), multiplier);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        // Deaths without a killing player are ignored and leave any stored multiplier in place.
        if (event.getEntity().getKiller() == null) return;
        Player killer = event.getEntity().getKiller();
        if (drops.containsKey(killer.getUniqueId())) {
            double multiplier = drops.get(killer.getUniqueId());
            // A player victim uses up the multiplier without scaling anything.
            if (event.getEntity() instanceof Player) {
                drops.remove(killer.getUniqueId());
                return;
            }
            // Each stack amount is multiplied and truncated, so a stack of 3 at 1.5 becomes 4.
            event.getDrops().forEach(itemStack -> itemStack.setAmount((int) (itemStack.getAmount() * multiplier)));
            drops.remove(killer.getUniqueId());
        }
    }
}
