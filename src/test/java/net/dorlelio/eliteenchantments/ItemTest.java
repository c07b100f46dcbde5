/*
 * Checks the items the plug-in hands out and how they change other items when dragged onto them or
 * used. Most tests give items by command, then pick one up and drop it on another with clicks 36
 * and 37, which in the player's own inventory view are the raw slots of hotbar 0 and 1, and then
 * read the NBT and lore of the result. Enchants on an item live in the eliteenchantments_all
 * compound, keyed by enchant name with the level as the value, while books keep their enchant,
 * level and success as separate keys. One test also listens for EnchantRevealEvent and compares
 * the event with the revealed book.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.dorlelio.eliteenchantments.api.EnchantRevealEvent;
import net.dorlelio.eliteenchantments.enchantment.CustomEnchant;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Enchant books, the enchant NBT, and the items of /ee giveitem, givedust, giveorb and the like. */
class ItemTest extends StandInTest {

    private static int level(ItemStack item, String enchant) {
        // Reads the level stored under the enchant's key in the eliteenchantments_all compound.
        return new NBTItem(item).getCompound("eliteenchantments_all").getInteger(enchant);
    }

    @Test
    void bookDraggedOntoSwordPutsTheEnchantInItsNbt() {
        Player p = join("ItemBook");
        run("ItemBook /ee givebook ItemBook lifesteal 1 100", "ItemBook give diamond_sword");
        // Click 36 picks up the book from hotbar 0 and click 37 drops it on the sword in hotbar 1.
        List<String> out = run("ItemBook click 36", "ItemBook click 37");
        assertTrue(printed(out, "You have successfully applied lifesteal I!"), out.toString());
        PlayerInventory inv = p.getInventory();
        assertNull(inv.getItem(0));
        assertEquals(1, level(inv.getItem(1), "lifesteal"));
        // A second compound, ELITE_enchants, carries the same level.
        assertEquals(1, new NBTItem(inv.getItem(1)).getCompound("ELITE_enchants").getInteger("lifesteal"));
        assertEquals(List.of("§bLifesteal I"), inv.getItem(1).getItemMeta().getLore());
        // items with the same tags stack, others do not
        run("ItemBook /ee giveitem ItemBook blackscroll 50", "ItemBook /ee giveitem ItemBook blackscroll 50",
                "ItemBook /ee giveitem ItemBook blackscroll 60");
        // Slot 0 is free again because the book was used, so the two 50 scrolls stack there; the
        // 60 scroll skips the sword in slot 1 and lands in slot 2.
        assertEquals(2, inv.getItem(0).getAmount());
        assertEquals(60, new NBTItem(inv.getItem(2)).getInteger("blackscroll"));
    }

    @Test
    void enchantCompoundRoundTripAndSlots() {
        CustomEnchant lifesteal = EliteEnchantments.getEnchantMap().get("lifesteal");
        // applyEnchantment returns the changed stack, so each result is assigned back to sword.
        ItemStack sword = lifesteal.applyEnchantment(new ItemStack(Material.DIAMOND_SWORD), 2);
        assertTrue(lifesteal.hasEnchantment(sword));
        assertEquals(2, lifesteal.getLevel(sword));
        // A fresh sword has 10 slots and one enchant takes one, leaving 9; raising lifesteal from
        // 2 to 3 keeps 9, and removing it gives back 10.
        assertEquals(9, lifesteal.getSlots(sword));
        sword = lifesteal.applyEnchantment(sword, 3);
        assertEquals(3, lifesteal.getLevel(sword));
        assertEquals(9, lifesteal.getSlots(sword));
        // The lore shows only the current level.
        assertEquals(List.of("§bLifesteal III"), sword.getItemMeta().getLore());
        assertFalse(EliteEnchantments.getEnchantMap().get("slayer").hasEnchantment(sword));
        sword = lifesteal.removeEnchantment(sword, 3);
        assertFalse(lifesteal.hasEnchantment(sword));
        assertEquals(0, lifesteal.getLevel(sword));
        assertEquals(10, lifesteal.getSlots(sword));
        assertTrue(sword.getItemMeta().getLore().isEmpty());
        // The API hands back the stack without the enchant, as it hands back the one with it.
        EliteEnchantmentsAPI api = EliteEnchantmentsAPI.getEnchantAPI();
        // The two API calls nest: remove works on the stack that add returned.
        sword = api.removeEnchantment(api.addEnchantment(sword, "lifesteal", 2), "lifesteal", 2);
        assertFalse(lifesteal.hasEnchantment(sword));
    }

