// Stand-in for the Bukkit server's inventories (CraftInventory): written for this project's tests and start.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** An inventory of slots in memory; empty slots hold null. */
public class StandInInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    final List<HumanEntity> viewers = new ArrayList<>();

    public StandInInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /** The title given when the inventory was created. */
    public String getTitle() {
        return title;
    }

    /** Slots that addItem, firstEmpty and first search. */
    protected int storageSize() {
        return items.length;
    }

    private static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // The given stack object itself is kept, so later changes to it show in the slot, where
        // the server's inventory stores a copy.
        items[index] = empty(item) ? null : item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            ItemStack item = toAdd[i];
            int remaining = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack there = items[slot];
                if (there != null && there.isSimilar(item) && there.getAmount() < max) {
                    int moved = Math.min(remaining, max - there.getAmount());
                    // Partial stacks are grown in place on the stored objects, so any caller
                    // holding one of those stacks sees the new amount.
                    there.setAmount(there.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                if (items[slot] == null) {
                    ItemStack placed = item.clone();
                    placed.setAmount(Math.min(remaining, max));
                    items[slot] = placed;
                    remaining -= placed.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return Arrays.copyOf(items, items.length);
    }

    @Override
    public boolean contains(Material material) {
        return first(material) >= 0;
    }

    @Override
    public boolean contains(ItemStack item) {
        return item != null && Arrays.stream(items).anyMatch(item::equals);
    }

    @Override
    public boolean contains(Material material, int amount) {
        return Arrays.stream(items).filter(i -> i != null && i.getType() == material).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    @Override
    public int first(Material material) {
        for (int i = 0; i < storageSize(); i++) {
            if (items[i] != null && items[i].getType() == material) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int first(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) {
            if (item != null && item.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void remove(Material material) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == material) {
                items[i] = null;
            }
        }
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(item)) {
                items[i] = null;
            }
        }
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return new ArrayList<>(viewers);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ListIterator<ItemStack> iterator() {
        return Arrays.asList(items).listIterator();
    }
}
