/*
 * Drives the plug-in's commands as typed lines through run, inherited from StandInTest, then
 * checks the printed lines with printed and the state the commands leave behind: inventory slots,
 * item NBT and lore, potion effects and the enchant map. Each test joins a player under its own
 * name, so no test reads another test's inventory. Tests that change the shared enchant map, the
 * enchant groups or lang.yml put them back in finally blocks, so later tests see the defaults.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.pluginapi.player.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** Commands through the plug-in's command classes and the command framework stand-in. */
class CommandTest extends StandInTest {

    @Test
    void helpPageAndParameterDefaults() {
        Player p = join("CmdAlex");
        // The bare number after /ee is taken as a help page, and the header line must show page 2
        // of 2.
        assertTrue(printed(run("CmdAlex /ee 2"), "[to CmdAlex] ----- EliteEnchantments Commands ----- [Page: 2/2]"));
        // Only the player and the attribute are given, so level and percent take their defaults,
        // read back below as 1 and 100 from the item in slot 0.
        run("CmdAlex /ee attribute CmdAlex ATLAS");
        NBTItem atlas = new NBTItem(p.getInventory().getItem(0));
        assertEquals("ATLAS", atlas.getString("titan-attribute"));
        assertEquals(1, atlas.getInteger("level"));
        assertEquals(100, atlas.getInteger("percent"));
    }

    @Test
    void refusalsAndArgumentErrors() {
        join("CmdOp");
        // CmdNoPerm enters through the plain join line instead of join(), and the refusal below
        // expects it to lack the givebook permission that CmdOp has.
        run("CmdNoPerm join");
        List<String> out = run("CmdNoPerm /ee givebook CmdNoPerm lifesteal 1 100");
        assertTrue(printed(out, "[to CmdNoPerm] I'm sorry, but you do not have permission"), out.toString());
        // An empty slot 0 shows that the refused command gave nothing.
        assertNull(Bukkit.getPlayerExact("CmdNoPerm").getInventory().getItem(0));

        // The offline name is reported even though the success argument is left out.
        assertTrue(printed(run("CmdOp /ee givebook CmdNobody lifesteal 1"), "No player matching CmdNobody is online."));
        // A level that isn't a number makes the givebook usage line print.
        out = run("CmdOp /ee givebook CmdOp lifesteal x");
        assertTrue(printed(out, "Usage: /ee givebook <player> <enchantment> <level> <success>"), out.toString());
        assertTrue(printed(run("CmdOp /tinkerer nosuch"), "[to CmdOp] Unknown command"));
        // None of the failed commands above put an item into CmdOp's slot 0.
        assertNull(Bukkit.getPlayerExact("CmdOp").getInventory().getItem(0));
    }

    @Test
    void standaloneAliasesReachTheirClasses() {
        Player p = join("CmdSoul");
        // The "[open CmdSoul]" line marks that an inventory was opened for the player.
        assertTrue(printed(run("CmdSoul /tinkerer"), "[open CmdSoul]"));
        assertTrue(p.getOpenInventory().getTitle().contains("Tinkerer"));
        // The Tinkerer menu is closed first, so the title checked next belongs to the Titan menu.
        run("CmdSoul close");
        run("CmdSoul /titan");
        assertTrue(p.getOpenInventory().getTitle().endsWith("Titan Attributes"));
        // A gem of 12 souls split by 5 keeps 12 - 5 = 7 in slot 0, and a new gem of 5 goes into
        // slot 1.
        run("CmdSoul close", "CmdSoul /ee giveitem CmdSoul soulgem 12", "CmdSoul /splitsouls 5");
        assertEquals(7, new NBTItem(p.getInventory().getItem(0)).getInteger("Soul-Gem"));
        assertEquals(5, new NBTItem(p.getInventory().getItem(1)).getInteger("Soul-Gem"));
    }

