package net.dorlelio.eliteenchantments.pluginapi.player;

import java.util.function.Predicate;

import net.dorlelio.eliteenchantments.pluginapi.item.ItemUtils;
import com.cryptomorin.xseries.XSound;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A class containing helper methods for all things to do with players.
 */
public class PlayerUtils {

    public static void playSound(Player player, Sound sound, float volume, float pitch) {
        player.playSound(player.getLocation(), sound, volume, pitch);
    }
    public static void playSound(Player player, Sound sound, float volume) {
        // Pitch is set equal to volume.
        playSound(player, sound, volume, volume);
    }

    public static void playSound(Player player, XSound xSound, float volume, float pitch) {
        Sound sound = xSound.parseSound();
        if (sound != null) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }

    public static void playSound(Player player, XSound xSound, float volume) {
        playSound(player, xSound, volume, volume);
    }

    public static void playSound(Player player, String sound, float volume, float pitch) {
        // A name that matches no XSound plays nothing.
        XSound.matchXSound(sound).ifPresent(xSound -> playSound(player, xSound, volume, pitch));
    }

    public static void playSound(Player player, String sound, float volume) {
        playSound(player, sound, volume, volume);
    }

    /**
     * Give a player an item and drop it at their feet if no room in inventory.
     *
     * @param player player to give item to.
     * @param item   item to give.
     */
    public static void giveItem(Player player, ItemStack item) {
        // addItem returns the stacks that did not fit. Each of them is dropped at the player's
        // location.
        player.getInventory().addItem(item).forEach((index, stack) -> player.getWorld().dropItem(player.getLocation(), stack));
    }

    public static boolean hasMovedWholeBlock(PlayerMoveEvent event) {
        // Compares block coordinates only. Moving within one block or only turning the head
        // returns false.
        return event.getFrom().getBlockX() != event.getTo().getBlockX()
                || event.getFrom().getBlockZ() != event.getTo().getBlockZ()
                || event.getFrom().getBlockY() != event.getTo().getBlockY();
    }

    /**
     * Get Total Experience
     * <p>
     * Gets the total amount of exp a player has
     *
     * @param player The player
     * @return total experience
     */
    public static int getTotalExperience(final Player player) {
        // A negative level falls through to the last branch.
        final int level = player.getLevel();

        if (level >= 0 && level <= 15) {
            // Level cost plus the bar fraction times the cost of the next level, to the nearest
            // point. Level 10 at 0.5185185: 100 + 60 = 160, plus round(13.9999995) = 14, gives 174.
            // Going through Float.toString keeps the float's printed digits. Widening directly
            // would turn 0.1f into 0.10000000149.
            return (int) ((int) Math.ceil(Math.pow(level, 2) + (6 * level)) + Math.round(Double.parseDouble(Float.toString(player.getExp())) * (2 * level + 7)));
        } else if (level > 15 && level <= 30) {
            // Levels 16 to 30. Level 16 gives 640 - 648 + 360 = 352, the first threshold in
            // setTotalExperience.
            return (int) ((int) Math.ceil((2.5 * Math.pow(level, 2) - (40.5 * level) + 360)) + Math.round(Double.parseDouble(Float.toString(player.getExp())) * (5 * level - 38)));
        } else {
            // Level 31 gives 4324.5 - 5037.5 + 2220 = 1507, the second threshold in
            // setTotalExperience.
            return (int) ((int) Math.ceil((4.5 * Math.pow(level, 2) - (162.5 * level) + 2220)) + Math.round(Double.parseDouble(Float.toString(player.getExp())) * (9 * level - 158)));
        }
    }

