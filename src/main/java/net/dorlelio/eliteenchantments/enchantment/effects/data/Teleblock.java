/*
 * Stops a hit player from throwing ender pearls for a time. execute starts a "teleblock_effect"
 * cooldown on the target, and onTeleport cancels pearl launches by any player while
 * CooldownManager reports that cooldown as active. The cooldown is the only link between the two
 * methods.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Teleblock extends Effect implements Listener {

    public Teleblock() {
        super("TELEBLOCK", "Block users from teleporting", "TELEBLOCK:[TIME]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(target instanceof Player) {
            // Every hit starts a new CooldownManager, with arguments[1] as its length and no
            // isInCooldown check first, as Silence has.
            new CooldownManager(target.getUniqueId(), "teleblock_effect", Integer.parseInt(arguments[1])).start();
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

    @EventHandler
    public void onTeleport(ProjectileLaunchEvent event) {
        // Only ender pearls thrown by players are checked. This listener leaves other projectiles
        // and other kinds of teleport alone.
        if(event.getEntity() instanceof EnderPearl) {
            if(event.getEntity().getShooter() instanceof Player) {
                if(CooldownManager.isInCooldown(((Player) event.getEntity().getShooter()).getUniqueId(), "teleblock_effect")) {
                    event.setCancelled(true);
                }
            }
        }
    }

}
