/*
 * Applies an attribute book, an item tagged "titan-attribute", to an item when the book is swapped
 * onto it from the cursor, and blocks interactions while a book is held. The target must not
 * already have "titan-attribute-name", and it must be included by the "SWORDS" enchantment target
 * when that target is registered. When "Settings.heroic-weapons" is true, it must also carry
 * "heroic_weapon". A book that passes these checks is always used up, and the attribute is applied
 * only if a roll against the book's "percent" succeeds.
 */
package net.dorlelio.eliteenchantments.attributes.listeners;

import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerAttributeListener implements Listener {

    @EventHandler
    public void onAttributeApply(InventoryClickEvent event){
        ItemStack item = event.getCurrentItem();
        ItemStack book = event.getCursor();
        if(item == null || item.getType() == Material.AIR) return;
        if(book == null || book.getType() == Material.AIR) return;
        NBTItem bookNBTItem = new NBTItem(book);
        NBTItem itemNBTItem = new NBTItem(item);
        if(event.getAction() != InventoryAction.SWAP_WITH_CURSOR)return;
        if(!bookNBTItem.hasNBTData() || !bookNBTItem.hasKey("titan-attribute"))return;

        // The click is cancelled as soon as the book qualifies, so a rejected target still never
        // swaps with the book.
        event.setCancelled(true);
        if(itemNBTItem.hasNBTData() && itemNBTItem.hasKey("titan-attribute-name")){
            Message.ATTRIBUTE__ALREADY_HAS_ATTRIBUTE.msg(event.getWhoClicked());
            return;
        }

        // Both branches run the same SWORDS check, and the heroic setting only adds the
        // "heroic_weapon" requirement. If no SWORDS target is registered, any item passes that
        // check.
        if(EliteEnchantments.getInstance().attributes.getConfig().getBoolean("Settings.heroic-weapons")) {
            if (EliteEnchantments.getEnchantmentTargets().containsKey("SWORDS") && !EliteEnchantments.getEnchantmentTargets().get("SWORDS").includes(item))
                return;

            if (!itemNBTItem.hasKey("heroic_weapon")) return;
        }else{
            if (EliteEnchantments.getEnchantmentTargets().containsKey("SWORDS") && !EliteEnchantments.getEnchantmentTargets().get("SWORDS").includes(item))
                return;
        }

        // The book is taken before the roll, so a failed roll still uses it up, while each
        // rejection above returns first and keeps it.
        if(book.getAmount() > 1){
            book.setAmount(book.getAmount() - 1);
        }else{
            event.setCursor(new ItemStack(Material.AIR));
        }

        String attribute = bookNBTItem.getString("titan-attribute");
        int level = bookNBTItem.getInteger("level");
        int chance = bookNBTItem.getInteger("percent");
        // The roll is 1..100: a chance of 100 always succeeds and a chance of 0 never does.
        if(ThreadLocalRandom.current().nextInt(100) + 1 <= chance) {
            // The book's attribute name is looked up in the attributes map, so an unregistered
            // name yields null there.
            event.setCurrentItem(AttributeManager.getAttributesMap().get(attribute).applyAttribute(item, level));
        }
        ((Player)event.getWhoClicked()).updateInventory();

    }

    /**
     * HIGHEST priority runs after the lower-priority handlers, so this cancel is applied after
     * theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent event){
        ItemStack item = event.getPlayer().getItemInHand();
        if(item == null || item.getType() == Material.AIR) return;
        NBTItem nbtItem = new NBTItem(item);
        if(!nbtItem.hasNBTData()) return;
        if(nbtItem.hasKey("titan-attribute")){
            event.setCancelled(true);
        }
    }
}