    /**
     * Set Total Experience
     * <p>
     * Sets the total amount of exp a player has
     *
     * @param player     The player
     * @param experience The total amount of experience to set
     */
    public static void setTotalExperience(final Player player, final int experience) {
        // 352 and 1507 are the totals at levels 16 and 31 from getTotalExperience's formulas.
        if (experience >= 0 && experience < 352) {
            final int a = 1;
            final int b = 6;
            final int c = -experience;
            // Positive root of level² + 6·level - experience = 0. The cast truncates the numerator
            // before the integer division by 2. For 174: sqrt(732) ≈ 27.06, so (int) 21.06 = 21
            // and 21 / 2 = 10.
            final int level = (int) (-b + Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a);
            // The rest over the next level's cost. For 174: (174 - 160) / 27 ≈ 0.5185185.
            final float exp = (float) (experience - (int) (Math.pow(level, 2) + 6 * level)) / (2 * level + 7);

            player.setLevel(level);
            player.setExp(exp);
        } else if (experience >= 352 && experience < 1507) {
            final double a = 2.5;
            final double b = -40.5;
            final double c = -experience + 360;
            // Floor of the positive root of 2.5·level² - 40.5·level + 360 - experience = 0.
            final int level = (int) Math.floor((-b + Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a));
            final float exp = (float) (experience - (int) (2.5 * Math.pow(level, 2) - 40.5 * level + 360)) / (5 * level - 38);

            player.setLevel(level);
            player.setExp(exp);
        } else {
            final double a = 4.5;
            final double b = -162.5;
            final double c = -experience + 2220;
            final int level = (int) Math.floor((-b + Math.sqrt(Math.pow(b, 2) - 4 * a * c)) / (2 * a));
            final float exp = (float) (experience - (int) (4.5 * Math.pow(level, 2) - 162.5 * level + 2220)) / (9 * level - 158);

            player.setLevel(level);
            player.setExp(exp);
        }
    }

    /**
     * Subtract 1 from the itemstack in hand of player. Note: does NOT damage the tool.
     *
     * @param player player to subtract hand item amount from.
     */
    public static void subtractHandItemAmount(Player player) {
        ItemStack hand = player.getItemInHand();

        // The last item is replaced with air rather than set to amount 0.
        if (hand.getAmount() > 1) {
            hand.setAmount(hand.getAmount() - 1);
        } else {
            player.setItemInHand(new ItemStack(Material.AIR));
        }
    }

    /**
     * Get amount of items in player's inventory that match a predicate.
     *
     * @param player player to get the item count of.
     * @param predicate predicate to match ItemStack.
     * @return amount of items that match in player's inventory.
     */
    public static int getInventoryItemCount(Player player, Predicate<ItemStack> predicate) {
        int amount = 0;

        for (ItemStack item : player.getInventory().getContents()) {
            // Only stacks passing ItemUtils.isValid reach the predicate.
            if (ItemUtils.isValid(item) && predicate.test(item)) {
                amount += item.getAmount();
            }
        }
        return amount;
    }

    /**
     * Get amount of specified item that are in player's inventory.
     *
     * @param player player to get the item count of.
     * @param target target ItemStack that player's inventory items must match.
     * @return amount of items that match in player's inventory.
     */
    public static int getInventoryItemCount(Player player, ItemStack target) {
        return getInventoryItemCount(player, stack -> stack.isSimilar(target));
    }

    /**
     * Get amount of items with specified nbt key that are in player's inventory.
     *
     * @param player player to get the item count of.
     * @param key    key that items must have.
     * @return amount of items in player's inventory that have the key.
     */
    public static int getInventoryItemCount(Player player, String key) {
        return getInventoryItemCount(player, stack -> ItemUtils.hasNbt(stack, key));
    }

    /**
     * Get amount of items with string type nbt key and value that are in player's inventory.
     *
     * @param player player to get the item count of.
     * @param key    key that items must have.
     * @param value  string value that items must have.
     * @return amount of items in player's inventory that have key and value.
     */
    public static int getInventoryItemCount(Player player, String key, String value) {
        // hasNbt is checked first, so getNbtString is called only on items that have the key.
        return getInventoryItemCount(player, stack -> ItemUtils.hasNbt(stack, key) && ItemUtils.getNbtString(stack, key).equals(value));
    }

    /**
     * Get amount of items with integer nbt key and value that are in player's inventory.
     *
     * @param player player to get the item count of.
     * @param key    key that items must have.
     * @param value  integer value that items must have.
     * @return amount of items in player's inventory that have key and value.
     */
    public static int getInventoryItemCount(Player player, String key, int value) {
        return getInventoryItemCount(player, stack -> ItemUtils.hasNbt(stack, key) && ItemUtils.getNbtInt(stack, key) == value);
    }

    /**
     * Get amount of items in player's inventory that are a certain material type.
     *
     * @param player   player to get the item count of.
     * @param material material that items must be.
     * @return amount of items in player's inventory that are of material type.
     */
    public static int getInventoryItemCount(Player player, Material material) {
        // Counts whole stack amounts, not the number of slots.
        return getInventoryItemCount(player, stack -> stack.getType() == material);
    }

