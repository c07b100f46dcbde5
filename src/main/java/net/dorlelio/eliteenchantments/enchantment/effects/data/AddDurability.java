package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Effect that takes the amount in arguments[1] off the damage value of each armor piece the player
 * wears.
 */
public class AddDurability extends Effect {

    public AddDurability() {
        super("ADD_DURABILITY", "Patch player's armor by a number of durability", "ADD_DURABILITY:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        for (ItemStack stack : player.getEquipment().getArmorContents()) {
            // Empty armor slots can come back as null or AIR, so they are skipped.
            if (stack == null || stack.getType() == Material.AIR) continue;
            // Lowers the damage value by the amount, down to 0 (undamaged). With ADD_DURABILITY:5
            // a piece at damage 8 ends at 3. Amounts outside the short range throw
            // NumberFormatException.
            stack.setDurability((short) Math.max(0, stack.getDurability() - Short.parseShort(arguments[1])));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
