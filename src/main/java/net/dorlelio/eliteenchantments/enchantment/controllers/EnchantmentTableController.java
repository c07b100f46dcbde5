/*
 * Reads the enchantment-table settings file and turns it into random enchant choices. getTier maps
 * an amount to a tier through the "min-max" ranges under Levels. getGroups and getAmount read that
 * tier's settings. getRandomGroup picks one of the groups using the weights under Groups, and
 * getRandomEnchant picks an enchant from that group that fits the item. Every getter reads the
 * config again on each call, so a reloaded file takes effect without rebuilding this object.
 */
package net.dorlelio.eliteenchantments.enchantment.controllers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.pluginapi.spigot.Pair;
import net.dorlelio.eliteenchantments.pluginapi.spigot.RandomCollection;
import net.dorlelio.eliteenchantments.utils.FileManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class EnchantmentTableController {

    private EliteEnchantments plugin;
    private FileManager enchantTableFile;

    public EnchantmentTableController(EliteEnchantments plugin) {
        this.plugin = plugin;
        // The file is named "enchantment-table" and sits in the plugin's data folder.
        enchantTableFile = new FileManager(plugin, "enchantment-table", plugin.getDataFolder().getAbsolutePath());
    }

    public boolean isEnabled() {
        return enchantTableFile.getConfig().getBoolean("Enabled");
    }

    public Pair<Integer, Integer> getLevels(String tier) {
        String path = "Levels." + tier + ".levels";
        // The value is split at "-", so "5-15" gives the Pair (5, 15). The tier's "levels" key
        // must hold two parseable integers.
        String[] bounds = enchantTableFile.getConfig().getString(path).split("-");
        return new Pair<>(Integer.parseInt(bounds[0]), Integer.parseInt(bounds[1]));
    }

    /**
     * Ranges are checked in the order lowest, medium, highest and both ends count, so with
     * overlapping ranges the earlier tier wins. For example, with lowest "1-10" and medium
     * "10-20", an amount of 10 gives "lowest". An amount outside all three ranges gives an empty
     * string.
     */
    public String getTier(int amount) {
        if (amount >= getLevels("lowest").getKey() && amount <= getLevels("lowest").getValue()) {
            return "lowest";
        }
        if (amount >= getLevels("medium").getKey() && amount <= getLevels("medium").getValue()) {
            return "medium";
        }
        if (amount >= getLevels("highest").getKey() && amount <= getLevels("highest").getValue()) {
            return "highest";
        }
        return "";
    }

    public List<String> getGroups(String tier) {
        String path = "Levels." + tier + ".groups";

        return enchantTableFile.getConfig().getStringList(path);
    }

    public int getAmount(String tier) {
        String path = "Levels." + tier + ".amount";

        return enchantTableFile.getConfig().getInt(path);
    }

    /**
     * Each group goes into the weighted collection with its configured chance as the weight. A
     * group with no chance key is added with weight 0, since getDouble defaults to 0.
     */
    public String getRandomGroup(List<String> groups) {
        RandomCollection collection = new RandomCollection();
        YamlConfiguration config = enchantTableFile.getConfig();

        for (String group : groups) {

            String path = "Groups." + group + ".";
            collection.add(config.getDouble(path + "chance"), group);
        }

        return (String) collection.next();
    }

    public CustomEnchant getRandomEnchant(ItemStack itemStack, String group) {

        // A copy of the group's list, filtered to the enchants whose target includes the item, so
        // the shared list in getEnchantGroups() stays whole.
        List<CustomEnchant> list = new ArrayList<>(EliteEnchantments.getEnchantGroups().get(group));
        list.removeIf(customEnchant -> !customEnchant.getTarget().includes(itemStack));

        // null means no enchant in the group can go on this item, and the caller has to handle
        // that case.
        if (list.isEmpty()) return null;

        // Every remaining enchant has the same chance of being picked.
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }

    public EliteEnchantments getPlugin() {
        return plugin;
    }

    public FileManager getEnchantTableFile() {
        return enchantTableFile;
    }

}
