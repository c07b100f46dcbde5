// Stand-in for the Bukkit server's mob equipment (CraftEntityEquipment): written for this project's tests and start.
package standin;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** A mob's hands and armour. */
public class StandInEquipment implements EntityEquipment {
    private final Entity holder;
    private final ItemStack[] slots = new ItemStack[6];

    public StandInEquipment(Entity holder) {
        this.holder = holder;
    }

    private ItemStack get(int i) {
        // The stored stack itself is returned, so changing it changes the mob's equipment, where
        // the server's equipment hands back copies.
        return slots[i] == null ? new ItemStack(Material.AIR) : slots[i];
    }

    private void set(int i, ItemStack item) {
        slots[i] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return get(4);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        set(4, item);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return get(5);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        set(5, item);
    }

    @Override
    public ItemStack getItemInHand() {
        return get(4);
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        set(4, stack);
    }

    @Override
    public ItemStack getHelmet() {
        return get(3);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        set(3, helmet);
    }

    @Override
    public ItemStack getChestplate() {
        return get(2);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        set(2, chestplate);
    }

    @Override
    public ItemStack getLeggings() {
        return get(1);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        set(1, leggings);
    }

    @Override
    public ItemStack getBoots() {
        return get(0);
    }

    @Override
    public void setBoots(ItemStack boots) {
        set(0, boots);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[]{get(0), get(1), get(2), get(3)};
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    @Override
    public Entity getHolder() {
        return holder;
    }
}
