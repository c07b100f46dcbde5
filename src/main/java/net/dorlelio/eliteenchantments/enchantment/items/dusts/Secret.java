/*
 * Defines secret dust, which holds a group or "omni-secret" and a lower and upper success bound in
 * NBT. Right-clicking while holding one needs a free inventory slot and spends one dust. It then
 * has an even chance of giving a magic dust or a mystery dust. A magic dust's success is drawn
 * uniformly between the stored bounds, and it keeps the same group, or becomes omni-magic dust
 * when the secret dust was omni. takeActiveItem removes the dust from the hand that fired the
 * event.
 */
package net.dorlelio.eliteenchantments.enchantment.items.dusts;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.groups.GroupUtils;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.CompatibleHand;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import net.dorlelio.eliteenchantments.utils.Message;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Secret implements Listener {

    private final EliteEnchantments plugin;

    public HashMap<String, String> enchantmentPlaceholders(String group, int lower, int max) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        GroupUtils groupUtils = new GroupUtils();
        String groupName = EliteEnchantments.getInstance().groups.getConfig().getString("Groups." + group + ".display-name");

        placeholders.put("%group-color%", groupUtils.getGroupColor(group));
        placeholders.put("%group-name%", groupName);
        placeholders.put("%success-lower%", String.valueOf(lower));
        placeholders.put("%success-max%", String.valueOf(max));

        return placeholders;
    }

    public HashMap<String, String> enchantmentPlaceholders(int lower, int max) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%success-lower%", String.valueOf(lower));
        placeholders.put("%success-max%", String.valueOf(max));
        return placeholders;
    }

    public ItemStack getSecretDust(String enchantmentGroup, int lower, int max) {
        String path = "Dust.secret.";
        // Resolves the configured name through XMaterial, which maps it to a Material for the
        // running server.
        Material material = XMaterial.valueOf(plugin.items.getConfig().getString(path + "material")).parseMaterial();

        return ItemUtils.replaceData(
                new ItemStackBuilder(material)
                        .setName(plugin.items.getConfig().getString(path + "name"))
                        .setLore(plugin.items.getConfig().getStringList(path + "lore"))
                        .nbt()
                        .set("secret_dust", enchantmentGroup)
                        .set("secret_percent_lower", lower)
                        .set("secret_percent_higher", max)
                        .build(), enchantmentPlaceholders(enchantmentGroup, lower, max));
    }

    public ItemStack getOmniSecretDust(int lower, int max) {
        String path = "Dust.omni-secret.";
        Material material = XMaterial.valueOf(plugin.items.getConfig().getString(path + "material")).parseMaterial();

        return ItemUtils.replaceData(
                new ItemStackBuilder(material)
                        .setName(plugin.items.getConfig().getString(path + "name"))
                        .setLore(plugin.items.getConfig().getStringList(path + "lore"))
                        .nbt()
                        .set("secret_dust", "omni-secret")
                        .set("secret_percent_lower", lower)
                        .set("secret_percent_higher", max)
                        .build(), enchantmentPlaceholders(lower, max));
    }

    @EventHandler
    public void onSecretClick(PlayerInteractEvent e) {
        final Player p = e.getPlayer();
        ItemStack item = e.getItem();

        if (item == null || item.getType() == Material.AIR) return;
        NBTItem dust = new NBTItem(item);

        // Only right-clicks open the dust; left-clicks fall through untouched.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        if (!dust.hasNBTData() || !dust.hasKey("secret_dust")) return;

        e.setCancelled(true);

        // Checked before anything is taken, so with no empty slot the dust is kept and only a
        // message is sent.
        if (p.getInventory().firstEmpty() == -1) {
            Message.INVENTORY_FULL.msg(p);
            return;
        }

        String group = dust.getString("secret_dust");
        int dustMax = dust.getInteger("secret_percent_higher");
        int dustLower = dust.getInteger("secret_percent_lower");


        // Removing the dust first frees its slot when it was the last one, though the free-slot
        // check above has already run.
        takeActiveItem(p, CompatibleHand.getHand(e), 1);

        // roll falls in 1..100, so values 1 to 50 give magic dust, which is exactly half.
        int roll = ThreadLocalRandom.current().nextInt(100) + 1;
        // The bound is exclusive, so adding 1 includes max. For example, lower 10 and max 30 draw
        // from 10..30. ThreadLocalRandom throws if lower is greater than max.
        int percent = ThreadLocalRandom.current().nextInt(dustLower, dustMax + 1);

        // 50% chance to turn into a magic dust
        if (roll <= 50) {
            Magic magicDust = new Magic(plugin);
            // The omni marker is compared ignoring case, and any other value is passed on as the
            // magic dust's group.
            if (group.equalsIgnoreCase("omni-secret"))
                p.getInventory().addItem(magicDust.getOmniMagicDust(percent));
            else
                p.getInventory().addItem(magicDust.getMagicDust(group, percent));
            return;
        }

        // turn into a mystery dust
        p.getInventory().addItem(new Mystery(plugin).getMysteryDust());
    }

    /**
     * Any hand other than MAIN_HAND is treated as the off hand. When the count reaches zero the
     * slot is set to null to clear it; taking 1 from a single dust empties the hand.
     */
    public void takeActiveItem(Player p, CompatibleHand hand, int amount) {
        if (hand == CompatibleHand.MAIN_HAND) {
            final ItemStack item = p.getInventory().getItemInHand();

            final int newAmount = item.getAmount() - amount;
            item.setAmount(newAmount);

            p.setItemInHand(newAmount > 0 ? item : null);
        } else {
            final ItemStack item = p.getInventory().getItemInOffHand();

            final int newAmount = item.getAmount() - amount;
            item.setAmount(newAmount);

            p.getEquipment().setItemInOffHand(newAmount > 0 ? item : null);
        }
    }

    public Secret(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }
}
