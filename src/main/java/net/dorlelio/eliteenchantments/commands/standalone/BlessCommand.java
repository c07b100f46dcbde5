/*
 * Clears a fixed list of nine harmful potion effects, such as slowness, wither, poison and
 * blindness, from the player who runs the command. Effects not in the list are left in place.
 */
package net.dorlelio.eliteenchantments.commands.standalone;

import net.dorlelio.eliteenchantments.acf.BaseCommand;
import net.dorlelio.eliteenchantments.acf.annotation.CommandAlias;
import net.dorlelio.eliteenchantments.acf.annotation.CommandPermission;
import net.dorlelio.eliteenchantments.acf.annotation.Default;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

@CommandAlias("bless")
public class BlessCommand extends BaseCommand {
    @Default
    @CommandPermission("eliteenchantments.bless")
    public void blessPlayer(CommandSender sender) {
        PotionEffectType[] types = new PotionEffectType[]{PotionEffectType.SLOW, PotionEffectType.SLOW_DIGGING, PotionEffectType.CONFUSION, PotionEffectType.WITHER, PotionEffectType.HARM, PotionEffectType.POISON, PotionEffectType.HUNGER, PotionEffectType.BLINDNESS, PotionEffectType.WEAKNESS};

        Player player = (Player) sender;

        for (PotionEffectType type : types) {
            // Only effects the player has are removed. A player with none of them sees no change
            // and gets no message.
            if (player.hasPotionEffect(type)) {
                player.removePotionEffect(type);
            }
        }
    }
}
