/*
 * Takes one randomly chosen armor piece off a target player and drops it as an item at the
 * target's location.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.enchantment.effects.Effect;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoveArmor extends Effect {

    public RemoveArmor() {
        super("REMOVE_ARMOR", "Remove a random piece of armor from a target", "REMOVE_ARMOR");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] args) {
        // Targets that are not players, and a missing target, are ignored.
        if (!(target instanceof Player)) return;
        Player entity = (Player) target;
        String[] randomSlots = new String[] {"HELMET", "CHESTPLATE", "LEGGINGS", "BOOTS"};
        // Each of the four slots has the same chance, and there is no retry. If the chosen slot is
        // empty, nothing is removed, even when other slots hold armor.
        String slot = randomSlots[ThreadLocalRandom.current().nextInt(randomSlots.length)];
        // stack keeps the item read from the slot before the slot is set to air, so the drop at
        // the end still has it.
        ItemStack stack = null;
        switch (slot) {
            case "HELMET":
                stack = entity.getInventory().getHelmet();
                if (stack == null || stack.getType() == Material.AIR) break;
                entity.getInventory().setHelmet(new ItemStack(Material.AIR));
                break;
            case "CHESTPLATE":
                stack = entity.getInventory().getChestplate();
                if (stack == null || stack.getType() == Material.AIR) break;
                entity.getInventory().setChestplate(new ItemStack(Material.AIR));
                break;
            case "LEGGINGS":
                stack = entity.getInventory().getLeggings();
                if (stack == null || stack.getType() == Material.AIR) break;
                entity.getInventory().setLeggings(new ItemStack(Material.AIR));
                break;
            case "BOOTS":
                stack = entity.getInventory().getBoots();
                if (stack == null || stack.getType() == Material.AIR) break;
                entity.getInventory().setBoots(new ItemStack(Material.AIR));
                break;
        }
        // Only a real item is dropped. A null or air stack from an empty slot leaves the world
        // unchanged.
        if (stack != null && stack.getType() != Material.AIR) entity.getLocation().getWorld().dropItem(entity.getLocation(), stack);
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] args) {

    }
}
