/*
 * Repairs the item in the player's hand by lowering its stored damage value by the configured
 * amount, down to zero. execute checks the held item through ItemUtils.isValid before changing it.
 * remove does nothing, so each repair is a one-off change.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddDurabilityItem extends Effect {

    public AddDurabilityItem() {
        super("ADD_DURABILITY_ITEM", "Patch player's held item by a number of durability", "ADD_DURABILITY_ITEM:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        // An item that ItemUtils rejects ends the call here, so the parse and setDurability below
        // run only for a held item that passed the check.
        if (!ItemUtils.isValid(player.getInventory().getItemInHand()))
            return;

        // Lowers the stored damage by the amount, down to 0. ADD_DURABILITY_ITEM:3 takes an item
        // at damage 10 to 7.
        ItemStack item = player.getInventory().getItemInHand();
        // The amount must parse as a short, or NumberFormatException is thrown and the item is
        // left as it was.
        item.setDurability((short) Math.max(0, item.getDurability() - Short.parseShort(arguments[1])));
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
