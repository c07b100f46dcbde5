/*
 * A 54-slot trade screen where the player places enchanted items or enchantment books on the left
 * and sees what each will become on the right. Clicks in the player's own inventory move one item
 * into the first free left slot and put its converted preview in the mirrored right slot. The
 * accept panes convert every placed item and close the screen. Closing by any route hands back
 * whatever is still in the left slots. Books of a configured group become secret dust with a
 * random success rate. Items carrying the eliteenchantments_all compound become experience bottles
 * worth a set amount per key.
 */
package net.dorlelio.eliteenchantments.enchantment.gui.tinkerer;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.items.dusts.Secret;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.player.PlayerUtils;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.eliteenchantments.utils.gui.FastInv;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class TinkererGUI extends FastInv {

    /**
     * These are the left-side slots (columns 0 to 3) that hold the player's items, excluding the
     * confirm slot 0. The slots for columns 5 to 8 are derived from them when a preview is placed.
     */
    private int[] itemSlots = {1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21, 27, 28, 29, 30, 36, 37, 38, 39, 45, 46, 47, 48};


    public TinkererGUI(Player player) {
        super(54, "You                 Tinkerer");

        int[] middleSlots = {4, 13, 22, 31, 40, 49};
        Material material = XMaterial.GLASS_PANE.parseMaterial();

        // The divider column uses the configured material only if the Panes.middle section exists.
        // Otherwise it falls back to a plain glass pane.
        if (EliteEnchantments.getInstance().tinkerer.getConfig().contains("Panes.middle")) {
            material = XMaterial.matchXMaterial(EliteEnchantments.getInstance().tinkerer.getConfig().getString("Panes.middle.material")).get().parseMaterial();
        }

        for (int slot : middleSlots) {
            addItem(slot, new ItemStackBuilder(material).setName(" ").build());
        }

        // Slots 0 and 8, the top corners on each side, both act as the accept button.
        Arrays.stream(new int[]{0, 8}).forEachOrdered(confirmSlot -> {
            addItem(confirmSlot, buildItem("accept"), click -> {
                // Accepting needs at least one free inventory slot. If there is none, the screen
                // closes and the close handler returns the unconverted items.
                if (player.getInventory().firstEmpty() == -1) {
                    Message.INVENTORY_FULL.msg(player);
                    player.closeInventory();
                    return;
                }

                completeTransaction(player);
                Message.TINKERER__SUCCESS.msg(player);
            });
        });

        onClick(event -> {
            if (event.getEvent().getClickedInventory() == null) return;
            // Only clicks in the player's own inventory are handled here. Clicks on the panes and
            // placed items use their own slot handlers.
            if (event.getEvent().getClickedInventory().getType() != InventoryType.PLAYER) return;

            event.setCancelled(true);

            List<Integer> firstRowSlots = Lists.newArrayList(1,2,3);

            // Once all 23 left slots are filled, the click is refused before the clicked item is
            // touched.
            if (isInventoryFull()) {
                Message.TINKERER__FULL.msg(player);
                return;
            }

            ItemStack item = event.getItem();

            if (item == null || item.getType() == Material.AIR) return;

            if (!isTinkerable(item)) {
                Message.TINKERER__INVALID_ITEM.msg(player);
                return;
            }

            // One item is taken from the clicked stack. A stack of 3 stays in the player's
            // inventory as 2, and a single item is cleared from its slot.
            if (item.getAmount() > 1) {
                item.setAmount(item.getAmount() - 1);
            } else {
                event.getEvent().getClickedInventory().clear(event.getEvent().getSlot());
            }

            ItemStack stack = item.clone();

            stack.setAmount(1);

            int emptySlot = getEmptySlot();
            int resultSlot;

            // The result is shown on the tinkerer side, mirrored across the middle column
            if (firstRowSlots.contains(emptySlot)) {
                resultSlot = emptySlot + 4;
            } else {
                resultSlot = emptySlot + 5;
            }

            // getEmptySlot returns 0 when no slot is free. Since 0 is the confirm button, nothing
            // is placed in that case.
            if (emptySlot == 0) return;

            // Clicking a placed item gives a copy back to the player and removes both it and its
            // preview.
            addItem(emptySlot, stack, click -> {
                PlayerUtils.giveItem(event.getPlayer(), stack.clone());
                clear(emptySlot);
                clear(resultSlot);
            });

            addItem(resultSlot, tinkerItem(stack));

        });

        onClose(event -> {
            returnItems(player);
        });

        open(player);

    }

    public ItemStack buildItem(final String type) {
        String path = "Panes." + type + '.';
        YamlConfiguration config = EliteEnchantments.getInstance().tinkerer.getConfig();

        return new ItemStackBuilder(XMaterial.valueOf(config.getString(path + "material")).parseItem())
                .setName(config.getString(path + "name"))
                .setLore(config.getStringList(path + "lore"))
                .build();
    }

    /**
     * Books are accepted unless their enchantment's group is on the config blacklist. Other items
     * qualify only if they carry the eliteenchantments_all compound.
     */
    public boolean isTinkerable(ItemStack itemStack) {
        if (itemStack == null || itemStack.getType() == Material.AIR) return false;
        NBTItem item = new NBTItem(itemStack);
        if (item.hasNBTData() && item.hasKey("enchantment")) {
            CustomEnchant enchant = EliteEnchantments.getEnchantMap().get(item.getString("enchantment"));

            return !EliteEnchantments.getInstance().tinkerer.getConfig().getStringList("blacklist").contains(enchant.getGroup());
        } else {
            NBTCompound compound = item.getCompound("eliteenchantments_all");
            if (compound != null) {
                return true;
            }
            return false;
        }
    }

    /**
     * Books whose group is both a known enchant group and a key under Dust become secret dust. All
     * other items fall through to the experience-bottle rule, and anything matching neither
     * becomes air.
     */
    public ItemStack tinkerItem(ItemStack itemStack) {

        if (itemStack == null || itemStack.getType() == Material.AIR) return new ItemStack(Material.AIR);

        NBTItem item = new NBTItem(itemStack);

        if (item.hasNBTData() && item.hasKey("enchantment")) {
            CustomEnchant enchant = EliteEnchantments.getEnchantMap().get(item.getString("enchantment"));

            if (EliteEnchantments.getEnchantGroups().containsKey(enchant.getGroup()) &&
                    EliteEnchantments.getInstance().tinkerer.getConfig().getConfigurationSection("Dust").getKeys(false).contains(enchant.getGroup())) {
                int minPercent = EliteEnchantments.getInstance().tinkerer.getConfig().getInt("Dust." + enchant.getGroup() + ".min-percent");
                int maxPercent = EliteEnchantments.getInstance().tinkerer.getConfig().getInt("Dust." + enchant.getGroup() + ".max-percent");
                // nextInt draws from min-percent inclusive up to max-percent exclusive, and it
                // throws if max-percent is not greater than min-percent. For example, with 10 and
                // 40 the rate is between 10 and 39.
                int successRate = ThreadLocalRandom.current().nextInt(minPercent, maxPercent);

                return new Secret(EliteEnchantments.getInstance()).getSecretDust(enchant.getGroup(), minPercent, successRate);
            }
        }

        NBTCompound compound = item.getCompound("eliteenchantments_all");
        if (compound != null) {
            int amountPerEnchant = EliteEnchantments.getInstance().tinkerer.getConfig().getInt("amount-per-enchant");
            // Each key in the compound counts once. With 3 keys and amount-per-enchant set to 500,
            // the bottle holds 1500.
            int exp = compound.getKeys().stream().mapToInt(key -> amountPerEnchant).sum();
            return new EXPBottle(EliteEnchantments.getInstance()).getBottle(exp);
        }
        return new ItemStack(Material.AIR);

    }

    public void completeTransaction(Player player) {

        // Each occupied slot is converted and then cleared before the screen closes. Results that
        // do not fit in the inventory are dropped at the player's feet.
        for (int slot : itemSlots) {
            if (getInventory().getItem(slot) != null) {
                PlayerUtils.giveItem(player, tinkerItem(getInventory().getItem(slot)));
                clear(slot);
            }
        }

        player.closeInventory();

    }

    /**
     * On close, the unconverted originals go back to the player, dropped at their feet when the
     * inventory is full.
     */
    public void returnItems(Player player) {
        for (int slot : itemSlots) {
            if (getInventory().getItem(slot) != null) {
                PlayerUtils.giveItem(player, getInventory().getItem(slot));
                clear(slot);
            }
        }
    }

    public boolean isInventoryFull() {
        // The check is true only when none of the 23 item slots is empty.
        return Arrays.stream(itemSlots).noneMatch(itemSlot -> getInventory().getItem(itemSlot) == null);
    }

    /**
     * Slots are searched in itemSlots order, top-left first. 0 is the value used when every slot
     * is taken.
     */
    public int getEmptySlot() {
        return Arrays.stream(itemSlots).filter(itemSlot -> getInventory().getItem(itemSlot) == null)
                .findFirst().orElse(0);
    }

}
