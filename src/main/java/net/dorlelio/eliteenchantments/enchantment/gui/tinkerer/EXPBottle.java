/*
 * Creates and consumes experience bottles that carry a fixed amount in the NBT key EXPBottle.
 * getBottle builds the item from the tinkerer config's EXP section and fills the %amount%
 * placeholder. The interact handler recognises such a bottle on a right click, uses up one from
 * the hand, and gives the stored amount through EXPUtils. The tinkerer screen builds these bottles
 * when converting enchanted gear.
 */
package net.dorlelio.eliteenchantments.enchantment.gui.tinkerer;

import com.google.common.collect.Maps;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;
import net.dorlelio.eliteenchantments.utils.EXPUtils;
import net.dorlelio.eliteenchantments.utils.ItemStackBuilder;
import net.dorlelio.eliteenchantments.utils.ItemUtils;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EXPBottle implements Listener {

    private final EliteEnchantments plugin;

    public EXPBottle(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    /**
     * The amount is formatted with grouping separators, so 1500 becomes "1,500" in the item's name
     * and lore. The separator character follows the default locale.
     */
    public HashMap<String, String> getPlaceholders(int amount) {
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%amount%", new DecimalFormat("#,###").format(amount));

        return placeholders;
    }

    /**
     * The amount is written into the item's NBT before the placeholders are replaced. The click
     * handler reads it back from that key rather than from the displayed text.
     */
    public ItemStack getBottle(int amount) {
        String path = "EXP.";

        String name = getPlugin().tinkerer.getConfig().getString(path + "name");
        List<String> lore = getPlugin().tinkerer.getConfig().getStringList(path + "lore");
        ItemStack item = new ItemStackBuilder(XMaterial.EXPERIENCE_BOTTLE.parseMaterial())
                .setName(name)
                .setLore(lore)
                .nbt()
                .set("EXPBottle", amount)
                .build();

        item = ItemUtils.replaceData(item, getPlaceholders(amount));

        return item;
    }

    @EventHandler
    public void onEXPClick(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        if (item == null || item.getType() == Material.AIR) {
            return;
        }

        NBTItem nbtItem = new NBTItem(item);

        // Only right clicks, on air or on a block, use a bottle. Left clicks and physical actions
        // such as pressure plates pass through unchanged.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        if (!nbtItem.hasNBTData()) {
            return;
        }

        // Items without the EXPBottle key behave like ordinary items.
        if (!nbtItem.hasKey("EXPBottle")) {
            return;
        }

        // Cancelling stops the normal interaction, such as throwing a vanilla experience bottle,
        // so the stored amount is the only experience the player gets.
        event.setCancelled(true);
        int exp = nbtItem.getInteger("EXPBottle");

        // Exactly one bottle from the stack in the hand that clicked is used per click.
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else {
            player.getInventory().setItem(event.getHand(), new ItemStack(Material.AIR));
        }

        EXPUtils.changePlayerExp(player, exp);

        // Unlike the item's lore, the chat message shows the raw number, so 1500 appears as "1500"
        // without a separator.
        Chat.msg(player, getPlugin().tinkerer.getConfig().getString("EXP.message").replace("%amount%", String.valueOf(exp)));
    }

    public EliteEnchantments getPlugin() {
        return plugin;
    }
}