    /**
     * Remove amount of items in inventory matching a predicate.
     *
     * @param inventory inventory to remove items from.
     * @param amount    amount of items to remove.
     * @param predicate predicate that must be matched to remove the item.
     */
    public static void removeItemAmount(Inventory inventory, int amount, Predicate<ItemStack> predicate) {
        // Takes one unit at a time in slot order until amount is reached. With fewer matches it
        // removes all of them and returns quietly. An amount of zero or less removes nothing.
        int leftToRemove = amount;

        for (int n = 0; n < inventory.getSize(); n++) {
            if (leftToRemove <= 0) {
                // Pushes n to the size to end the outer loop.
                n = inventory.getSize();
                continue;
            }

            ItemStack stack = inventory.getItem(n);

            if (ItemUtils.isValid(stack) && predicate.test(stack)) {
                int times = stack.getAmount();

                // times is captured before the loop because stack.getAmount() shrinks while it
                // runs.
                for (int m = 0; m < times; m++) {
                    if (leftToRemove > 0) {
                        // The last unit is replaced with air rather than set to amount 0.
                        if (stack.getAmount() == 1) {
                            inventory.setItem(n, new ItemStack(Material.AIR));
                        } else {
                            stack.setAmount(stack.getAmount() - 1);
                        }
                        leftToRemove--;
                    } else {
                        // Ends the inner loop once enough has been removed.
                        m = times;
                    }
                }
            }
        }
    }

    /**
     * Remove amount of items in inventory matching a predicate, skipping one slot.
     *
     * @param inventory    inventory to remove items from.
     * @param excludedSlot slot that is never touched.
     * @param amount       amount of items to remove.
     * @param predicate    predicate that must be matched to remove the item.
     */
    public static void removeItemAmountExclude(Inventory inventory, int excludedSlot, int amount, Predicate<ItemStack> predicate) {
        int leftToRemove = amount;

        for (int n = 0; n < inventory.getSize(); n++) {
            // The exclusion is checked before the done check. An index outside the inventory
            // excludes nothing.
            if (n == excludedSlot) {
                continue;
            }

            if (leftToRemove <= 0) {
                n = inventory.getSize();
                continue;
            }

            ItemStack stack = inventory.getItem(n);

            if (ItemUtils.isValid(stack) && predicate.test(stack)) {
                int times = stack.getAmount();

                for (int m = 0; m < times; m++) {
                    if (leftToRemove > 0) {
                        if (stack.getAmount() == 1) {
                            inventory.setItem(n, new ItemStack(Material.AIR));
                        } else {
                            stack.setAmount(stack.getAmount() - 1);
                        }
                        leftToRemove--;
                    } else {
                        m = times;
                    }
                }
            }
        }
    }

    /**
     * Remove amount of items in inventory matching a specific ItemStack.
     *
     * @param inventory inventory to remove items from.
     * @param amount    amount of items to remove.
     * @param target    target ItemStack that items must be to be removed.
     */
    public static void removeItemAmount(Inventory inventory, int amount, ItemStack target) {
        // isSimilar ignores stack size, so stacks of any amount match the target.
        removeItemAmount(inventory, amount, stack -> stack.isSimilar(target));
    }

    /**
     * Remove amount of items in inventory with a certain key.
     *
     * @param inventory inventory to remove items from.
     * @param amount    amount of items to remove.
     * @param key       key that items must have to be matched and removed.
     */
    public static void removeItemAmount(Inventory inventory, int amount, String key) {
        // Matches any value stored under the key.
        removeItemAmount(inventory, amount, stack -> ItemUtils.hasNbt(stack, key));
    }

    /**
     * Remove amount of items in inventory with a certain key and string value.
     *
     * @param inventory inventory to remove items from.
     * @param amount    amount of items to remove.
     * @param key       key that items must have to be matched and removed.
     * @param value     value that items must have to be matched and removed.
     */
    public static void removeItemAmount(Inventory inventory, int amount, String key, String value) {
        removeItemAmount(inventory, amount, stack -> ItemUtils.hasNbt(stack, key) && ItemUtils.getNbtString(stack, key).equals(value));
    }

    /**
     * Remove amount of items in inventory with a certain key and integer value.
     *
     * @param inventory inventory to remove items from.
     * @param amount    amount of items to remove.
     * @param key       key that items must have to be matched and removed.
     * @param value     value that items must have to be matched and removed.
     */
    public static void removeItemAmount(Inventory inventory, int amount, String key, int value) {
        removeItemAmount(inventory, amount, stack -> ItemUtils.hasNbt(stack, key) && ItemUtils.getNbtInt(stack, key) == value);
    }
}
