/*
 * Removes one named potion effect from the player when the name resolves to a PotionEffectType and
 * the player currently has it. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Cure extends Effect {

    public Cure() {
        super("CURE", "Removes a potion effect from a player " +
                "(excluding permanent effects)", "CURE:[EFFECT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // getByName yields null for a name that matches no effect type, and the check below turns
        // that into a silent return.
        PotionEffectType type = PotionEffectType.getByName(arguments[1]);
        // Returns early when the name is no potion type or the player does not currently have that
        // effect.
        if(type == null || !player.hasPotionEffect(type))
            return;
        player.removePotionEffect(type);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
