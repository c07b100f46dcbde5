/*
 * Puts the target on a CooldownManager cooldown keyed by enchantment:: plus the enchantment name,
 * for the configured time. An already running cooldown under that key is left untouched.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DisableEnchantment extends Effect {

    public DisableEnchantment() {
        super("DISABLE_ENCHANTMENT",
                "Disable a certain enchantment",
                "DISABLE_ENCHANTMENT:[ENCHANT]:[TIME]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(target == null)
            return;
        // This check keeps a second trigger from restarting or stacking the timer, so the first
        // cooldown runs out on its own schedule.
        if(CooldownManager.isInCooldown(target.getUniqueId(), "enchantment::" + arguments[1]))
            return;
        // A non-numeric TIME throws NumberFormatException before any cooldown starts.
        new CooldownManager(target.getUniqueId(), "enchantment::" + arguments[1], Integer.parseInt(arguments[2])).start();
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
