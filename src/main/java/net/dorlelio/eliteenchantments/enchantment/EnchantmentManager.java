package net.dorlelio.eliteenchantments.enchantment;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTCompound;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.FileManager;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * This builds targets from targets.yml and answers per-item queries from the
 * "eliteenchantments_all" compound.
 */
public class EnchantmentManager {

    private FileManager targetsFile;
    private EliteEnchantments plugin;

    public EnchantmentManager(EliteEnchantments plugin) {
        this.plugin = plugin;
        targetsFile = new FileManager(plugin, "targets", plugin.getDataFolder().getAbsolutePath());
    }

    /**
     * This requires a Targets section. Each Targets.<key> is stored under key in the static target
     * map, and a reload overwrites entries with the same key. Names XMaterial cannot match are
     * skipped. A missing parent is ignored, and only the parent's own materials are added, so its
     * parents are never followed. A material listed by both a parent and a child appears twice.
     */
    public void loadEnchantmentTargets() {
        // loop through all the targets in the targets.yml
        for (String key : targetsFile.getConfig().getConfigurationSection("Targets").getKeys(false)) {
            // store the key of the config
            String configKey = "Targets." + key + ".";

            // store the list of materials for the enchantment
            List<Material> targets = Lists.newArrayList();

            // loop through all the materials in the material config list
            for (String material : targetsFile.getConfig().getStringList(configKey + "materials")) {
                // match the xmaterial
                Optional<XMaterial> type = XMaterial.matchXMaterial(material);

                // if the xmaterial is null/none or not present
                if (!type.isPresent() || type == null) continue;

                // otherwise add xmaterial
                targets.add(type.get().parseMaterial());
            }

            // if the config contains the section parents
            if (targetsFile.getConfig().contains(configKey + "parents")) {
                // loop through all the parent targets
                for (String parent : targetsFile.getConfig().getStringList(configKey + "parents")) {
                    // if the config doesn't contain the parent
                    if (!targetsFile.getConfig().contains("Targets." + parent))
                        // continue through
                        continue;

                    // loop through parent target list
                    for (String material : targetsFile.getConfig().getStringList("Targets." + parent + ".materials")) {
                        // match the material
                        Optional<XMaterial> type = XMaterial.matchXMaterial(material);

                        // if it is null or not present
                        if (!type.isPresent() || type == null) continue;

                        // otherwise add the xitem material
                        targets.add(type.get().parseMaterial());
                    }
                }
            }

            // register the target under its key
            EliteEnchantments.getEnchantmentTargets()
                    .put(key, new EnchantmentTarget(
                            targetsFile.getConfig().getString(configKey + "display"),
                            targets));
        }
    }

    /**
     * This matches by enchant name in any group.
     */
    public boolean hasEnchantment(String name, ItemStack item) {
        if (isNull(item)) return false;
        NBTCompound all = new NBTItem(item).getCompound("eliteenchantments_all");
        if (all == null) return false;
        return all.hasKey(name);
    }

    /**
     * This counts the distinct enchants on the item, not their levels or slots.
     */
    public int getEnchantAmount(ItemStack item) {
        if (isNull(item)) return 0;
        NBTCompound all = new NBTItem(item).getCompound("eliteenchantments_all");
        if (all == null) return 0;
        return all.getKeys().size();
    }

    /**
     * This matches CustomEnchant's rule that AIR counts as no item.
     */
    public boolean isNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }
}
