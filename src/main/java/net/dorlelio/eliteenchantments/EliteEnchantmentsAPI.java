/*
 * Gives other plugins one entry point that forwards each request to the plugin's shared state: the
 * enchant map, the effect registration, the soul gem manager, the whitescroll manager and the item
 * NBT. Enchant books and the per-item enchant count are read straight from NBT keys on the item,
 * while every other method forwards to a manager reached through the plugin instance. One shared
 * instance is handed out by getEnchantAPI, created on first request.
 */
package net.dorlelio.eliteenchantments;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.books.CustomBook;
import net.dorlelio.eliteenchantments.enchantment.effects.Effect;
import net.dorlelio.eliteenchantments.enchantment.effects.EffectRegistration;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EliteEnchantmentsAPI {

    /**
     * Holds the shared instance once getEnchantAPI has created it; the reference object itself
     * also serves as the lock for that creation.
     */
    private static final AtomicReference<Object> enchantAPI = new AtomicReference<>();

    public ItemStack addEnchantment(ItemStack item, String enchant, int level) {
        // The enchant is looked up by its map key, so a key that is not in the map makes get
        // return null and the call then throws NullPointerException.
        return EliteEnchantments.getEnchantMap().get(enchant).applyEnchantment(item, level);
    }

    public HashMap<String, CustomEnchant> getEnchantments() {
        return EliteEnchantments.getEnchantMap();
    }

    public ItemStack removeEnchantment(ItemStack item, String enchant, int level) { return EliteEnchantments.getEnchantMap().get(enchant).removeEnchantment(item, level); }

    public void registerEffect(String effectName, Effect effect) {
        // A new EffectRegistration is made on each call, so registrations go through that class's
        // register method rather than through state kept in this API.
        EffectRegistration effectRegistration = new EffectRegistration();
        effectRegistration.register(effectName, effect);
    }

    public boolean isSoulGem(ItemStack item) { return EliteEnchantments.getInstance().getSoulGemManager().isSoulGem(item); }

    public int removeSouls(Player player, int amount) { return EliteEnchantments.getInstance().getSoulGemManager().removeSouls(player, amount); }

    public ItemStack removeSouls(ItemStack item, int amount) { return EliteEnchantments.getInstance().getSoulGemManager().removeSouls(item, amount); }

    public int getSoulAmount(ItemStack item) { return EliteEnchantments.getInstance().getSoulGemManager().getSoulAmount(item); }

    public ItemStack getSoulGem(int amount) { return EliteEnchantments.getInstance().getSoulGemManager().getItem(amount); }

    public int getSoulsAmount(Player player) { return EliteEnchantments.getInstance().getSoulGemManager().getSoulsAmount(player); }

    public boolean hasSoulsActivated(Player player) { return EliteEnchantments.getInstance().getSoulGemManager().getSoulPlayers().containsKey(player.getUniqueId()); }

    public boolean hasWhitescroll(ItemStack item) { return EliteEnchantments.getInstance().getWhitescrollManager().hasWhitescroll(item); }

    public ItemStack applyWhitescroll(ItemStack item) { return EliteEnchantments.getInstance().getWhitescrollManager().applyWhitescroll(item); }

    public ItemStack removeWhitescroll(ItemStack item) { return EliteEnchantments.getInstance().getWhitescrollManager().removeWhitescroll(item); }

    public boolean isEnchantBook(ItemStack item) {
        // Null and air items carry no NBT, so they are rejected before an NBTItem is built.
        if (item == null || item.getType() == Material.AIR) {
            return false;
        }
        NBTItem nbtItem = new NBTItem(item);
        // An item counts as a book only when it has NBT data and an "enchantment" key; the level
        // and success keys are not checked here.
        return nbtItem.hasNBTData() && nbtItem.hasKey("enchantment");
    }


    public CustomBook getEnchantBook(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) {
            return null;
        }
        NBTItem nbtItem = new NBTItem(item);
        // Builds the book from three NBT keys: the "enchantment" name, "enchantment_level" and
        // "success". Nothing checks that they exist, so isEnchantBook is the check to run first.
        return new CustomBook(nbtItem.getString("enchantment"), nbtItem.getInteger("enchantment_level"),
                nbtItem.getInteger("success"));
    }

    public int getEnchantAmount(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);

        NBTCompound allEnchants = nbtItem.getCompound("eliteenchantments_all");

        // Items that never had an enchant applied have no "eliteenchantments_all" compound and
        // count as 0.
        if (allEnchants == null) return 0;

        // Each applied enchant is one key in the compound, so the count is the number of keys, for
        // example 3 for three enchants at any levels.
        return allEnchants.getKeys().size();
    }


    /**
     * Get the {@link EliteEnchantmentsAPI} instance from here
     *
     * @return instance
     */
    public static EliteEnchantmentsAPI getEnchantAPI() {
        // Creates the instance lazily. The check is repeated inside the lock, so two threads
        // arriving together still end up sharing one instance.
        Object obj = enchantAPI.get();
        if (obj == null) {
            synchronized (enchantAPI) {
                obj = enchantAPI.get();
                if (obj == null) {
                    obj = new EliteEnchantmentsAPI();
                    if (obj == null)
                        enchantAPI.set(obj = enchantAPI);
                    else enchantAPI.set(obj);
                }
            }
        }
        return obj == enchantAPI ? null : (EliteEnchantmentsAPI) obj;
    }
}