    @Test
    void everyGivenItemHasItsNameAndLoreFilledIn() {
        Player p = join("ItemGive");
        run("ItemGive /ee giveitem ItemGive whitescroll", "ItemGive /ee giveitem ItemGive holywhitescroll",
                "ItemGive /ee giveitem ItemGive randomizer ELITE", "ItemGive /ee giveitem ItemGive blackscroll 50",
                "ItemGive /ee giveitem ItemGive soulgem 10", "ItemGive /ee giveitem ItemGive transmog",
                "ItemGive /ee giveitem ItemGive itemnametag", "ItemGive /ee givedust ItemGive magic ELITE 20",
                "ItemGive /ee givedust ItemGive secret ELITE 10 30", "ItemGive /ee giveomnidust ItemGive magic 15",
                "ItemGive /ee giveomnidust ItemGive secret 10 20", "ItemGive /ee giveorb ItemGive weapon 100 3",
                "ItemGive /ee giveunopenedbook ItemGive ELITE", "ItemGive /ee attribute ItemGive EOS 2 40");
        // The fourteen commands fill inventory slots 0 to 13 in order, so names[i] is the expected
        // name of slot i; the orb's [13] is 10 slots plus its 3.
        String[] names = {"White Scroll", "Holy White Scroll", "Elite Randomization Scroll", "Black Scroll", "Soul Gem [10]",
            "Transmog Scroll", "Item Nametag", "Elite Magic Dust", "Elite Secret Dust", "Omni Magic Dust", "Omni Secret Dust",
            "Weapon Enchantment Orb [13]", "Elite Enchantment Book (Right Click)", "Eos Attribute (Level 2)"};
        for (int i = 0; i < names.length; i++) {
            ItemStack item = p.getInventory().getItem(i);
            assertNotNull(item, names[i]);
            String name = item.getItemMeta().getDisplayName();
            List<String> lines = new ArrayList<>(item.getItemMeta().getLore());
            assertEquals(names[i], ChatColor.stripColor(name));
            // Each name must start with a section-sign colour code, and each item must have lore.
            assertTrue(name.startsWith("§") && !lines.isEmpty(), names[i]);
            // The name is added to the lore lines so the same check covers it.
            lines.add(name);
            for (String line : lines) {
                // Catches text left unreplaced: a %lower-case-key%, an {UPPERCASE} tag or an &
                // colour code that was never translated.
                assertFalse(line.matches(".*(%[a-z-]+%|\\{[A-Z]+}|&[0-9a-fk-or]).*"), names[i] + ": " + line);
            }
        }
        // The blackscroll given at index 3 carries its 50 into its lore.
        assertTrue(p.getInventory().getItem(3).getItemMeta().getLore().contains("§7and turns it into a §f50% §7success book."));
    }

    @Test
    void whitescrollSavesTheItemFromAFailedBook() {
        Player p = join("ItemWhite");
        run("ItemWhite /ee giveitem ItemWhite whitescroll", "ItemWhite give diamond_sword", "ItemWhite click 36", "ItemWhite click 37");
        // Dropping the scroll on the sword marks the sword and leaves it in place.
        assertTrue(EliteEnchantmentsAPI.getEnchantAPI().hasWhitescroll(p.getInventory().getItem(1)));
        run("ItemWhite /ee givebook ItemWhite lifesteal 1 -1"); // a -1% book never passes the 0 to 100 roll
        // The book fails, the whitescroll is used up and the sword keeps no enchant; the book is
        // consumed as well, so the cursor ends empty.
        List<String> out = run("ItemWhite click 36", "ItemWhite click 37");
        assertTrue(printed(out, "your whitescroll saved it"), out.toString());
        ItemStack sword = p.getInventory().getItem(1);
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        assertFalse(EliteEnchantmentsAPI.getEnchantAPI().hasWhitescroll(sword));
        assertFalse(EliteEnchantments.getEnchantMap().get("lifesteal").hasEnchantment(sword));
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        // without a whitescroll the failed book destroys the item
        run("ItemWhite /ee givebook ItemWhite lifesteal 1 -1", "ItemWhite click 36", "ItemWhite click 37");
        // The second failed book has no scroll to stop it, and the sword's slot ends empty.
        assertNull(p.getInventory().getItem(1));
    }

    /** The rank bonus of -1 (an op or a "*" node) means no limit: it counts as 100, so a 0% book applies. */
    @Test
    void starRankBonusCountsAsAHundred() {
        Player p = join("ItemRank");
        ((StandInPlayer) p).setPermission("eliteenchantments.success.*", true);
        // A 0% book can only land if the bonus counts as the full 100.
        run("ItemRank /ee givebook ItemRank lifesteal 1 0", "ItemRank give diamond_sword");
        List<String> out = run("ItemRank click 36", "ItemRank click 37");
        assertTrue(printed(out, "you have added 100% to your enchantment"), out.toString());
        assertEquals(1, level(p.getInventory().getItem(1), "lifesteal"));
    }

