/*
 * Moves the attacking player to the spot one block behind the target, along the way the target
 * faces, but only when that block and the one above are air so a two-block-tall player fits.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TeleportBehind extends Effect {

    public TeleportBehind() {
        super("TELEPORT_BEHIND", "Teleport behind the entity", "TELEPORT_BEHIND");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if (target == null) {
            return;
        }

        // getDirection is a unit vector, so this steps back one block; the location keeps the
        // target's yaw and pitch, so the player arrives facing the target's back.
        Location location = target.getLocation().subtract(target.getLocation().getDirection());
        if (location.getBlock().getType() != Material.AIR) {
            return;
        }

        location.add(0, 1, 0);
        if (location.getBlock().getType() != Material.AIR) {
            return;
        }

        location.subtract(0, 1, 0);
        player.teleport(location);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
