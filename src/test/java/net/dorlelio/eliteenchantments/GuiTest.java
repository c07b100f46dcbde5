/*
 * Drives the plug-in's inventory menus through scripted player lines and checks both the printed
 * output and the NBT of the items that end up in menus and inventories. Each test joins its own
 * named player, feeds lines such as commands, clicks and closes through run, and then reads either
 * the open top inventory or the player's own inventory. Three helpers scan inventories: find by
 * NBT key, count by material, and top for the open menu. Tests that edit shared configuration put
 * it back in a finally block, so later tests see the usual values.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import net.dorlelio.eliteenchantments.enchantment.gui.listeners.PlayerSearchListener;
import net.dorlelio.eliteenchantments.enchantment.gui.tinkerer.EXPBottle;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.EXPUtils;

/** The GUIs: Titan help, tinkerer, enchant browser, effects list, enchanter, alchemist, convert, book and table. */
class GuiTest extends StandInTest {

    /** The first item in the inventory carrying the NBT key, or null. */
    static ItemStack find(Inventory inv, String key) {
        // Null and air slots are skipped before an NBTItem is built, so only real stacks are read;
        // the stream follows slot order, so the lowest matching slot wins.
        return Arrays.stream(inv.getContents()).filter(i -> i != null && i.getType() != Material.AIR && new NBTItem(i).hasKey(key))
                .findFirst().orElse(null);
    }

    static long count(Inventory inv, Material type) {
        // Counts stacks, not items: two slots of 64 paper each count as 2.
        return Arrays.stream(inv.getContents()).filter(i -> i != null && i.getType() == type).count();
    }

    static Inventory top(Player p) {
        // The open menu; once a menu is closed this is the player's crafting view instead.
        return p.getOpenInventory().getTopInventory();
    }

    @Test
    void titanHelpShowsTheFiveAttributesAndIgnoresClicks() {
        Player p = join("GuiTitan");
        assertTrue(printed(run("GuiTitan /titan"), "[open GuiTitan] Titan Attributes (27 slots)"));
        // Slot 11 holds the first name, so slot - 11 indexes the list: slot 13 must be KRONOS.
        for (int slot = 11; slot <= 15; slot++) {
            String name = List.of("ATLAS", "EOS", "KRONOS", "OURANOS", "PROMETHEUS").get(slot - 11);
            assertEquals(name, new NBTItem(top(p).getItem(slot)).getString("titan-attribute"));
        }
        // A click must not pick the icon up: the cursor stays empty and slot 11 still holds ATLAS.
        run("GuiTitan click 11");
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        assertEquals("ATLAS", new NBTItem(top(p).getItem(11)).getString("titan-attribute"));
    }

    @Test
    void tinkererTurnsBooksIntoDustAndEnchantedItemsIntoExp() {
        Player p = join("GuiTink");
        // The book lands in hotbar slot 0, the sword in 1 and the stone in 2. Raw slots count the
        // top inventory first, then storage, then the hotbar, so with 54 top slots raw 81 is
        // hotbar 0 (the book), 82 the sword and 83 the stone.
        run("GuiTink /ee givebook GuiTink lifesteal 1 100", "GuiTink give diamond_sword", "GuiTink hold 1",
                "GuiTink /ee addenchant lifesteal 1", "GuiTink give stone", "GuiTink /tinkerer", "GuiTink click 81");
        // The book moves in (slot 1) and its preview (slot 5) is an Elite secret dust.
        assertNull(p.getInventory().getItem(0));
        assertEquals("lifesteal", new NBTItem(top(p).getItem(1)).getString("enchantment"));
        assertEquals("ELITE", new NBTItem(top(p).getItem(5)).getString("secret_dust"));
        // The stone has no enchantment, so the tinkerer refuses it.
        assertTrue(printed(run("GuiTink click 83"), "This item cannot be used in the tinkerer!"));
        // Closing gives the book back.
        run("GuiTink close");
        assertEquals("lifesteal", new NBTItem(p.getInventory().getItem(0)).getString("enchantment"));

        // Menu slot 0 confirms the trade: the book and the sword go, the menu closes and the
        // player is back in the crafting view.
        List<String> out = run("GuiTink /tinkerer", "GuiTink click 81", "GuiTink click 82", "GuiTink click 0");
        assertTrue(printed(out, "Transaction Completed") && printed(out, "[close GuiTink]"), out.toString());
        assertEquals(InventoryType.CRAFTING, p.getOpenInventory().getType());
        // The book is gone and dust has taken its place; the bottle stores its XP amount under the
        // EXPBottle key.
        assertNull(find(p.getInventory(), "enchantment"));
        assertNotNull(find(p.getInventory(), "secret_dust"));
        ItemStack bottle = find(p.getInventory(), "EXPBottle");
        assertEquals(100, new NBTItem(bottle).getInteger("EXPBottle"));

        // The bottle must be in the main hand for use to spend it; the player then has 100 XP and
        // the bottle is consumed.
        p.getInventory().setItemInMainHand(bottle);
        assertTrue(printed(run("GuiTink use"), "+ 100 XP"));
        assertEquals(100, EXPUtils.getPlayerExp(p));
        assertNull(find(p.getInventory(), "EXPBottle"));
    }