    @Test
    void tabCompletesPlayersAndLiveEnchants() {
        Player p = join("CmdTab");
        // Completion is called on the registered command object itself, with the arguments as
        // typed after "ee".
        Command ee = server.getCommandMap().getCommand("ee");
        assertTrue(ee.tabComplete(p, "ee", new String[] {"givebook", "CmdT"}).contains("CmdTab"));
        // Only one loaded enchant key starts with "lifes", so the list holds exactly that one.
        assertEquals(List.of("lifesteal"), ee.tabComplete(p, "ee", new String[] {"givebook", "CmdTab", "lifes"}));
        // The alias is added to the live map at runtime and shares lifesteal's enchant object, so
        // finding it proves completions read the map at call time.
        EliteEnchantments.getEnchantMap().put("lifesaver", EliteEnchantments.getEnchantMap().get("lifesteal"));
        try {
            assertTrue(ee.tabComplete(p, "ee", new String[] {"givebook", "CmdTab", "life"}).contains("lifesaver"));
        } finally {
            // Removing the alias in finally keeps the extra key away from the other tests.
            EliteEnchantments.getEnchantMap().remove("lifesaver");
        }
    }

    @Test
    void infoAndReload() throws IOException {
        join("CmdInfo");
        List<String> out = run("CmdInfo /ee info");
        assertTrue(printed(out, "[to CmdInfo] Effect Types") && printed(out, "* ATTACK") && printed(out, "* isHolding [ITEM]"), out.toString());
        // The map object is kept so the reload can be shown to refill it in place rather than
        // replace it.
        Object map = EliteEnchantments.getEnchantMap();
        int enchants = EliteEnchantments.getEnchantMap().size();
        // Messages come from the lang.yml as edited before the reload.
        Path lang = EliteEnchantments.getInstance().getDataFolder().toPath().resolve("lang.yml");
        String old = Files.readString(lang);
        // The message is edited on disk, so seeing the new text proves the reload reads lang.yml
        // again.
        Files.writeString(lang, old.replace("This group is an invalid group!", "No such group here"));
        try {
            out = run("CmdInfo /ee reload");
            // An unknown group name now prints the edited text.
            assertTrue(printed(run("CmdInfo /ee giverandombook CmdInfo NOSUCH"), "No such group here"));
        } finally {
            // The old text is written back and reloaded, so later tests see the original messages.
            Files.writeString(lang, old);
            run("CmdInfo /ee reload");
        }
        assertTrue(printed(out, "(!) ALL Files have been reloaded!"), out.toString());
        // The reload keeps the same map instance, so any code that took a reference before the
        // reload still sees the current enchants.
        assertSame(map, EliteEnchantments.getEnchantMap());
        assertEquals(enchants, EliteEnchantments.getEnchantMap().size());
        // The groups were rebuilt to point at the enchant objects now in the map.
        assertTrue(EliteEnchantments.getEnchantGroups().get("ELITE").contains(EliteEnchantments.getEnchantMap().get("lifesteal")));
    }

    /** Random books range over every level, the top one included. */
    @Test
    void randomBooksReachTheTopLevel() {
        Player p = join("CmdRandom");
        // A group holding only vampire makes every book the same enchant, so only the level varies
        // across the 30 draws.
        EliteEnchantments.getEnchantGroups().put("CMDTOP", List.of(EliteEnchantments.getEnchantMap().get("vampire")));
        try {
            // The group is removed in finally, so no other test sees it.
            run("CmdRandom /ee giverandombook CmdRandom CMDTOP 30");
        } finally {
            EliteEnchantments.getEnchantGroups().remove("CMDTOP");
        }
        // Reads enchantment_level from every occupied slot; empty slots are null and are filtered
        // out first.
        Set<Integer> levels = Arrays.stream(p.getInventory().getContents()).filter(Objects::nonNull)
                .map(book -> new NBTItem(book).getInteger("enchantment_level")).collect(Collectors.toSet());
        // Both levels appear, so the top level, 2, can be drawn; a range that left it out would
        // yield only {1}.
        assertEquals(Set.of(1, 2), levels);
    }

