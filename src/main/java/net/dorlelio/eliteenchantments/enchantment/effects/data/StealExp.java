/*
 * Moves a fixed amount of experience from a hit player to the attacker, but only when the victim
 * holds at least that much.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.utils.EXPUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StealExp extends Effect {

    public StealExp() {
        super("STEAL_EXP", "Steal exp from one player to another", "STEAL_EXP:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(!(target instanceof Player)) return;
        Player victim = (Player) target;
        int amount = Integer.parseInt(arguments[1]);
        // The transfer is all or nothing: a victim holding 30 experience who is hit for 50 loses
        // none, and the attacker gains none.
        if(EXPUtils.getPlayerExp(victim) >= amount) {
            // The victim is debited before the attacker is credited, by the same amount.
            EXPUtils.changePlayerExp(victim, -amount);
            EXPUtils.changePlayerExp(player, amount);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
