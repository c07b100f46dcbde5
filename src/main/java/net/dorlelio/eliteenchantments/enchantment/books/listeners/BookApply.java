/*
 * Applies an enchantment book dropped from the cursor onto another item. The book must carry
 * enchantment NBT, name a known enchantment, be a single book, fit the target item and not be at
 * or below the level already on it. The success rate, raised by any permission bonus, is then
 * rolled. On success the blacklist, required-enchantment and slot limits are checked before the
 * item is replaced. On failure the book is used up and the item is lost, unless a whitescroll
 * spends itself to save it. The helper methods read numeric suffixes from
 * `eliteenchantments.success.` and `eliteenchantments.slots.` permission nodes.
 */
package net.dorlelio.eliteenchantments.enchantment.books.listeners;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.enchantment.RomanNumeral;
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
import org.bukkit.permissions.Permissible;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class BookApply implements Listener {

    @EventHandler
    public void onBookApply(InventoryClickEvent event){
        ItemStack clicked = event.getCurrentItem();
        ItemStack cursor = event.getCursor();
        if (clicked == null || clicked.getType() == Material.AIR || cursor == null || cursor.getType() == Material.AIR)
            return;

        NBTItem book = new NBTItem(cursor);
        NBTItem item = new NBTItem(clicked);
        // Only SWAP_WITH_CURSOR counts, the action for placing a cursor stack onto a different
        // stack.
        if(event.getAction() != InventoryAction.SWAP_WITH_CURSOR) return;
        if(!book.hasNBTData() || !book.hasKey("enchantment")) return;

        // Cancelling first means every early return below leaves both the book and the item where
        // they were, so nothing is consumed.
        event.setCancelled(true);

        String enchantment = book.getString("enchantment");
        if(!EliteEnchantments.getEnchantMap().containsKey(enchantment)) {
            Message.ENCHANTMENT__INVALID.msg(event.getWhoClicked());
            return;
        }

        if(cursor.getAmount() > 1){
            Chat.msg(event.getWhoClicked(), "&c&l(!) &cYou can only apply one enchantment book at once!");
            return;
        }

        CustomEnchant customEnchant = EliteEnchantments.getEnchantMap().get(enchantment);
        if(!customEnchant.getTarget().includes(clicked)) {
            Message.ENCHANTMENT__WRONG_ARMOR.msg(event.getWhoClicked());
            return;
        }

        int enchantLvl = book.getInteger("enchantment_level");
        // Only an equal or lower level is refused, so upgrades pass: an item at II accepts a III
        // book but refuses a II book.
        if(customEnchant.hasEnchantment(clicked) && customEnchant.getLevel(clicked) >= enchantLvl){
            Message.ENCHANTMENT__HAS_ENCHANTMENT.msg(event.getWhoClicked());
            return;
        }

        int luck = book.getInteger("success");

        // The chance is 0 to 100 inclusive, and the roll succeeds when chance <= luck. A luck of
        // 60 succeeds on 61 of 101 values, and any luck of 100 or more always succeeds.
        int chance = ThreadLocalRandom.current().nextInt(101);

        Player player = (Player) event.getWhoClicked();

        // -1 (ops or a "*" node) means no limit and counts as a bonus of 100.
        if(hasRankIncrease(player)){
            // The bonus is the highest numeric suffix: nodes success.10 and success.25 raise luck
            // from 50 to 75. A prefix with no number gives a bonus of 0, and the message then says
            // 0.
            int bonus = getAdditionAmount(player);
            int amount = bonus == -1 ? 100 : bonus;
            luck += amount;
            String message = Message.RANK_CHANCE_INCREASE.toString();
            Chat.msg(player, message.replace("{AMOUNT}", String.valueOf(amount)));
        }

        if(chance <= luck){
            // The first listed enchantment found on the item aborts the apply. This return comes
            // before the cursor is cleared, so the book is kept even after a winning roll.
            if(EliteEnchantments.getInstance().enchant.getConfig().contains("Enchants." + customEnchant.getName() + ".blacklist")){
                List<String> list = EliteEnchantments.getInstance().enchant.getConfig().getStringList("Enchants." + customEnchant.getName() + ".blacklist");
                boolean found = false;
                String foundString = "";
                for(String s : list){
                    if(EliteEnchantments.getInstance().getEnchantmentManager().hasEnchantment(s, clicked)){
                        found = true;
                        foundString = s;
                        break;
                    }
                }
                if(found){
                    Chat.msg(player, Message.ENCHANTMENT__BLACKLIST_ENCHANT.toString().replace("{ENCHANT}", foundString));
                    return;
                }
            }
            // If the required enchantment is unknown or absent from the item, the handler returns
            // silently and keeps the book. Otherwise that enchantment is stripped at its current
            // level, and the new one is applied to the stripped item.
            if(EliteEnchantments.getInstance().enchant.getConfig().contains("Enchants." + customEnchant.getName() + ".requires")){
                String requiredName = EliteEnchantments.getInstance().enchant.getConfig().getString("Enchants." + customEnchant.getName() + ".requires");
                if(!EliteEnchantments.getEnchantMap().containsKey(requiredName)) return;
                CustomEnchant requiredEnchant = EliteEnchantments.getEnchantMap().get(requiredName);
                if(!requiredEnchant.hasEnchantment(clicked)) return;
                item = new NBTItem(requiredEnchant.removeEnchantment(clicked, requiredEnchant.getLevel(clicked)));
            }


            // Both slot checks are skipped for enchantments with a `requires` entry, since they
            // take the place of the one just removed.
            if(!EliteEnchantments.getInstance().enchant.getConfig().contains("Enchants." + customEnchant.getName() + ".requires") && customEnchant.getSlots(clicked) <= 0){
                Message.ENCHANTMENT__SLOTS_FULL.msg(event.getWhoClicked());
                return;
            }

            // a slot amount of -1 means no rank limit
            if(!EliteEnchantments.getInstance().enchant.getConfig().contains("Enchants." + customEnchant.getName() + ".requires") && hasSlotMax(player) && getSlotAmount(player) != -1 && EliteEnchantments.getInstance().getEnchantmentManager().getEnchantAmount(clicked) >= getSlotAmount(player)) {
                Message.ENCHANTMENT__SLOT_RANK_FULL.msg(event.getWhoClicked());
                return;
            }

            // Clearing the cursor consumes the book. The result is built from `item`, so a
            // stripped required enchantment stays removed.
            event.setCursor(new ItemStack(Material.AIR));
            event.setCurrentItem(customEnchant.applyEnchantment(item.getItem(), enchantLvl));
            String message = Message.ENCHANTMENT__APPLY.toString().replace("{ENCHANT}", enchantment).replace("{ENCHANT-DISPLAY}", EliteEnchantments.getEnchantMap().get(enchantment).getDisplayName()).replace("{LEVEL}", new RomanNumeral(enchantLvl).toString());
            Chat.msg(player, message);
        } else {
            event.setCursor(new ItemStack(Material.AIR));
            // A whitescroll mark saves the item once: the mark is removed and the item is kept,
            // while the book is still lost.
            if (item.hasKey("whitescroll-applied")) {
                event.setCurrentItem(EliteEnchantments.getInstance().getWhitescrollManager().removeWhitescroll(item.getItem()));
                String message = Message.ENCHANTMENT__WHITESCROLL_SAVED.toString().replace("{ENCHANT}", enchantment).replace("{ENCHANT-DISPLAY}", EliteEnchantments.getEnchantMap().get(enchantment).getDisplayName()).replace("{LEVEL}", new RomanNumeral(enchantLvl).toString());
                Chat.msg(player, message);
            } else {
                event.setCurrentItem(new ItemStack(Material.AIR));
                String message = Message.ENCHANTMENT__FAILED.toString().replace("{ENCHANT}", enchantment).replace("{ENCHANT-DISPLAY}", EliteEnchantments.getEnchantMap().get(enchantment).getDisplayName()).replace("{LEVEL}", new RomanNumeral(enchantLvl).toString());
                Chat.msg(player, message);
            }
        }
        // The event was cancelled but the slots were changed by hand, so the client is sent the
        // new inventory.
        player.updateInventory();
    }

    /**
     * Ops get -1. Everyone else gets the highest numeric suffix among the lowercased success
     * nodes, or 0 if there is none. A `*` suffix sets -1, and any later number is ignored.
     * Non-numeric suffixes are skipped: success.5, success.abc and success.20 give 20.
     */
    public int getAdditionAmount(Permissible permissible) {
        if (permissible.isOp()) {
            return -1;
        } else {
            // A lambda cannot assign a local variable, so the running maximum lives in an
            // AtomicInteger.
            AtomicInteger highestVal = new AtomicInteger();
            permissible.getEffectivePermissions().stream().map(PermissionAttachmentInfo::getPermission).map(String::toLowerCase).filter(permName -> permName.startsWith("eliteenchantments.success.")).map(permName -> permName.replace("eliteenchantments.success.", "")).forEach(value -> {
                if (value.equalsIgnoreCase("*")) {
                    highestVal.set(-1);
                } else if(highestVal.get() == -1){
                    return;
                } else {
                    try {
                        int number = Integer.parseInt(value);
                        if(number > highestVal.get()){
                            highestVal.set(number);
                        }
                    } catch(NumberFormatException ignored){}
                }

            });
            return highestVal.get();
        }
    }

    /**
     * True if any effective permission starts with the success prefix. This match is
     * case-sensitive, unlike the lowercased parsing in getAdditionAmount.
     */
    public boolean hasRankIncrease(Player player){
        return player.getEffectivePermissions().stream().map(PermissionAttachmentInfo::getPermission).anyMatch(permission -> permission.startsWith("eliteenchantments.success."));
    }

    /**
     * Same parsing as getAdditionAmount, for slots nodes: ops and `*` give -1, the highest number
     * wins, and no node gives 0.
     */
    public int getSlotAmount(Permissible permissible) {
        if (permissible.isOp()) {
            return -1;
        } else {
            AtomicInteger highestVal = new AtomicInteger();
            permissible.getEffectivePermissions().stream().map(PermissionAttachmentInfo::getPermission).map(String::toLowerCase).filter(permName -> permName.startsWith("eliteenchantments.slots.")).map(permName -> permName.replace("eliteenchantments.slots.", "")).forEach(value -> {
                if (value.equalsIgnoreCase("*")) {
                    highestVal.set(-1);
                } else if(highestVal.get() == -1){
                    return;
                } else {
                    try {
                        int number = Integer.parseInt(value);
                        if(number > highestVal.get()){
                            highestVal.set(number);
                        }
                    } catch(NumberFormatException ignored){}
                }

            });
            return highestVal.get();
        }
    }

    /**
     * True if any effective permission starts with the slots prefix, matched case-sensitively.
     */
    public boolean hasSlotMax(Player player){
        return player.getEffectivePermissions().stream().map(PermissionAttachmentInfo::getPermission).anyMatch(permission -> permission.startsWith("eliteenchantments.slots."));
    }
}
