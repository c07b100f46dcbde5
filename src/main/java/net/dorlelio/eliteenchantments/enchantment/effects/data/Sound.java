package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import com.cryptomorin.xseries.XSound;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Sound extends Effect {

    public Sound() {
        super("SOUND", "Play a sound", "SOUND:[SOUND]:(VOLUME):(PITCH)");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        final String sound = arguments[0];
        if (sound.equals("")) return;
        final String[] split = sound.split(":");
        // arguments[0] must contain at least three colon-separated parts or nothing plays. Volume
        // and pitch are parsed as integers from arguments[1] and arguments[2]. An unknown sound
        // name makes get() throw.
        if (split.length > 2) {
            XSound.matchXSound(split[0]).get().playSound(player.getLocation(), Integer.parseInt(arguments[1]), Integer.parseInt(arguments[2]));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Removing the effect plays the same sound as applying it.
        final String sound = arguments[0];
        if (sound.equals("")) return;
        final String[] split = sound.split(":");
        if (split.length > 2) {
            XSound.matchXSound(split[0]).get().playSound(player.getLocation(), Integer.parseInt(arguments[1]), Integer.parseInt(arguments[2]));
        }
    }
}