    /** A holy-whitescrolled item in any slot, the helmet here, comes back on respawn. */
    @Test
    void holyWhitescrollKeepsTheWornHelmetThroughDeath() {
        Player p = join("ItemHoly");
        join("ItemHolyK");
        NBTItem helmet = new NBTItem(new ItemStack(Material.DIAMOND_HELMET));
        // The tag's value is the owner's name; it is set directly in NBT rather than by applying a
        // scroll.
        helmet.setString("holywhitescroll-applied", "ItemHoly");
        p.getInventory().setHelmet(helmet.getItem());
        // After the kill and the respawn the helmet comes back in slot 0, not on the head.
        run("ItemHolyK kill ItemHoly", "ItemHoly respawn");
        assertEquals(Material.DIAMOND_HELMET, p.getInventory().getItem(0).getType());
    }

    @Test
    void blackscrollPullsAnEnchantIntoABook() {
        Player p = join("ItemBlack");
        // The sword is held in slot 0 while addenchant runs and the scroll lands in slot 1; click
        // 37 picks up the scroll and click 36 drops it on the sword.
        run("ItemBlack give diamond_sword", "ItemBlack /ee addenchant lifesteal 2", "ItemBlack /ee giveitem ItemBlack blackscroll 40",
                "ItemBlack click 37", "ItemBlack click 36");
        ItemStack sword = p.getInventory().getItem(0);
        assertFalse(EliteEnchantments.getEnchantMap().get("lifesteal").hasEnchantment(sword));
        NBTItem book = new NBTItem(p.getInventory().getItem(1));
        assertEquals("lifesteal", book.getString("enchantment"));
        // The book keeps the sword's level 2 and takes the scroll's 40 as its success.
        assertEquals(2, book.getInteger("enchantment_level"));
        assertEquals(40, book.getInteger("success"));
    }

    /** Collects the reveal events of the tests' players. */
    public static class Reveals implements Listener {
        /**
         * Package-visible, so the test reads the list directly after the reveal.
         */
        final List<EnchantRevealEvent> events = new ArrayList<>();

        @EventHandler
        public void onReveal(EnchantRevealEvent e) {
            // Events of other players are ignored, so the list holds only ItemReveal's reveals
            // while the listener stays registered.
            if (e.getPlayer().getName().equals("ItemReveal")) events.add(e);
        }
    }

    @Test
    void unopenedBookRevealsABookOfItsGroup() {
        Reveals reveals = new Reveals();
        Bukkit.getPluginManager().registerEvents(reveals, EliteEnchantments.getInstance());
        Player p = join("ItemReveal");
        run("ItemReveal /ee giveunopenedbook ItemReveal ELITE");
        // Using the unopened book turns it into an ELITE enchant book with no book key left.
        List<String> out = run("ItemReveal use");
        assertTrue(printed(out, "You revealed"), out.toString());
        NBTItem book = new NBTItem(p.getInventory().getItem(0));
        assertFalse(book.hasKey("book"));
        assertEquals("ELITE", EliteEnchantments.getEnchantMap().get(book.getString("enchantment")).getGroup());
        // Exactly one event fires, and its enchant, level and success match the book's NBT.
        assertEquals(1, reveals.events.size());
        EnchantRevealEvent event = reveals.events.get(0);
        assertEquals(book.getString("enchantment"), event.getEnchantment());
        assertEquals(book.getInteger("enchantment_level"), event.getLevel());
        assertEquals(book.getInteger("success"), event.getSuccess());
    }

    @Test
    void magicDustRaisesTheSuccessOfABookOfItsGroup() {
        Player p = join("ItemDust");
        // The dust in slot 1 goes onto the book in slot 0: 10 + 30 gives 40, and the dust is used
        // up.
        run("ItemDust /ee givebook ItemDust lifesteal 1 10", "ItemDust /ee givedust ItemDust magic ELITE 30",
                "ItemDust click 37", "ItemDust click 36");
        assertEquals(40, new NBTItem(p.getInventory().getItem(0)).getInteger("success"));
        assertNull(p.getInventory().getItem(1));
        // SIMPLE dust does not match the ELITE book, so the success stays 40 and the dust stays on
        // the cursor.
        run("ItemDust /ee givedust ItemDust magic SIMPLE 30", "ItemDust click 37", "ItemDust click 36");
        assertEquals(40, new NBTItem(p.getInventory().getItem(0)).getInteger("success"));
        assertEquals("SIMPLE", new NBTItem(p.getItemOnCursor()).getString("dust"));
        // Click 37 puts the SIMPLE dust back in slot 1, so the omni dust lands in slot 2, raw slot
        // 38; 40 + 70 = 110 ends as 100.
        run("ItemDust click 37", "ItemDust /ee giveomnidust ItemDust magic 70", "ItemDust click 38", "ItemDust click 36");
        assertEquals(100, new NBTItem(p.getInventory().getItem(0)).getInteger("success"));
    }

