/*
 * Builds a one-row confirmation menu for the player given at construction, with a Confirm pane in
 * slot 3 and a Cancel pane in slot 5. Confirm converts, then reloads the enchantments, then closes
 * the menu for whoever clicked; Cancel only closes it.
 */
package net.dorlelio.eliteenchantments.enchantment.gui;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.controllers.ConversionController;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.gui.Gui;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

/**
 * Asks before converting AdvancedEnchantments' groups and enchants into this plugin's files
 * (ConversionController); confirming converts and reloads the enchantments.
 */
public class ConversionGUI {

    private final Player player;

    public ConversionGUI(Player player) {
        this.player = player;
    }

    public void open() {
        Gui gui = new Gui("&8Convert from AdvancedEnchantments?", 1);

        gui.setItem(3, new ItemStackBuilder(XMaterial.LIME_STAINED_GLASS_PANE.parseMaterial()).setName("&a&lConfirm")
                .addLore("&7Replaces the groups and enchantments files").build(), (p, e) -> {
            // The reload runs after the conversion, so the enchantments it loads come from the
            // groups and enchantments files the conversion has just replaced.
            new ConversionController(EliteEnchantments.getInstance()).convert();
            EliteEnchantments.getInstance().reloadEnchantments();
            p.closeInventory();
        });

        gui.setItem(5, new ItemStackBuilder(XMaterial.RED_STAINED_GLASS_PANE.parseMaterial()).setName("&c&lCancel").build(),
                (p, e) -> p.closeInventory());

        gui.open(player);
    }
}
