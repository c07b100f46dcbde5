/*
 * Runs with no arguments under any of the four aliases and opens a new HelpGUI for the sender,
 * which the cast requires to be a Player.
 */
package net.dorlelio.eliteenchantments.attributes.commands;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.attributes.gui.HelpGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@CommandAlias("titan|titanhelp|titanattribute|attributes")
public class TitanCommand extends BaseCommand {

	@Default
	public void open(CommandSender commandSender) {
		new HelpGUI().openInventory((Player) commandSender);
	}
}
