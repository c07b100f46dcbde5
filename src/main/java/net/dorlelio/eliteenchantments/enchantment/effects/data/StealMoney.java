/*
 * Moves a fixed sum from a hit player's economy balance to the attacker's, through the economy
 * service the plugin returns.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StealMoney extends Effect {

    public StealMoney() {
        super("STEAL_MONEY", "Steal money from one player to another", "STEAL_MONEY:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if(!(target instanceof Player)) return;
        // Player extends OfflinePlayer, so this cast always succeeds after the instanceof check.
        OfflinePlayer victim = (OfflinePlayer) target;
        double amount = Double.parseDouble(arguments[1]);
        // A victim who cannot cover the full amount loses nothing; there is no partial transfer.
        if(!EliteEnchantments.getEconomy().has(victim, amount)) return;
        EliteEnchantments.getEconomy().withdrawPlayer(victim, amount);
        EliteEnchantments.getEconomy().depositPlayer(player, amount);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
