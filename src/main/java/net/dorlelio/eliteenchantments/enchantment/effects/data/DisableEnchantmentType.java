/*
 * Puts the target on a CooldownManager cooldown keyed by enchantment_type:: plus the type name,
 * for the configured time. No new cooldown starts while one is running under the same key.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DisableEnchantmentType extends Effect {

    public DisableEnchantmentType() {
        super("DISABLE_ENCHANTMENT_TYPE",
                "Disable a whole enchantment type",
                "DISABLE_ENCHANTMENT_TYPE:[TYPE]:[TIME]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(target == null)
            return;

        // The enchantment_type:: prefix keeps these keys apart from the enchantment:: keys used by
        // DisableEnchantment, so a type and an enchantment with the same name do not collide.
        if(CooldownManager.isInCooldown(target.getUniqueId(), "enchantment_type::" + arguments[1]))
            return;
        // A non-numeric TIME throws NumberFormatException before any cooldown starts.
        new CooldownManager(target.getUniqueId(), "enchantment_type::" + arguments[1], Integer.parseInt(arguments[2])).start();
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

}
