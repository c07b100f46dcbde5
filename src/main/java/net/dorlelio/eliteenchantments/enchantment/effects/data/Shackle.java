/*
 * Holds a hit creature in place by zeroing its velocity at once and again one tick later.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Shackle extends Effect {

    public Shackle() {
        super("SHACKLE", "Shackle an entity and disable knockback", "SHACKLE");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Only Creature targets are held; players and other living entities that are not creatures
        // pass untouched.
        if(target instanceof Creature) {
            Vector vec = new Vector();
            target.setVelocity(vec);
            new BukkitRunnable() {
                @Override
                public void run() {
                    // This second write, a tick later, clears any velocity given to the target
                    // after the first write.
                    target.setVelocity(vec);
                }
            }.runTaskLater(EliteEnchantments.getInstance(), 1);
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {

    }
}
