/*
 * Opens the enchanter menu for the sender, cast to Player, by building an EnchanterGUI with the
 * plugin instance and calling openEnchanter. No permission or enabled check is made here.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.enchantment.gui.EnchanterGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("enchanter")
public class EnchanterCommand extends BaseCommand {
    @Default
    public void init(CommandSender s) {
        new EnchanterGUI(EliteEnchantments.getInstance()).openEnchanter((Player) s);
    }
}
