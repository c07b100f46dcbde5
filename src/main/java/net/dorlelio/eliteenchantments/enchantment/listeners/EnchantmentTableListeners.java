package net.dorlelio.eliteenchantments.enchantment.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.controllers.EnchantmentTableController;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Enchanting at a table also adds custom enchants (enchantment-table.yml): the level cost picks
 * the tier, and the tier's amount of random enchants is drawn from its groups, each at a random
 * level.
 */
public class EnchantmentTableListeners implements Listener {

    private final EliteEnchantments plugin;

    public EnchantmentTableListeners(EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onEnchant(EnchantItemEvent event) {
        EnchantmentTableController controller = plugin.getEnchantmentTableController();
        if (!controller.isEnabled()) return;

        String tier = controller.getTier(event.getExpLevelCost());
        if (tier.isEmpty()) return;

        ItemStack item = event.getItem();
        for (int i = 0; i < controller.getAmount(tier); i++) {
            CustomEnchant enchant = controller.getRandomEnchant(item, controller.getRandomGroup(controller.getGroups(tier)));
            if (enchant == null) continue;

            item = enchant.applyEnchantment(item, ThreadLocalRandom.current().nextInt(1, enchant.getMaxLevel() + 1));
        }

        // The event's item is the one in the table, which the server then gives the vanilla
        // enchants; the custom tags and lore go onto it through its meta.
        event.getItem().setItemMeta(item.getItemMeta());
    }
}
