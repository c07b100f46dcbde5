/*
 * When a target exists, strikes lightning at each player within a 10-block box around the user,
 * then gives each Slowness, Blindness and a chat message. Non-player entities are untouched, and
 * so is the target unless it is a nearby player.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Wrath extends Effect {

    public Wrath() {
        super("WRATH", "Replicate Natures Wrath enchantment", "WRATH");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

        if (target != null) {
            // getNearbyEntities excludes the user, so the user is never struck; 200 ticks is 10
            // seconds of Slowness at amplifier 2 (level III), and 260 ticks is 13 seconds of
            // Blindness.
            player.getNearbyEntities(10, 10, 10).forEach(e -> {
                if (e instanceof Player) {
                    Player p = (Player) e;

                    p.getLocation().getWorld().strikeLightning(p.getLocation());
                    p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 2));
                    p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 260, 0));

                    Chat.msg(p, "&c&l** NATURES WRATH **");
                }
            });
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }

}
