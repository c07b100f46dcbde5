/*
 * Builds a help inventory from the "Help-Inventory" section of the attributes config and opens it
 * for a player. Every slot is first filled with a blank-named filler pane, which is gray glass
 * unless "dummy-panes.material" is set. Each key under "slots" is then parsed as a slot index and
 * overwrites that slot. Material "TITAN_ATTRIBUTE" shows an item made by the named attribute, and
 * any other material builds an item from its material, name and lore. Every click handler is
 * empty.
 */
package net.dorlelio.eliteenchantments.attributes.gui;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import com.cryptomorin.xseries.XMaterial;
import net.dorlelio.eliteenchantments.utils.gui.Gui;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HelpGUI {

    public void openInventory(Player player) {
        YamlConfiguration config = EliteEnchantments.getInstance().attributes.getConfig();
        String path = "Help-Inventory.";

        Gui gui = new Gui(config.getString(path + "title"), config.getInt(path + "rows"));
        ItemStack dummyItem = XMaterial.GRAY_STAINED_GLASS_PANE.parseItem();

        if (config.contains(path + "dummy-panes")) {
            // matchXMaterial returns an Optional, and get() throws when the configured material
            // name is not recognised.
            dummyItem = new ItemStackBuilder(XMaterial.matchXMaterial(config.getString(path + "dummy-panes.material")).get().parseItem()).build();
        }

        // The filler goes in first so that the configured slots below replace it.
        for (int i = 0; i < gui.getInventory().getSize(); i++) {

            gui.setItem(i, new ItemStackBuilder(dummyItem).setName(" ").build(), (p, e) ->{
            });
        }

        // Slot keys must be integer strings, or parseInt throws.
        for (String slot : config.getConfigurationSection(path + "slots").getKeys(false)) {
            String slotPath = path + "slots." + slot + ".";

            // Every slot needs a material, because getString returns null for a missing key and
            // the equalsIgnoreCase call would then fail.
            if (config.getString(slotPath + "material").equalsIgnoreCase("TITAN_ATTRIBUTE")) {
                // The slot's name is used as the key into the attributes map, so a name with no
                // registered attribute yields null there.
                gui.setItem(Integer.parseInt(slot), AttributeManager.getAttributesMap().get(config.getString(slotPath + "name")).createAttribute(1, 100), (p, e) -> {

                });
            } else {
                gui.setItem(Integer.parseInt(slot), new ItemStackBuilder(XMaterial.matchXMaterial(config.getString(slotPath + "material")).get().parseItem()).setName(config.getString(slotPath + "name")).setLore(config.getStringList(slotPath + "lore")).build(), (p, e) -> {
                });

            }
        }
        gui.open(player);
    }
}
