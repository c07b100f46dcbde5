/*
 * Builds the unopened book for an enchantment group. The item stores only the group name under the
 * `book` NBT key, which BookReveal reads on right click to roll a random enchantment from that
 * group. The material comes from `Unopened-Book.material`, or from the group's own material when
 * `Unopened-Book.group-enchants` is set. The name and lore come from config, with group colour and
 * name filled in.
 */
package net.dorlelio.eliteenchantments.enchantment.books;

import com.google.common.collect.Maps;

import java.util.HashMap;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.inventory.ItemStack;

public class CustomUnopenedBook {

    private final String group;

    public HashMap<String, String> enchantmentPlaceholders(){
        HashMap<String, String> hashMap = Maps.newHashMap();
        hashMap.put("%group-color%", new GroupUtils().getGroupColor(this.group));
        // The display name is read straight from the groups config at
        // `Groups.<group>.display-name`, so the group must have that entry.
        hashMap.put("%group-name%",  EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + this.group + ".display-name"));
        return hashMap;
    }

    public ItemStack getItemStack() {
        XMaterial material = XMaterial.valueOf(EliteEnchantments.getInstance().items.getConfig().getString("Unopened-Book.material"));
        if(EliteEnchantments.getInstance().items.getConfig().getBoolean("Unopened-Book.group-enchants")){
            material = XMaterial.valueOf(EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + this.group + ".material"));
        }
        String name = EliteEnchantments.getInstance().items.getConfig().getString("Unopened-Book.name");
        return ItemUtils.replaceData(new ItemStackBuilder(material.parseMaterial()).setName(name).setLore(EliteEnchantments.getInstance().items.getConfig().getStringList("Unopened-Book.lore")).nbt().set("book", this.group).build(), enchantmentPlaceholders());
    }

    public CustomUnopenedBook(final String group) {
        this.group = group;
    }
}