    /** Results that do not fit the player's one free slot are dropped at their feet, not lost. */
    @Test
    void tinkererDropsTheResultsThatDoNotFit() {
        Player p = join("GuiTinkFull");
        // 2176 stone is 34 stacks of 64, which fills every slot except 0 and 1, where the book and
        // the sword sit. Moving those two into the tinkerer frees two slots and the extra stone
        // takes one, so exactly one slot is free when the trade is confirmed.
        run("GuiTinkFull /ee givebook GuiTinkFull lifesteal 1 100", "GuiTinkFull give diamond_sword", "GuiTinkFull hold 1",
                "GuiTinkFull /ee addenchant lifesteal 1", "GuiTinkFull give stone 2176", "GuiTinkFull /tinkerer", "GuiTinkFull click 81",
                "GuiTinkFull click 82", "GuiTinkFull give stone 1");
        // The dust takes the single free slot and the bottle has nowhere to go, so it must show up
        // as a drop.
        List<String> out = run("GuiTinkFull click 0");
        assertNotNull(find(p.getInventory(), "secret_dust"));
        assertTrue(printed(out, "[drop] EXPERIENCE_BOTTLE"), out.toString());
    }

    /** A bottle used from the off hand is the one spent; the main hand's item stays. */
    @Test
    void expBottleUsedFromTheOffHandIsSpent() {
        Player p = join("GuiBottle");
        run("GuiBottle give diamond_sword");
        // The bottle is put only in the off hand, so spending from the wrong hand would take the
        // sword instead.
        p.getInventory().setItemInOffHand(new EXPBottle(EliteEnchantments.getInstance()).getBottle(50));
        assertTrue(printed(run("GuiBottle use off"), "+ 50 XP"));
        // The sword stays in the main hand and the off hand is emptied.
        assertEquals(Material.DIAMOND_SWORD, p.getInventory().getItemInMainHand().getType());
        assertEquals(Material.AIR, p.getInventory().getItemInOffHand().getType());
    }

    @Test
    void enchantBrowserListsGroupsAndSearchesFromChat() {
        Player p = join("GuiBrowse");
        // The root menu lists the groups; click 2 opens the Elite group, which shows each enchant
        // with its level range.
        List<String> out = run("GuiBrowse /ee enchants");
        assertTrue(printed(out, "[open GuiBrowse] Enchantments") && printed(out, "name=\"Legendary\""), out.toString());
        out = run("GuiBrowse click 2");
        assertTrue(printed(out, "[open GuiBrowse] Elite") && printed(out, "Lifesteal [I-III]"), out.toString());

        // Click 8 puts the player on the search list, so the next chat line is taken as a query
        // and is not broadcast.
        run("GuiBrowse /ee enchants", "GuiBrowse click 8");
        assertTrue(PlayerSearchListener.getSearchList().contains(p.getUniqueId()));
        out = run("GuiBrowse chat li");
        assertTrue(printed(out, "Searching for 'li'"), out.toString());
        assertFalse(printed(out, "GuiBrowse> li"));
        // The results open later, not within the chat line itself; once they are open the player
        // is off the search list.
        out = run("wait 20");
        assertTrue(printed(out, "[open GuiBrowse] Search results") && printed(out, "Lifesteal [I-III]"), out.toString());
        assertFalse(PlayerSearchListener.getSearchList().contains(p.getUniqueId()));
    }

    @Test
    void effectsListIsPaged() {
        Player p = join("GuiEffects");
        // The test needs more than one page: 45 papers fill page 1 and slot 53 carries the
        // next-page arrow. Page 2 is checked to hold all the rest, so the test only passes while
        // there are at most 90 effects.
        int effects = EliteEnchantments.getEffectList().size();
        assertTrue(effects > 45);
        run("GuiEffects /ee effects");
        assertEquals(45L, count(top(p), Material.PAPER));
        assertEquals(Material.ARROW, top(p).getItem(53).getType());
        assertTrue(printed(run("GuiEffects click 53"), "(page 2)"));
        assertEquals(effects - 45L, count(top(p), Material.PAPER));
        // The last page has no arrow.
        assertNull(top(p).getItem(53));
    }

