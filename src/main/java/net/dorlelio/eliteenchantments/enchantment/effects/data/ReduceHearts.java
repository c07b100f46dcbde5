package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReduceHearts extends Effect implements Listener {

    public ReduceHearts() {
        super("REDUCE_HEARTS", "Reduce the amount of hearts for x seconds", "REDUCE_HEARTS:[AMOUNT]:[TIME]");
    }

    /**
     * Targets whose health is reduced now. A listed target is not reduced again until its timer
     * has restored its health.
     */
    public static List<UUID> reducedTargets = Lists.newArrayList();

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        if (target == null || reducedTargets.contains(target.getUniqueId())) return;
        int hearts = Integer.parseInt(args[1]);
        // Health is truncated to whole points before it is stored, so 17.5 comes back as 17.
        int targetHealth = (int) target.getHealth();
        // Health counts half-hearts, so an AMOUNT of 6 leaves three hearts; a target already lower
        // keeps its health.
        target.setHealth(Math.min(hearts, target.getHealth()));
        int duration = Integer.parseInt(args[2]);
        reducedTargets.add(target.getUniqueId());

        // After TIME seconds (TIME times 20 ticks), the stored health is restored, at most to the
        // maximum health then, and the entry is removed.
        new BukkitRunnable() {
            public void run() {
                target.setHealth(Math.min(targetHealth, target.getMaxHealth()));
                reducedTargets.remove(target.getUniqueId());
            }
        }.runTaskLater(EliteEnchantments.getInstance(), duration * 20);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

    @EventHandler
    public void onRegen(EntityRegainHealthEvent event) {
        // While the target is listed, every natural or potion regain is cancelled.
        if (reducedTargets.contains(event.getEntity().getUniqueId())) event.setCancelled(true);
    }

}
