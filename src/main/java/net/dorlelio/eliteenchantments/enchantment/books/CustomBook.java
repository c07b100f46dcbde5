/*
 * Builds the item for an enchantment book of one enchantment, level and success rate: either the
 * real book, which carries its data in NBT, or a display dummy that shows the whole level range.
 * Both item paths pick a material from config, build the base item, expand the `%description%`
 * lore line through appendDescription, and then let ItemUtils.replaceData fill in the tokens from
 * enchantmentPlaceholders. Every method looks the enchantment up in the plugin's enchant map, so
 * the name must be a key there.
 */
package net.dorlelio.eliteenchantments.enchantment.books;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.RomanNumeral;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupManager;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomBook {

    private final String enchantment;
    private final int level;
    private final int success;

    /**
     * Maps each lore or name token to its text. The level is shown as a Roman numeral, and the
     * destroy rate is the complement of the success rate: success 70 gives `%destroy-rate%` 30.
     */
    public HashMap<String, String> enchantmentPlaceholders(){
        HashMap<String, String> hashMap = Maps.newHashMap();

        GroupManager groupManager = new GroupManager(this.enchantment);

        hashMap.put("%group-color%", groupManager.getGroupColor());
        hashMap.put("%group-name%", new GroupUtils().getGroupName(groupManager.getGroup()));
        hashMap.put("%enchantment%", EliteEnchantments.getEnchantMap().get(this.enchantment).getDisplayName());
        hashMap.put("%enchantment-level%", new RomanNumeral(this.level).toString());
        hashMap.put("%success-rate%", String.valueOf(this.success));
        hashMap.put("%destroy-rate%", String.valueOf(100 - this.success));
        hashMap.put("%applies%", EliteEnchantments.getEnchantMap().get(this.enchantment).getTarget().getName());

        return hashMap;
    }

    /**
     * The lore must contain a line holding `%description%`. That line is removed, and each
     * description line of the enchantment is put in its place, prefixed with whatever text
     * surrounded the token, such as a colour code.
     */
    public ItemStack appendDescription(ItemStack itemStack){
        ItemMeta itemMeta = itemStack.getItemMeta();
        List<String> lore = itemMeta.getLore();
        String start = "";
        int removalNum = 0;
        for(String line : lore){
            if(line.contains("%description%")){
                start = line.replace("%description%", "");
                break;
            }
            removalNum++;
        }
        lore.remove(removalNum);
        // Inserting at the same index in reverse keeps the original order. For description [A, B]
        // at index 2, B goes in first and then A lands before it, giving A, B.
        for(String descriptionLine : ImmutableList.copyOf(EliteEnchantments.getEnchantMap().get(this.enchantment).getDescription()).reverse()){
            lore.add(removalNum, Chat.color(start + descriptionLine));
        }
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * The config material is replaced by the group's material when `Book.group-enchants` is true.
     * The NBT keys `enchantment`, `enchantment_level`, `success` and `destroy` (100 minus success)
     * are what BookApply and BookReveal read back. The description is expanded before replaceData
     * runs over the item.
     */
    public ItemStack getItemStack() {
        XMaterial material = XMaterial.valueOf(EliteEnchantments.getInstance().items.getConfig().getString("Book.material"));
        if(EliteEnchantments.getInstance().items.getConfig().getBoolean("Book.group-enchants")){
            material = XMaterial.valueOf(EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + new GroupManager(this.enchantment).getGroup() + ".material"));
        }
        String name = EliteEnchantments.getInstance().items.getConfig().getString("Book.name");
        return ItemUtils.replaceData(appendDescription(new ItemStackBuilder(material.parseMaterial()).setName(name).setLore(EliteEnchantments.getInstance().items.getConfig().getStringList("Book.lore")).nbt().set("enchantment", this.enchantment).set("enchantment_level", this.level).set("success", this.success).set("destroy", (100 - this.success)).build()), enchantmentPlaceholders());
    }

    /**
     * Carries no NBT data, so BookApply ignores it. The name shows the level span: max level 5
     * gives "I-V", and max level 1 gives just "I".
     */
    public ItemStack getDummy(){
        XMaterial material = XMaterial.valueOf(EliteEnchantments.getInstance().items.getConfig().getString("Book.material"));
        if(EliteEnchantments.getInstance().items.getConfig().getBoolean("Book.group-enchants")){
            material = XMaterial.valueOf(EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + new GroupManager(this.enchantment).getGroup() + ".material"));
        }
        CustomEnchant customEnchant = EliteEnchantments.getEnchantMap().get(this.enchantment);
        int maxLevel = customEnchant.getMaxLevel();
        String level = new RomanNumeral(1).toString() + "-" + new RomanNumeral(customEnchant.getMaxLevel()).toString();
        if(maxLevel == 1){
            level = new RomanNumeral(customEnchant.getMaxLevel()).toString();
        }
        // The `&e` before `%description%` becomes the prefix of each description line, because
        // appendDescription keeps the text around the token.
        return ItemUtils.replaceData(appendDescription(new ItemStackBuilder(material.parseMaterial()).setName("%group-color%&l&n%enchantment%&r &7[" + level + "]").addLore("&e%description%").addLore("&7%applies% Enchantment").build()), enchantmentPlaceholders());
    }

    /**
     * Success is a percentage; the item stores 100 minus it as the destroy rate.
     */
    public CustomBook(final String enchantment, final int level, final int success) {
        this.enchantment = enchantment;
        this.level = level;
        this.success = success;
    }
    public String getEnchantment() {
        return this.enchantment;
    }

    public int getLevel() {
        return this.level;
    }

    public int getSuccess() {
        return this.success;
    }
}
