/*
 * Moves a percentage of a hit player's economy balance to the attacker.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StealMoneyPercent extends Effect {

    public StealMoneyPercent() {
        super("STEAL_MONEY_PERCENT", "Steal % of player's balance, from one player to another", "STEAL_MONEY_PERCENT:[PERCENTAGE]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(!(target instanceof Player)) return;
        OfflinePlayer victim = (OfflinePlayer) target;
        // Any % sign is stripped before parsing, so "15%" and "15" act the same. For example, a
        // balance of 2000 and 15% give 2000 / 100 * 15 = 300.
        double amount = (EliteEnchantments.getEconomy().getBalance(victim) / 100) * Double.parseDouble(arguments[1].replace("%", ""));
        // There is no has() check here. For a non-negative balance and a percentage up to 100, the
        // amount stays within the victim's balance.
        EliteEnchantments.getEconomy().withdrawPlayer(victim, amount);
        EliteEnchantments.getEconomy().depositPlayer(player, amount);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
