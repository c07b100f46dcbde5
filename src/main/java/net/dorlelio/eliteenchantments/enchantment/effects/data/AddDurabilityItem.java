package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Same as ADD_DURABILITY, but it acts only on the player's held item.
 */
public class AddDurabilityItem extends Effect {

    public AddDurabilityItem() {
        super("ADD_DURABILITY_ITEM", "Patch player's held item by a number of durability", "ADD_DURABILITY_ITEM:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // Returns early when ItemUtils.isValid rejects the held item.
        if (!ItemUtils.isValid(player.getInventory().getItemInHand()))
            return;

        // Replaces the stored damage with the negated amount. ADD_DURABILITY_ITEM:3 leaves the
        // item at -3.
        player.getInventory().getItemInHand().setDurability((short) -Short.parseShort(arguments[1]));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
