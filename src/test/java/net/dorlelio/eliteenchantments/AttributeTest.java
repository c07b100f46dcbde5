/*
 * Tests of titan attributes run against a live plug-in. Each test joins its own named players with
 * join(), then drives play with run() lines such as "attack", "click" or "/ee" commands. It checks
 * the results through NBT tags, plain lore, health, or the messages that
 * EffectTest.withEnchantConfig captures. Prometheus rage, cooldowns and the Factions data file
 * outlive a single test, so the tests that touch them restore or clear them.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import net.dorlelio.eliteenchantments.attributes.AttributeManager;
import net.dorlelio.eliteenchantments.attributes.effects.Prometheus;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;
import net.dorlelio.eliteenchantments.utils.CooldownManager;

/** Titan attributes: the book, applying it, dust, and the attribute effects. */
class AttributeTest extends StandInTest {

    /**
     * Looks up the attribute by its upper-case key, such as "PROMETHEUS", and applies it at the
     * given level to a fresh diamond sword.
     */
    private static ItemStack sword(String attribute, int level) {
        return AttributeManager.getAttributesMap().get(attribute).applyAttribute(new ItemStack(Material.DIAMOND_SWORD), level);
    }

    /**
     * Strips colour codes so the assertions can compare plain text; the item must have lore.
     */
    private static List<String> lore(ItemStack item) {
        return item.getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    @Test
    void bookAppliesByDragAndDustLevelsIt() {
        Player p = join("AttrAlex");
        // The book lands in hotbar slot 0 and the sword that is given next lands in slot 1.
        run("AttrAlex /ee attribute AttrAlex ATLAS 1 100", "AttrAlex give DIAMOND_SWORD");
        assertEquals("ATLAS", new NBTItem(p.getInventory().getItem(0)).getString("titan-attribute"));
        // In the player's own view, raw slots 36 and 37 are hotbar slots 0 and 1, so this picks up
        // the book and drops it onto the sword.
        run("AttrAlex click 36", "AttrAlex click 37");
        NBTItem sword = new NBTItem(p.getInventory().getItem(1));
        assertEquals("ATLAS", sword.getString("titan-attribute-name"));
        assertEquals(1, sword.getInteger("titan-attribute-level"));
        assertEquals(List.of("Atlas Level 1", "XP: 0/2000"), lore(p.getInventory().getItem(1)));
        // Applying the attribute uses up the book.
        assertNull(p.getInventory().getItem(0));
        // omni-magic dust is worth 10 XP per point: 100 gives 1000, a second levels it up.
        run("AttrAlex /ee giveomnidust AttrAlex magic 100", "AttrAlex click 36", "AttrAlex click 37");
        assertEquals(List.of("Atlas Level 1", "XP: 1000/2000"), lore(p.getInventory().getItem(1)));
        run("AttrAlex /ee giveomnidust AttrAlex magic 100", "AttrAlex click 36", "AttrAlex click 37");
        // The second 1000 reaches the 2000 needed, so the level rises to 2 and the XP starts again
        // at 0.
        assertEquals(2, new NBTItem(p.getInventory().getItem(1)).getInteger("titan-attribute-level"));
        assertEquals(List.of("Atlas Level 2", "XP: 0/2000"), lore(p.getInventory().getItem(1)));
    }

    /** Level 20 makes the release roll (level*5 of 0..100) certain. */
    @Test
    void prometheusStoresDamageTakenAndReleasesIt() {
        Player p = join("AttrProm");
        join("AttrPromA");
        p.getInventory().setItem(0, sword("PROMETHEUS", 20));
        run("AttrPromA attack AttrProm");
        // The attacker is unarmed, so the first hit does 1 and stores 0.4 as rage.
        assertEquals(0.4, Prometheus.getRageMap().get(p.getUniqueId()), 1e-6);
        assertEquals(19, p.getHealth(), 1e-6);
        run("AttrPromA attack AttrProm");
        // The second hit takes the player from 19 to 18.6, a drop of only 0.4.
        assertEquals(18.6, p.getHealth(), 1e-6);
    }

    /** Eos loads because Factions is on: it cuts the holder's damage by 5% a level and heals members near. */
    @Test
    void eosCutsDamageTakenAndHealsFactionMembers() throws IOException {
        Path file = Path.of("target/test-run/plugins/Factions/factions.yml");
        String old = Files.readString(file);
        // Puts both AttrEos and AttrEosB in one faction, and onEnable loads it; the finally block
        // writes the old file back and loads it again.
        Files.writeString(file, "factions:\n  AttrDawn:\n    members: [AttrEos, AttrEosB]\n");
        JavaPlugin factions = (JavaPlugin) Bukkit.getPluginManager().getPlugin("Factions");
        factions.onEnable();
        try {
            Player p = join("AttrEos");
            join("AttrEosA").getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
            Player member = join("AttrEosB");
            member.setHealth(10);
            p.getInventory().setItem(0, sword("EOS", 2));
            run("AttrEosA attack AttrEos");
            // The diamond sword hits for 7, and level 2 cuts this by 10% to 6.3.
            assertEquals(20 - 7 * 0.9, p.getHealth(), 1e-6);
            // The nearby faction member heals from 10 to 10.7.
            assertEquals(10.7, member.getHealth(), 1e-6);
        } finally {
            Files.writeString(file, old);
            factions.onEnable();
        }
    }

    /** The ATTRIBUTE effect adds XP to the held attribute item. */
    @Test
    void attributeEffectAddsExpToTheHeldItem() {
        Player p = join("AttrExp");
        join("AttrExpV");
        p.getInventory().setItem(0, EffectTest.item(Material.DIAMOND_SWORD, "lifesteal:1"));
        // KRONOS is added on top of the lifesteal sword, so both the enchant and the attribute are
        // present.
        p.getInventory().setItem(0, AttributeManager.getAttributesMap().get("KRONOS").applyAttribute(p.getInventory().getItem(0), 1));
        // For this one attack, lifesteal's effects become a single ATTRIBUTE effect, which feeds
        // XP into the held attribute item.
        EffectTest.withEnchantConfig("Enchants.lifesteal.levels.1.effects", List.of("ATTRIBUTE:5:5"),
                () -> run("AttrExp attack AttrExpV"));
        assertEquals(5, new NBTItem(p.getInventory().getItem(0)).getInteger("titan-attribute-exp"));
    }

    /** When hits four to six all miss the payout roll, later hits keep rolling until the bank pays. */
    @Test
    void atlasBankAlwaysPaysOut() {
        Player p = join("AttrAtlas");
        Player victim = join("AttrAtlasV");
        p.getInventory().setItem(0, sword("ATLAS", 4));
        // A diamond sword hits for 7: 5.6 while banking, more than 7 on the payout.
        for (int round = 0; round < 60; round++) {
            double dealt = 0;
            // Health is reset to 20 before each hit, so dealt is that hit's damage alone; a round
            // ends at the first payout, or after 30 hits.
            for (int hit = 0; hit < 30 && dealt <= 7; hit++) {
                victim.setHealth(20);
                run("AttrAtlas attack AttrAtlasV");
                dealt = 20 - victim.getHealth();
            }
            // With 60 rounds, a chain of misses that never pays out would show up here.
            assertTrue(dealt > 7, "round " + round);
        }
    }

    /** Ouranos runs the attack enchants on those near the victim, not on the attacker. */
    @Test
    void ouranosSparesTheAttacker() {
        Player p = join("AttrOura");
        join("AttrOuraV");
        p.getInventory().setItem(0, AttributeManager.getAttributesMap().get("OURANOS")
                .applyAttribute(EffectTest.item(Material.DIAMOND_SWORD, "lifesteal:1"), 5));
        // withEnchantConfig hands back the messages sent while the attack ran.
        List<String> out = EffectTest.withEnchantConfig("Enchants.lifesteal.levels.1.effects",
                List.of("MESSAGE:Ouranos hit {TARGET}:target"), () -> run("AttrOura attack AttrOuraV"));
        assertTrue(out.contains("[to AttrOuraV] Ouranos hit AttrOuraV"), out.toString());
        // A message aimed at the attacker would mean the enchants ran on the attacker too.
        assertFalse(out.contains("[to AttrOura] Ouranos hit AttrOura"), out.toString());
    }

    /** A release empties the rage, so the next hit stores fresh rage and is not cut. */
    @Test
    void prometheusReleaseStartsTheRageAfresh() {
        Player p = join("AttrRage");
        join("AttrRageA");
        p.getInventory().setItem(0, sword("PROMETHEUS", 20));
        run("AttrRageA attack AttrRage", "AttrRageA attack AttrRage");
        // The first two hits match prometheusStoresDamageTakenAndReleasesIt: 1 stored, then a 0.4
        // drop.
        assertEquals(18.6, p.getHealth(), 1e-6);
        CooldownManager.stop(p.getUniqueId(), "prometheus_titan");
        // With the cooldown cleared, the third hit takes the full 1 and stores 0.4 again, just as
        // the first hit did.
        run("AttrRageA attack AttrRage");
        assertEquals(17.6, p.getHealth(), 1e-6);
        assertEquals(0.4, Prometheus.getRageMap().get(p.getUniqueId()), 1e-6);
    }
}
