/*
 * Registered under WAIT with a seconds argument in its usage, but neither method here acts or
 * reads its arguments, so any waiting happens outside this class.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Wait extends Effect {
    public Wait() {
        super("WAIT", "Wait x seconds before next effect", "WAIT:[SECOND]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