    @Test
    void enchanterSellsAnUnopenedBookForLevels() {
        Player p = join("GuiSell");
        run("GuiSell /enchanter");
        // Level 4 is refused and level 7 ends at 2, so the SIMPLE book costs 5 levels: 4 < 5 and 7
        // - 5 = 2.
        p.setLevel(4);
        assertTrue(printed(run("GuiSell click 0"), "You cannot afford that!"));
        assertNull(find(p.getInventory(), "book"));
        p.setLevel(7);
        run("GuiSell click 0");
        assertEquals("SIMPLE", new NBTItem(find(p.getInventory(), "book")).getString("book"));
        assertEquals(2, p.getLevel());

        // No price: gone from config.yml and from the jar's defaults behind it.
        FileConfiguration config = EliteEnchantments.getInstance().getConfig();
        // The live value and the default behind it are both cleared, because get falls back to the
        // defaults; the finally block restores both, so other tests keep the price.
        Object price = config.get("Enchanter.groups.SIMPLE");
        config.set("Enchanter.groups.SIMPLE", null);
        config.getDefaults().set("Enchanter.groups.SIMPLE", null);
        try {
            assertTrue(printed(run("GuiSell click 0"), "Error has occurred"));
        } finally {
            config.set("Enchanter.groups.SIMPLE", price);
            config.getDefaults().set("Enchanter.groups.SIMPLE", price);
        }
        // A failed sale charges no levels.
        assertEquals(2, p.getLevel());
    }

    @Test
    void alchemistCombinesTwoMatchingBooksOnly() {
        Player p = join("GuiAlch");
        // The three books sit in hotbar slots 0 to 2. With a 27-slot menu, raw 54 is hotbar 0, so
        // 54 is the 100% lifesteal book, 55 the 50% lifesteal book and 56 the vampire book.
        run("GuiAlch /ee givebook GuiAlch lifesteal 1 100", "GuiAlch /ee givebook GuiAlch lifesteal 1 50",
                "GuiAlch /ee givebook GuiAlch vampire 1 50", "GuiAlch /alchemist", "GuiAlch click 54");
        // Lifesteal and vampire are different enchants, so the pair is refused.
        assertTrue(printed(run("GuiAlch click 56"), "These items cannot be combined!"));
        // Closing returns the book put in.
        run("GuiAlch close");
        assertEquals(3L, count(p.getInventory(), Material.ENCHANTED_BOOK));

        // Two level-1 lifesteal books preview a level-2 book in slot 13.
        run("GuiAlch /alchemist", "GuiAlch click 54", "GuiAlch click 55");
        assertEquals(2, new NBTItem(top(p).getItem(13)).getInteger("enchantment_level"));
        assertTrue(printed(run("GuiAlch click 13"), "You do not have enough EXP"));
        // Without levels the combine is refused, and level 5 ends at 0, so it costs 5 levels. The
        // new success of 75 is the mean of 100 and 50, and two books remain: the result and the
        // vampire book.
        p.setLevel(5);
        run("GuiAlch click 13");
        assertEquals(0, p.getLevel());
        assertEquals(InventoryType.CRAFTING, p.getOpenInventory().getType());
        NBTItem book = new NBTItem(find(p.getInventory(), "enchantment"));
        assertEquals("lifesteal", book.getString("enchantment"));
        assertEquals(2, book.getInteger("enchantment_level"));
        assertEquals(75, book.getInteger("success"));
        assertEquals(2L, count(p.getInventory(), Material.ENCHANTED_BOOK));
    }

    @Test
    void convertConfirmCancelOnlyCloses() {
        Player p = join("GuiConv");
        // A copy, so the check after the click compares against the set as it stood before.
        Set<String> enchants = Set.copyOf(EliteEnchantments.getEnchantMap().keySet());
        assertTrue(printed(run("GuiConv /ee convert"), "[open GuiConv] Convert from AdvancedEnchantments?"));
        // Click 5 cancels: it only closes the menu and leaves the enchant map unchanged.
        assertTrue(printed(run("GuiConv click 5"), "[close GuiConv]"));
        assertEquals(InventoryType.CRAFTING, p.getOpenInventory().getType());
        assertEquals(enchants, EliteEnchantments.getEnchantMap().keySet());
    }

    @Test
    void rightClickWithABookExplainsHowToApplyIt() {
        join("GuiBook");
        run("GuiBook /ee givebook GuiBook lifesteal 1 100");
        // Using the book in hand only prints how to apply it.
        assertTrue(printed(run("GuiBook use"), "simply drag n' drop"));
    }

    @Test
    void enchantingTableAddsEnchantsOfTheTierOfItsLevel() {
        Player p = join("GuiTable");
        // Ultimate has no sword enchant: weight it out so both draws of the highest tier land.
        YamlConfiguration table = EliteEnchantments.getInstance().getEnchantmentTableController().getEnchantTableFile().getConfig();
        // The finally block sets the chance back to 10.0, so later table draws include ULTIMATE
        // again.
        table.set("Groups.ULTIMATE.chance", 0.0);
        try {
            run("GuiTable give diamond_sword", "GuiTable enchant 30");
        } finally {
            table.set("Groups.ULTIMATE.chance", 10.0);
        }
        // Every added key must belong to ELITE or LEGENDARY, the groups this test accepts for
        // level 30 once ULTIMATE is weighted out.
        Set<String> added = new NBTItem(p.getInventory().getItemInMainHand()).getCompound("eliteenchantments_all").getKeys();
        assertFalse(added.isEmpty());
        assertTrue(added.stream().map(e -> EliteEnchantments.getEnchantMap().get(e).getGroup()).allMatch(g -> g.equals("ELITE") || g.equals("LEGENDARY")), added.toString());
    }
}
