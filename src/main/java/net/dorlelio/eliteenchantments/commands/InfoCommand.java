/*
 * Lists in chat every effect type, then every condition with its argument text, as defined by the
 * effects enums, under two headings.
 */
package net.dorlelio.eliteenchantments.commands;

import java.util.Arrays;

import net.dorlelio.eliteenchantments.EliteEnchantmentsCMD;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.enchantment.effects.Conditions;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class InfoCommand extends EliteEnchantmentsCMD {

    @Subcommand("info")
    public void getValues(CommandSender s){
        Chat.msg(s, "","&e&lEffect Types");

        Arrays.stream(EffectType.values()).forEach(e -> Chat.msg(s,"&e* &6" + e.toString()));

        Chat.msg(s,"","&e&lConditions");

        // Each condition line joins the enum's name and arguments fields with a space, so new
        // constants show up here with no change to this command.
        Arrays.stream(Conditions.ConditionsEnum.values()).forEach(c -> Chat.msg(s,"&e* &6" + c.name + " " + c.arguments));
    }
}
