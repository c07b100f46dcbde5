/*
 * Gives a potion effect to the wielder or the target. For the wielder, a weaker active effect of
 * the same type is swapped out first. If that effect is long-lasting and the new one is timed, the
 * old one is put back once the new one ends. remove clears the type from the wielder only.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.ArrayList;
import java.util.Collection;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Potion extends Effect {

    public Potion() {
        super("POTION", "Add potion effects to player or target", "POTION:[EFFECT]:[LEVEL]:[PLAYER/TARGET]:(TIME)");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        PotionEffectType potionType = PotionEffectType.getByName(args[1]);
        // Amplifiers count from zero, so LEVEL 2 becomes amplifier 1. TIME is given in seconds and
        // turned into ticks: 10 becomes 200. Without a fifth argument the duration is
        // Integer.MAX_VALUE ticks.
        int amp = Integer.parseInt(args[2]) - 1;
        int time = Integer.MAX_VALUE;

        if (args.length == 5) time = Integer.parseInt(args[4]) * 20;

        if (args[3].equalsIgnoreCase("player")) {
            if (potionType == null) return;

            //A weaker active effect of the same type is replaced by the new one
            if (player.hasPotionEffect(potionType) && isLower(player, potionType, amp)) {
                PotionEffect effect = getPotion(player, potionType);
                //a long-lasting weaker effect is restored once a timed new effect runs out
                if (effect.getDuration() >= 10000) {
                    // An untimed new effect gets no restore task, so the old effect is just
                    // removed. With a timed effect, the task runs after the same number of ticks
                    // the new effect lasts.
                    if (time != Integer.MAX_VALUE) {
                        new BukkitRunnable() {
                            public void run() {
                                player.addPotionEffect(effect);
                            }
                        }.runTaskLater(EliteEnchantments.getInstance(), time);
                    }
                }
                player.removePotionEffect(potionType);
            }

            player.addPotionEffect(new PotionEffect(potionType, time, amp));
        } else {
            // The target path skips the weaker-effect check and adds the effect directly. An
            // unknown type or a missing target does nothing.
            if (target == null || potionType == null) return;
            target.addPotionEffect(new PotionEffect(potionType, time, amp));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        PotionEffectType effect = PotionEffectType.getByName(args[1]);
        if (effect == null) return;
        player.removePotionEffect(effect);
    }


    /**
     * Walks a copy of the active effects and returns the first one of the given type, or null if
     * there is none.
     */
    public PotionEffect getPotion(Player player, PotionEffectType effectType) {
        Collection<PotionEffect> playerPotions = new ArrayList<>(player.getActivePotionEffects());
        for (PotionEffect potion : playerPotions) {
            if (potion.getType() == effectType) {
                return potion;
            }
        }
        return null;
    }
    
    /**
     * Returns true only when an active effect of this type has a lower amplifier than amp.
     * Amplifier 0 against amp 1 gives true; 1 against 1 gives false.
     */
    public boolean isLower(Player player, PotionEffectType effectType, int amp) {
    	for (PotionEffect potions : player.getActivePotionEffects()) {
    		if (potions.getType() == effectType) {
    			if (potions.getAmplifier() < amp) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
}
