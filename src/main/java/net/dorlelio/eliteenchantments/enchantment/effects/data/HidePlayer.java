/*
 * Hides the player from every other online non-operator and shows them again after 120 ticks (6
 * seconds), or earlier when they damage an entity. playerHidden is a static list that both the
 * delayed task and onHit check before revealing. Operators never get the hide call, and remove is
 * empty, so only the timer or a hit reveals the player.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.UUID;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HidePlayer extends Effect implements Listener {
    public static List<UUID> playerHidden = Lists.newArrayList();

    public HidePlayer() {
        super("HIDE_PLAYER", "Hide Player", "HIDE_PLAYER");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

        Bukkit.getOnlinePlayers().stream().filter(other -> other.getUniqueId() != player.getUniqueId() && !other.isOp()).forEach(other -> {
            other.hidePlayer(player);
            // One copy of the UUID is added per viewer, and with no other non-operators online
            // nothing is added, so the timer and hits do nothing.
            playerHidden.add(player.getUniqueId());
        });

        new BukkitRunnable() {
            @Override
            public void run() {
                // A hit may already have revealed the player, and then the delayed task finds no
                // entry and skips.
                if (playerHidden.contains(player.getUniqueId())) {
                    Bukkit.getOnlinePlayers().stream().filter(other -> other.getUniqueId() != player.getUniqueId() && !other.isOp()).forEach(other -> {
                        // Each viewer iteration removes one copy, matching the copies added when
                        // the viewer count is unchanged.
                        playerHidden.remove(player.getUniqueId());
                        other.showPlayer(player);
                    });
                }
            }
        }.runTaskLater(EliteEnchantments.getInstance(), 120L);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Only direct player damagers count, and for projectile hits the damager is the
        // projectile.
        if(event.getDamager() instanceof Player) {
            Player player = ((Player)event.getDamager());
            if(playerHidden.contains(player.getUniqueId())) {
                Bukkit.getOnlinePlayers().stream().filter(other -> other.getUniqueId() != player.getUniqueId() && !other.isOp()).forEach(other -> {
                    playerHidden.remove(player.getUniqueId());
                    other.showPlayer(player);
                });
            }

        }

    }
}
