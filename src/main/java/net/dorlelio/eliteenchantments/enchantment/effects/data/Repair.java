/*
 * Sets the durability value of the item in the wielder's hand to 0, meaning no wear, which repairs
 * it fully; remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Repair extends Effect {

    public Repair() {
        super("REPAIR", "Repairs item in hand", "REPAIR");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        player.getInventory().getItemInHand().setDurability((short) 0);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }
}
