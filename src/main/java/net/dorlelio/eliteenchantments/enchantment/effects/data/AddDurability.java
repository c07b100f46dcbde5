package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Effect that writes a fixed damage value onto each worn armor piece. The amount comes from
 * arguments[1].
 */
public class AddDurability extends Effect {

    public AddDurability() {
        super("ADD_DURABILITY", "Patch player's armor by a number of durability", "ADD_DURABILITY:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        for (ItemStack stack : target.getEquipment().getArmorContents()) {
            // Empty armor slots can come back as null or AIR, so they are skipped.
            if (stack == null || stack.getType() == Material.AIR) continue;
            // Stores the negated amount as the damage value, replacing the old one. With
            // ADD_DURABILITY:5 every piece ends at -5. Amounts outside the short range throw
            // NumberFormatException.
            stack.setDurability((short) -Short.parseShort(arguments[1]));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
