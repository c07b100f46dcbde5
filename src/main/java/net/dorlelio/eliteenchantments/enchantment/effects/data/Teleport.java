/*
 * Moves the attacker to the hit entity's location at the moment the effect runs.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Teleport extends Effect {

    public Teleport() {
        super("TELEPORT", "Teleport to player you hit", "TELEPORT");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // With no target the effect does nothing. Any living entity, not only a player, is a valid
        // destination.
        if(target != null) {
            player.teleport(target);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

}
