package net.dorlelio.eliteenchantments.enchantment.gui.alchemist;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.Message;
import net.dorlelio.eliteenchantments.utils.gui.FastInv;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Combines two books of the same enchant and level into one of the next level. Clicking a book
 * in your own inventory puts one into a free input slot (11, 15); slot 13 then shows the result,
 * which is bought by clicking it for alchemist.yml "xp-cost" experience levels. The result's
 * success is the average of the two. Closing returns what was put in.
 */
public class Alchemist extends FastInv {

    private static final int[] INPUT_SLOTS = {11, 15};
    private static final int RESULT_SLOT = 13;

    public Alchemist(Player player) {
        super(27, "Alchemist");

        ItemStack pane = new ItemStackBuilder(XMaterial.GRAY_STAINED_GLASS_PANE.parseMaterial()).setName(" ").build();
        for (int slot = 0; slot < 27; slot++) {
            if (slot != INPUT_SLOTS[0] && slot != INPUT_SLOTS[1] && slot != RESULT_SLOT) addItem(slot, pane);
        }

        onClick(event -> {
            if (event.getEvent().getClickedInventory() == null) return;
            // Only clicks in the player's own inventory place books; the cancel keeps the item
            // from moving normally.
            if (event.getEvent().getClickedInventory().getType() != InventoryType.PLAYER) return;

            event.setCancelled(true);

            ItemStack item = event.getItem();
            if (item == null || item.getType() == Material.AIR) return;

            int slot = getInventory().getItem(INPUT_SLOTS[0]) == null ? INPUT_SLOTS[0] : INPUT_SLOTS[1];
            ItemStack other = getInventory().getItem(slot == INPUT_SLOTS[0] ? INPUT_SLOTS[1] : INPUT_SLOTS[0]);
            if (getInventory().getItem(slot) != null) {
                Message.ALCHEMIST__SLOTS_FULL.msg(player);
                return;
            }

            ItemStack book = item.clone();
            book.setAmount(1);
            if (!new NBTItem(book).hasKey("enchantment") || (other != null && combine(other, book) == null)) {
                Message.ALCHEMIST__CANT_COMBINE.msg(player);
                return;
            }

            // One book is taken from the clicked stack.
            item.setAmount(item.getAmount() - 1);
            event.getEvent().getClickedInventory().setItem(event.getEvent().getSlot(), item.getAmount() > 0 ? item : null);

            addItem(slot, book, click -> {
                player.getInventory().addItem(book);
                clear(slot);
                clear(RESULT_SLOT);
            });
            showResult(player);
        });

        onClose(event -> returnItems(player));

        open(player);
    }

    /**
     * With both inputs placed, the result is shown with its cost; clicking it combines.
     */
    private void showResult(Player player) {
        ItemStack result = combine(getInventory().getItem(INPUT_SLOTS[0]), getInventory().getItem(INPUT_SLOTS[1]));
        if (result == null) return;

        int cost = EliteEnchantments.getInstance().alchemist.getConfig().getInt("xp-cost");
        addItem(RESULT_SLOT, new ItemStackBuilder(result).addLore("&7Cost: &e" + cost + " levels").build(), click -> {
            if (player.getLevel() < cost) {
                Message.ALCHEMIST__NOT_ENOUGH_XP.msg(player);
                return;
            }

            player.setLevel(player.getLevel() - cost);
            clear(INPUT_SLOTS[0]);
            clear(INPUT_SLOTS[1]);
            clear(RESULT_SLOT);
            player.getInventory().addItem(result);
            player.closeInventory();
        });
    }

    /**
     * Null unless both are books of the same enchant and level below its max (or either is
     * missing).
     */
    private ItemStack combine(ItemStack first, ItemStack second) {
        if (first == null || second == null) return null;
        NBTItem a = new NBTItem(first);
        NBTItem b = new NBTItem(second);
        if (!a.hasKey("enchantment") || !b.hasKey("enchantment")) return null;

        CustomEnchant enchant = EliteEnchantments.getEnchantMap().get(a.getString("enchantment"));
        int level = a.getInteger("enchantment_level");
        if (enchant == null || !a.getString("enchantment").equals(b.getString("enchantment"))
                || level != b.getInteger("enchantment_level") || level >= enchant.getMaxLevel()) return null;

        return new CustomBook(enchant.getName(), level + 1, (a.getInteger("success") + b.getInteger("success")) / 2).getItemStack();
    }

    private void returnItems(Player player) {
        for (int slot : INPUT_SLOTS) {
            if (getInventory().getItem(slot) != null) {
                player.getInventory().addItem(getInventory().getItem(slot));
                clear(slot);
            }
        }
    }
}
