/*
 * Puts a player hit by this effect under a cooldown named "silence_value", whose length is the
 * [TIME] value from its arguments.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Silence extends Effect {

    public Silence() {
        super("SILENCE", "Negate all enchantments of a user for a time", "SILENCE:[TIME]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(target instanceof Player) {
            // A player who is already silenced keeps the running cooldown; a new hit neither
            // restarts nor extends it.
            if(CooldownManager.isInCooldown(target.getUniqueId(), "silence_value")) return;
            // arguments[1] must parse as an integer, or parseInt throws NumberFormatException.
            new CooldownManager(target.getUniqueId(), "silence_value", Integer.parseInt(arguments[1])).start();
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }


}
