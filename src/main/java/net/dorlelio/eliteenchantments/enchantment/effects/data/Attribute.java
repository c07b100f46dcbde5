/*
 * Grants a random amount of attribute experience to the item in the player's hand. This happens
 * only when the item carries a titan-attribute-name NBT key and PlayerAttributeLevelListener does
 * not report it at its maximum. The amount is drawn between the two configured bounds and passed
 * to the listener's addExp, and the resulting item replaces the held one. remove does nothing.
 */
package net.dorlelio.eliteenchantments.enchantment.effects.data;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.attributes.listeners.PlayerAttributeLevelListener;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Attribute extends Effect {

    public Attribute() {
        super("ATTRIBUTE", "Add EXP to any attributes on an item", "ATTRIBUTE:[MIN-AMOUNT]:[MAX-AMOUNT]");
    }

    @Override
    public void execute(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
        ItemStack itemInHand = player.getItemInHand();
        if (itemInHand == null || itemInHand.getType() == Material.AIR)
            return;

        // A new listener is built on each call to reach isMax and addExp.
        PlayerAttributeLevelListener attributeListener = new PlayerAttributeLevelListener();
        NBTItem nbtItem = new NBTItem(itemInHand);

        if (nbtItem.hasNBTData() && nbtItem.hasKey("titan-attribute-name") && !attributeListener.isMax(nbtItem)) {
            int minAmount = Integer.parseInt(arguments[1]);
            int maxAmount = Integer.parseInt(arguments[2]);
            // Both bounds are inclusive, so ATTRIBUTE:5:10 yields 5 through 10. A minimum above
            // the maximum makes nextInt throw IllegalArgumentException. Non-numeric bounds throw
            // NumberFormatException before the item is changed.
            int addAmount = ThreadLocalRandom.current().nextInt(minAmount, maxAmount+1);

            // NBTItem works on a copy, so the changed item is put back in the hand.
            player.setItemInHand(attributeListener.addExp(nbtItem, addAmount).getItem());
        }
    }

    @Override
    public void remove(@NotNull Player player, @Nullable LivingEntity target, String[] arguments) {
    }
}
