/*
 * Reloads the plugin's config files and rebuilds the enchantments from them. The main config is
 * reloaded first, then the enchant, items, groups and lang files. Next the message source is
 * pointed at the fresh lang config. Only after that are the enchantments rebuilt, so the rebuild
 * runs after all the files have been read again.
 */
package net.dorlelio.eliteenchantments.commands;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Subcommand;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.command.CommandSender;

@CommandAlias("ee|eliteenchantments|eliteenchants|eenchants")
public class ReloadCommand extends BaseCommand {
    @Subcommand("reload")
    @CommandPermission("eliteenchantments.reload")
    public void reload(CommandSender s) {
        Chat.msg(s, "&c&l(!) &cReloading...");

        EliteEnchantments.getInstance().reloadConfig();

        EliteEnchantments.getInstance().enchant.reload();
        EliteEnchantments.getInstance().items.reload();
        EliteEnchantments.getInstance().groups.reload();
        EliteEnchantments.getInstance().lang.reload();
        // The lang config is handed over after its own reload, so messages are read from the newly
        // loaded file.
        Message.setFile(EliteEnchantments.getInstance().lang.getConfig());

        EliteEnchantments.getInstance().reloadEnchantments();

        Chat.msg(s, "&c&l(!) &cALL Files have been reloaded!","&4&oPlease remember to use this with caution, it does not replace restarting your server");
    }
}
