/*
 * Removes the named potion effect from the player if the name is a known PotionEffectType and the
 * player has that effect. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurePermanent extends Effect {

    public CurePermanent() {
        super("CURE_PERMANENT", "Removes a potion effect from a player", "CURE_PERMANENT:[EFFECT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // An unknown effect name gives null here, which ends the call before anything is removed.
        PotionEffectType type = PotionEffectType.getByName(arguments[1]);
        // Returns early when the name is no potion type or the effect is absent.
        if(type == null || !player.hasPotionEffect(type))
            return;

        // Clears the player's active effect of this type.
        player.removePotionEffect(type);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
