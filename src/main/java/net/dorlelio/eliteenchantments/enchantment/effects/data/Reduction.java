/*
 * Stores a one-time damage reduction for the wielder and applies it to the next hit the wielder
 * takes from an entity, then drops it.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Reduction extends Effect implements Listener {

    public Reduction() {
        super("REDUCTION", "Reduce incoming damage", "REDUCTION:[PERCENTAGE]");
    }

    public static HashMap<UUID, String[]> reductionMap = Maps.newHashMap();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // The whole argument array is kept, and PERCENTAGE is read from index 1 when the hit
        // comes. A new call replaces any reduction still pending.
        reductionMap.put(player.getUniqueId(), args);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player entity = (Player) event.getEntity();
        if (reductionMap.containsKey(entity.getUniqueId())) {
            // PERCENTAGE 25 gives a factor of 0.75, so 20 damage becomes 15; 100 brings the damage
            // to zero.
            double reduction = 1 - Double.parseDouble(reductionMap.get(entity.getUniqueId())[1]) / 100;
            event.setDamage(event.getDamage() * reduction);
            reductionMap.remove(entity.getUniqueId());
        }
    }
}
