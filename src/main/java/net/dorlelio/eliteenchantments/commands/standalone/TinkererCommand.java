/*
 * Opens the tinkerer menu for the sender by default, or, through the open subcommand and its
 * permission, for a named online player. Constructing TinkererGUI with the player is the only
 * step, so all opening work happens in that constructor.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.enchantment.gui.tinkerer.TinkererGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("tinkerer|tinker")
public class TinkererCommand extends BaseCommand {
    @Default
    public void open(CommandSender s) {
        // The default path has no permission check and casts the sender to Player.
        new TinkererGUI((Player) s);
    }

    @Subcommand("open")
    @CommandPermission("eliteenchantments.opentinkerer")
    public void openTinkerer(CommandSender s, OnlinePlayer player) {
        new TinkererGUI(player.getPlayer());
    }
}
