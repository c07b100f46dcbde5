/*
 * Sets the velocity of the wielder or the target to its own facing direction scaled by minus
 * AMOUNT, which throws it backwards from where it looks; remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Knockback extends Effect {

    public Knockback() {
        super("KNOCKBACK", "Increase knockback of target or player", "KNOCKBACK:[PLAYER/TARGET]:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // AMOUNT must be an integer. An AMOUNT of 2 gives a velocity twice the unit facing vector,
        // reversed. Any second value other than PLAYER picks the target.
        int increase = Integer.parseInt(args[2]);
        if (args[1].equalsIgnoreCase("PLAYER")) {
            player.setVelocity(player.getLocation().getDirection().multiply(-increase));
        } else if (target != null) {
            target.setVelocity(target.getLocation().getDirection().multiply(-increase));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }

}