    @Test
    void upgradeOrbAddsSlots() {
        Player p = join("ItemOrb");
        // A weapon orb at 100% that adds 3 takes the sword from 10 slots to 13 and is used up.
        run("ItemOrb give diamond_sword", "ItemOrb /ee giveorb ItemOrb weapon 100 3", "ItemOrb click 37", "ItemOrb click 36");
        ItemStack sword = p.getInventory().getItem(0);
        assertEquals(13, new NBTItem(sword).getInteger("enchantment_slots"));
        assertEquals(List.of("§a§l13 Enchantment Slots §7(Orb [§a+3§7])"), sword.getItemMeta().getLore());
        assertNull(p.getInventory().getItem(1));
        // An armor orb does not fit a sword: it is refused, and the sword keeps 13 slots.
        run("ItemOrb /ee giveorb ItemOrb armor 100 5", "ItemOrb click 37");
        assertTrue(printed(run("ItemOrb click 36"), "You cannot apply this item to that item type!"));
        assertEquals(13, new NBTItem(p.getInventory().getItem(0)).getInteger("enchantment_slots"));
    }

    @Test
    void soulGemRightClickTogglesSoulMode() {
        Player p = join("ItemSoul");
        run("ItemSoul /ee giveitem ItemSoul soulgem 10");
        assertTrue(printed(run("ItemSoul use"), "SOUL MODE: ON"));
        // Turning soul mode on puts the player in the soul map with 0; turning it off removes the
        // entry.
        assertEquals(0, EliteEnchantments.getInstance().getSoulGemManager().getSoulPlayers().get(p.getUniqueId()));
        assertTrue(printed(run("ItemSoul use"), "SOUL MODE: OFF"));
        assertFalse(EliteEnchantments.getInstance().getSoulGemManager().getSoulPlayers().containsKey(p.getUniqueId()));
    }

    @Test
    void transmogSortsTheEnchantsByGroupAndCountsThem() {
        Player p = join("ItemMog");
        run("ItemMog give diamond_sword", "ItemMog /ee addenchant slayer 2", "ItemMog /ee addenchant lifesteal 1");
        // Before the transmog, lifesteal is listed above slayer; afterwards slayer comes first,
        // the name gains the enchant count [2], and the levels stay the same.
        assertEquals(List.of("§bLifesteal I", "§aSlayer II"), p.getInventory().getItem(0).getItemMeta().getLore());
        run("ItemMog /ee giveitem ItemMog transmog", "ItemMog click 37", "ItemMog click 36");
        ItemStack sword = p.getInventory().getItem(0);
        assertEquals(List.of("§aSlayer II", "§bLifesteal I"), sword.getItemMeta().getLore());
        assertEquals("diamond sword [2]", ChatColor.stripColor(sword.getItemMeta().getDisplayName()));
        assertEquals(2, level(sword, "slayer"));
        assertNull(p.getInventory().getItem(1));
    }

    @Test
    void itemNametagRenamesTheHeldItemFromChat() {
        Player p = join("ItemTag");
        // The nametag is held from slot 1 and use consumes it; hold 0 then selects the sword that
        // gets renamed.
        run("ItemTag give diamond_sword", "ItemTag /ee giveitem ItemTag itemnametag", "ItemTag hold 1");
        assertTrue(printed(run("ItemTag use"), "Itemtag Usage"));
        assertNull(p.getInventory().getItem(1));
        // admin is a blacklisted word, so the name is refused.
        assertTrue(printed(run("ItemTag hold 0", "ItemTag chat &cadmin blade"), "You cannot contain blacklisted words!"));
        // The accepted name is taken from chat without being broadcast, and & codes become section
        // signs.
        List<String> out = run("ItemTag chat &aBlade");
        assertFalse(printed(out, "<ItemTag>"), out.toString());
        assertEquals("§aBlade", p.getInventory().getItem(0).getItemMeta().getDisplayName());
        // Once the item is renamed, chat goes out as normal.
        assertTrue(printed(run("ItemTag chat hello"), "<ItemTag> hello"));
    }
}
