/*
 * Wears down every armor piece the target has on by raising each piece's stored damage value by
 * the configured amount. It needs a target, and remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DamageArmor extends Effect {
    public DamageArmor() {
        super("DAMAGE_ARMOR", "Damage target's armor by a number of durability", "DAMAGE_ARMOR:[AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        if (target == null)
            return;

        for (ItemStack stack : target.getEquipment().getArmorContents()) {
            // Empty slots can come back as null or as AIR, and both are skipped. The amount is
            // parsed again for each piece, so a value outside the short range throws
            // NumberFormatException at the first worn piece.
            if (stack == null || stack.getType() == Material.AIR) continue;
            // Adds the amount to the stored damage value. A piece at damage 10 with
            // DAMAGE_ARMOR:3 ends at 13. The result is cast to short.
            stack.setDurability((short) (stack.getDurability() + Short.parseShort(arguments[1])));
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
