/*
 * Adds experience to an item carrying "titan-attribute-name" when a "dust" item is swapped onto it
 * from the cursor. The experience gained is the config value for that dust name times the dust's
 * own "value" tag. Experience and level live in the item's "titan-attribute-exp" and
 * "titan-attribute-level" tags. Reaching 2000 experience raises the level by one and resets
 * experience to 0, up to level 10. The lore is kept in step by finding the line that shows the
 * current level and rewriting it along with the experience line directly below it.
 */
package net.dorlelio.eliteenchantments.attributes.listeners;

import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.attributes.Attributes;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.Message;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerAttributeLevelListener implements Listener {

    @EventHandler
    public void onAttributeApply(InventoryClickEvent event){
        ItemStack item = event.getCurrentItem();
        ItemStack dust = event.getCursor();
        if(item == null || item.getType() == Material.AIR) return;
        if(dust == null || dust.getType() == Material.AIR) return;
        NBTItem dustNBTItem = new NBTItem(dust);
        NBTItem itemNBTItem = new NBTItem(item);
        // The NBT wrappers are built before this check, but only a swap with the cursor goes on to
        // apply dust.
        if(event.getAction() != InventoryAction.SWAP_WITH_CURSOR)return;
        if(!dustNBTItem.hasNBTData() || !dustNBTItem.hasKey("dust"))return;
        if(!itemNBTItem.hasNBTData() || !itemNBTItem.hasKey("titan-attribute-name"))return;
        // Once both items qualify, the click is cancelled even if the dust is not accepted or the
        // item is maxed, so the two items are never swapped.
        event.setCancelled(true);
        String dustName = dustNBTItem.getString("dust");
        int mult = dustNBTItem.getInteger("value");
        // To check if the dust name  is in the list
        if(EliteEnchantments.getInstance().attributes.getConfig().getConfigurationSection("Settings.accepted-dusts").getKeys(false).contains(dustName)){if(isMax(itemNBTItem)){
            // This is checked before any dust is taken, so a maxed item leaves the cursor stack
            // untouched.
            Message.ATTRIBUTE__IS_ALREADY_MAX.msg(event.getWhoClicked());
            return;
        }
            // For example, a config value of 50 and a dust "value" of 3 give 150 experience.
            int worth = EliteEnchantments.getInstance().attributes.getConfig().getInt("Settings.accepted-dusts." + dustName + ".value");
        // Exactly one dust is used per click, whatever the stack size.
        if(dust.getAmount() > 1){
            dust.setAmount(dust.getAmount() - 1);
        }else{
            event.setCursor(new ItemStack(Material.AIR));
        }
        // For example, 1900 experience plus 150 is 2050, which levels the item up and sets
        // experience to 0, so the extra 50 is not carried over.
        event.setCurrentItem(addExp(itemNBTItem, (worth * mult)).getItem());
        ((Player)event.getWhoClicked()).updateInventory();

        }

    }

    /**
     * Finds the lore line matching the display for the current level. If no line matches, index
     * reaches the lore size and lore.set throws.
     */
    public NBTItem addLevel(NBTItem item){
        if(!canLevel(item)) return item;
        Attributes attribute = AttributeManager.getAttributesMap().get(item.getString("titan-attribute-name"));
        int level = item.getInteger("titan-attribute-level");
        String display = attribute.getDisplay();
        ItemMeta meta = item.getItem().getItemMeta();
        List<String> lore = meta.getLore();
        int index = 0;
        for(String line : lore){
            if(line.equals(Chat.color(display.replace("{LEVEL}", String.valueOf(level))))){
                break;
            }
            index++;
        }
        lore.set(index, Chat.color(display.replace("{LEVEL}", String.valueOf(level + 1))));
        // The experience line is assumed to sit directly below the level line.
        lore.set(index + 1, Chat.color(attribute.getXpDisplay().replace("{XP}", "0")));
        meta.setLore(lore);
        item.getItem().setItemMeta(meta);
        item.setInteger("titan-attribute-level", level + 1);
        item.setInteger("titan-attribute-exp", 0);



        return item;
    }

    /**
     * At most one level is gained per call, because addLevel resets experience to 0 instead of
     * carrying the excess over.
     */
    public NBTItem addExp(NBTItem item, int exp){
        if(isMax(item)) return item;
        item.setInteger("titan-attribute-exp", (item.getInteger("titan-attribute-exp") + exp));
        // The lore shows the new total first, and if the item then levels up, addLevel overwrites
        // that line with 0.
        item = changeEXPLore(item, item.getInteger("titan-attribute-exp"));
        if(canLevel(item)){
            return addLevel(item);
        }
        return item;
    }

    /**
     * The level line is found through the current level tag, so this must run before that tag
     * changes.
     */
    public NBTItem changeEXPLore(NBTItem item, int exp){
        Attributes attribute = AttributeManager.getAttributesMap().get(item.getString("titan-attribute-name"));
        int level = item.getInteger("titan-attribute-level");
        String display = attribute.getDisplay();
        ItemMeta meta = item.getItem().getItemMeta();
        List<String> lore = meta.getLore();
        int index = 0;
        for(String line : lore){
            if(line.equals(Chat.color(display.replace("{LEVEL}", String.valueOf(level))))){
                break;
            }
            index++;
        }
        lore.set(index + 1, Chat.color(attribute.getXpDisplay().replace("{XP}", String.valueOf(exp))));
        meta.setLore(lore);
        item.getItem().setItemMeta(meta);
        return item;
    }

    public boolean isMax(NBTItem item){
        return (item.getInteger("titan-attribute-level") >= 10);
    }

    public boolean canLevel(NBTItem item){
        // The threshold is a fixed 2000 experience at every level.
        return (!isMax(item) && item.getInteger("titan-attribute-exp") >= 2000);
    }

}
