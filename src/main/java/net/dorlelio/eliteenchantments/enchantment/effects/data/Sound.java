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
        final String sound = arguments[1];
        if (sound.equals("")) return;
        // arguments[0] is the effect name; the sound name, volume and pitch follow, volume and
        // pitch 1 when left out. They are parsed as integers. An unknown sound name makes get() throw.
        int volume = arguments.length > 2 ? Integer.parseInt(arguments[2]) : 1;
        int pitch = arguments.length > 3 ? Integer.parseInt(arguments[3]) : 1;
        XSound.matchXSound(sound).get().playSound(player.getLocation(), volume, pitch);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Removing the effect plays the same sound as applying it.
        execute(player, target, arguments);
    }
}
