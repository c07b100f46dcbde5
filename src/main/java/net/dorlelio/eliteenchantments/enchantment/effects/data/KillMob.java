/*
 * Kills the target outright by setting its health to zero instead of dealing damage, so armor does
 * not reduce it. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KillMob extends Effect {
    public KillMob() {
        super("KILL_MOB", "Kills the entity", "KILL_MOB");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // A null target, as on an effect with no one to hit, does nothing.
        if(target == null || !(target instanceof Damageable)) return;
        target.setHealth(0);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
