/*
 * Opens the alchemist menu, either for the sender or, through the open subcommand and its
 * permission, for a named online player. Both paths first read the Enabled flag from the alchemist
 * config, which counts as true when missing, and return with no message when it is false.
 * Constructing an Alchemist with the player is the only opening step.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.gui.alchemist.Alchemist;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("alchemist|wizard|combiner")
public class AlchemistCommand extends BaseCommand {

    @Default
    public void init(CommandSender s) {
        if (!EliteEnchantments.getInstance().alchemist.getConfig().getBoolean("Enabled", true))
            return;

        // The default path casts the sender to Player, so it serves players opening the menu for
        // themselves, with no permission check.
        new Alchemist((Player) s);
    }
    @Subcommand("open")
    @CommandPermission("eliteenchantments.openalchemist")
    public void openAlchemist(CommandSender s, OnlinePlayer player) {
        if (!EliteEnchantments.getInstance().alchemist.getConfig().getBoolean("Enabled", true))
            return;

        new Alchemist(player.getPlayer());
    }
}