    @Test
    void addAndRemoveEnchantOnTheHeldItem() {
        Player p = join("CmdEnchant");
        // The sword is given into slot 0, the held slot, which addenchant then changes.
        run("CmdEnchant give diamond_sword", "CmdEnchant /ee addenchant lifesteal 2");
        ItemStack sword = p.getInventory().getItem(0);
        // Enchants live in the eliteenchantments_all compound as key to level, here lifesteal to
        // 2.
        assertEquals(2, new NBTItem(sword).getCompound("eliteenchantments_all").getInteger("lifesteal"));
        // The lore line joins a colour code, the display name and the level as a Roman numeral.
        assertEquals(List.of("§bLifesteal II"), sword.getItemMeta().getLore());
        // Level 4 is refused with a message mentioning the level.
        assertTrue(printed(run("CmdEnchant /ee addenchant lifesteal 4"), "level"));
        // Enchant keys are matched case by case, so "LifeSteal" is not found.
        assertTrue(printed(run("CmdEnchant /ee addenchant LifeSteal 1"), "That is an invalid enchantment!"));
        run("CmdEnchant /ee removeenchant lifesteal");
        sword = p.getInventory().getItem(0);
        // The item is read again from slot 0 after the removal, and neither the NBT key nor its
        // lore line is left.
        assertFalse(new NBTItem(sword).getCompound("eliteenchantments_all").hasKey("lifesteal"));
        assertTrue(sword.getItemMeta().getLore().isEmpty());
        // A second removal finds no such enchant and says so.
        assertTrue(printed(run("CmdEnchant /ee removeenchant lifesteal"), "You do not have this enchantment on this item!"));
    }

    @Test
    void blessRemovesOnlyBadEffects() {
        Player p = join("CmdBless");
        // Each effect lasts 200 ticks at amplifier 1.
        p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 1));
        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        run("CmdBless /bless");
        // Poison and slowness are cleared while speed stays.
        assertFalse(p.hasPotionEffect(PotionEffectType.POISON) || p.hasPotionEffect(PotionEffectType.SLOW));
        assertTrue(p.hasPotionEffect(PotionEffectType.SPEED));
    }

    /** /dupe is registered only when Mechanics.dupe-command is true at registration. */
    @Test
    void dupeFillsABookStackUnlessBlacklisted() {
        Player p = join("CmdDupe");
        // With the default config, /dupe isn't registered at all.
        assertTrue(printed(run("CmdDupe /dupe"), "Unknown command"));
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        plugin.getConfig().set("Mechanics.dupe-command", true);
        try {
            // registerCommands reads the key when called, so /dupe stays registered after the key
            // is set back to false.
            plugin.registerCommands();
        } finally {
            plugin.getConfig().set("Mechanics.dupe-command", false);
        }
        PlayerInventory inv = p.getInventory();
        run("CmdDupe /ee givebook CmdDupe lifesteal 1 100", "CmdDupe /dupe");
        // The lifesteal book in slot 0 is duped up to a full stack of 64.
        assertEquals(64, inv.getItem(0).getAmount());
        // The vampire book lands in slot 1, which is then held.
        run("CmdDupe /ee givebook CmdDupe vampire 1 100", "CmdDupe hold 1");
        assertTrue(printed(run("CmdDupe /dupe"), "This item cannot be duped!"));
        // The refused book keeps its amount of 1.
        assertEquals(1, inv.getItem(1).getAmount());
        inv.setItem(2, new ItemStack(Material.STONE));
        // A plain block with no enchant is refused with the same message.
        assertTrue(printed(run("CmdDupe hold 2", "CmdDupe /dupe"), "This item cannot be duped!"));
    }

    /** A total set through PlayerUtils reads back the same, at every level band. */
    @Test
    void totalExperienceReadsBackAsSet() {
        Player p = join("CmdExp");
        // Each total is set and read straight back, so any experience lost in splitting a total
        // into level and progress would show as a mismatch.
        for (int total : new int[] {174, 1000, 5000}) {
            PlayerUtils.setTotalExperience(p, total);
            assertEquals(total, PlayerUtils.getTotalExperience(p));
        }
    }
}
