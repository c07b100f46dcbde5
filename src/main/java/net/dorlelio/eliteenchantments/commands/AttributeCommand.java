/*
 * Handles the attribute subcommand, which builds an item from the attribute registry in
 * AttributeManager and hands it to a chosen online player. The name is checked against that
 * registry first, and only then is the item created with the given level and percent and delivered
 * through PlayerUtils.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandCompletion;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.acf.bukkit.contexts.OnlinePlayer;
import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.pluginapi.player.PlayerUtils;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class AttributeCommand extends BaseCommand {

    @Subcommand("attribute")
    @CommandPermission("eliteenchantments.attribute")
    @CommandCompletion("@players @attributes")
    public void attribute(CommandSender s, OnlinePlayer p, String attribute, @Default("1") Integer level, @Default("100") Integer percent) {

        // An unknown name stops here with a message, so the get call below always finds an entry.
        if (!AttributeManager.getAttributesMap().containsKey(attribute)) {
            Message.ATTRIBUTE__INVALID.msg(s);
            return;
        }

        // A book that does not fit is dropped at the player's feet.
        PlayerUtils.giveItem(p.getPlayer(), AttributeManager.getAttributesMap().get(attribute).createAttribute(level, percent));
    }
}
