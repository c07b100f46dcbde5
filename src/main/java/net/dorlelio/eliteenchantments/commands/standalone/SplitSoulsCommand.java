/*
 * Splits part of the souls off a held soul gem into a new gem. The hand must hold a soul gem, and
 * the amount must be positive and leave at least one soul behind. If so, the souls are removed
 * from the held gem, a new gem of that amount is added to the inventory, and the anvil sound
 * plays.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.enchantment.items.SoulGem;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@CommandAlias("splitsouls|splitsoul")
public class SplitSoulsCommand extends BaseCommand {
    @Default
    public void splitSouls(CommandSender s, int amount) {

        Player player = (Player) s;

        ItemStack item = player.getItemInHand();

        if (item == null || item.getType() == Material.AIR) {
            Message.SOUL__REQUIRED_GEM.msg(player);
            return;
        }

        SoulGem soulGemManager = EliteEnchantments.getInstance().getSoulGemManager();

        if (!soulGemManager.isSoulGem(item)) {
            Message.SOUL__REQUIRED_GEM.msg(player);
            return;
        }

        if (amount <= 0) {
            Message.SOUL__NUMBER_LOW.msg(player);
            return;
        }

        // Asking for more souls than the gem holds, or for exactly all of them, ends with no
        // message. For example, a gem of 10 split by 4 becomes gems of 6 and 4, while 10 or 11
        // does nothing.
        if (soulGemManager.getSoulAmount(item) < amount)
            return;

        if (soulGemManager.getSoulAmount(item) - amount == 0) {
            return;
        }

        // The reduced gem from removeSouls is written back to the hand first. Then a gem holding
        // exactly the given amount is added.
        player.setItemInHand(soulGemManager.removeSouls(item, amount));

        player.getInventory().addItem(soulGemManager.getItem(amount));
        XSound.BLOCK_ANVIL_USE.playSound(player);
    }
}
