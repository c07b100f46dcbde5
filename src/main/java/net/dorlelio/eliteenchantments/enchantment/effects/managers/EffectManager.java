package net.dorlelio.eliteenchantments.enchantment.effects.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.cryptomorin.xseries.XSound;
import lombok.Getter;
import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.Level;
import net.dorlelio.eliteenchantments.enchantment.effects.enums.EffectType;
import xyz.xenondevs.particle.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * The trigger types and per-level data of one enchant, kept in
 * EliteEnchantments.getEffectManagerHashMap() under the enchant key.
 */
public class EffectManager {

    private final EliteEnchantments plugin;

    @Getter
    private final List<EffectType> effectType;

    /**
     * Level to its raw effect lines, e.g. "POTION:SPEED:1:player".
     */
    @Getter
    private final Map<Integer, List<String>> enchantmentLevels;

    @Getter
    private final Map<Integer, Level> levels;

    public EffectManager(EliteEnchantments plugin, ArrayList<EffectType> types, HashMap<Integer, List<String>> levelsToEffectLines, HashMap<Integer, Level> levels) {
        this.plugin = plugin;
        this.effectType = types;
        this.enchantmentLevels = levelsToEffectLines;
        this.levels = levels;
    }

    /**
     * The effect lines of a level, each split on ':' ([0] name, then arguments). Empty when the
     * level has none.
     */
    public List<String[]> getEffects(int level) {
        return enchantmentLevels.getOrDefault(level, Collections.emptyList()).stream()
                .map(line -> line.split(":"))
                .collect(Collectors.toList());
    }

    /**
     * Plays the level's sound, "NAME:volume:pitch" (volume and pitch default to 1), to the player.
     */
    public void playSound(Player player, int level) {
        Level data = levels.get(level);
        if (data == null || data.getSound() == null || data.getSound().isEmpty()) return;

        String[] sound = data.getSound().split(":");
        float volume = sound.length > 1 ? Float.parseFloat(sound[1]) : 1;
        float pitch = sound.length > 2 ? Float.parseFloat(sound[2]) : 1;
        XSound.matchXSound(sound[0]).ifPresent(xSound -> player.playSound(player.getLocation(), xSound.parseSound(), volume, pitch));
    }

    /**
     * Shows the level's particle, "NAME[:speed:amount]" (defaults 3 and 7 as in the PARTICLE
     * effect), at the target, or at the player when there is none.
     */
    public void playParticles(Player player, LivingEntity target, int level) {
        Level data = levels.get(level);
        if (data == null || data.getParticle() == null || data.getParticle().isEmpty()) return;

        String[] particle = data.getParticle().split(":");
        float speed = particle.length > 1 ? Float.parseFloat(particle[1]) : 3;
        int amount = particle.length > 2 ? Integer.parseInt(particle[2]) : 7;
        Location location = target != null ? target.getLocation() : player.getLocation();
        ParticleEffect.valueOf(particle[0].toUpperCase()).display(location, new Vector(), speed, amount, null);
    }
}
