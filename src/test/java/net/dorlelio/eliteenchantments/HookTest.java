/*
 * Checks that enchant activation respects region, faction, island and economy plug-ins, and that
 * converting from AdvancedEnchantments rewrites the plug-in's own files. A listener registered
 * once for the whole class records the name of every EnchantActivationEvent in a shared list; fire
 * clears that list, runs the script lines and returns a copy, so each assertion sees only the
 * activations from its own lines. Tests that change another plug-in's data file use swap, which
 * rewrites the file and re-enables that plug-in, and they put the old text back in finally. Tests
 * that rewrite this plug-in's files reload its configs and enchantments afterwards.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.dorlelio.eliteenchantments.api.EnchantActivationEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The hooks into the other plug-ins (their stand-ins) and the enchanting table. */
class HookTest extends StandInTest {

    /**
     * Filled by RECORDER, then cleared and copied by fire.
     */
    private static final List<String> fired = new ArrayList<>();
    private static final Listener RECORDER = new Listener() {
        @EventHandler
        public void on(EnchantActivationEvent event) {
            fired.add(event.getEnchantment());
        }
    };

    @BeforeAll
    static void record() {
        // Registered before any test so every fire call is recorded, and removed after all tests
        // so the listener does not outlive the class.
        Bukkit.getPluginManager().registerEvents(RECORDER, EliteEnchantments.getInstance());
    }

    @AfterAll
    static void stopRecording() {
        EnchantActivationEvent.getHandlerList().unregister(RECORDER);
    }

    /** The enchants activated while the lines run. */
    private static List<String> fire(String... lines) {
        fired.clear();
        run(lines);
        // A copy, so the next fire clearing the list cannot change a result that was already
        // returned.
        return new ArrayList<>(fired);
    }

    /** Joins a player holding the item with the enchant added by /ee addenchant. */
    private static void armed(String name, String material, String enchant) {
        join(name);
        // A fresh player holds hotbar slot 0, where the given item lands, so addenchant applies to
        // that item.
        run(name + " give " + material, name + " /ee addenchant " + enchant);
    }

    /** Writes a stand-in's data file, enables the stand-in again to read it and gives the old text. */
    private static String swap(String plugin, String file, String text) throws IOException {
        Path path = Path.of("target/test-run/plugins", plugin, file);
        // The old text is read before the write, so the caller can restore it with a second swap.
        String old = Files.readString(path);
        // The plug-in is re-enabled right after the write so that it reads the new file.
        Files.writeString(path, text);
        ((JavaPlugin) Bukkit.getPluginManager().getPlugin(plugin)).onEnable();
        return old;
    }

    @Test
    void worldGuardDeniedRegionStopsAttackAndMineEnchants() {
        armed("HookAl", "diamond_sword", "lifesteal 1");
        join("HookBo");
        World world = Bukkit.getWorld("world");
        // The region spans x and z from 1000 to 1010 at every height, and it denies both PvP and
        // block breaking.
        ProtectedRegion region = new ProtectedRegion("hookarena", new Vector(1000, 0, 1000), new Vector(1010, 255, 1010));
        region.setFlag("pvp", State.DENY);
        region.setFlag("block-break", State.DENY);
        ((WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard")).getRegionContainer().get(world).addRegion(region);
        try {
            // The first attack happens away from the region, so lifesteal fires; after the move to
            // 1005, 65, 1005 the attacker stands inside the region and nothing fires.
            assertEquals(List.of("lifesteal"), fire("HookAl attack HookBo"));
            assertEquals(List.of(), fire("HookAl move 1005 65 1005", "HookAl attack HookBo"));
            // canBreak asks about the block: denied inside the region, allowed outside.
            run("HookAl give diamond_pickaxe", "HookAl hold 1", "HookAl /ee addenchant autosmelt 1");
            // hold 1 selects the pickaxe in slot 1, so autosmelt goes on it and not on the sword.
            // The block at 1005, 64, 1005 lies inside the region and is denied; the one at 1020
            // lies outside and is allowed.
            assertEquals(List.of(), fire("HookAl break 1005 64 1005"));
            assertEquals(List.of("autosmelt"), fire("HookAl break 1020 64 1020"));
        } finally {
            // The flags are cleared, so the region stays registered but denies nothing to later
            // tests.
            region.setFlag("pvp", null);
            region.setFlag("block-break", null);
        }
    }

    @Test
    void factionsSafeZoneStopsEnchantsAndClaimsGateTheBreaker() throws IOException {
        // Claims read as world,chunkX,chunkZ: 1125 >> 4 is chunk 70, inside the SafeZone, while
        // 1160 >> 4 and 1161 >> 4 are both 72 and 1126 >> 4 is 70, inside HookRed's claim. HookFay
        // is a member of HookRed and HookGus is not.
        String old = swap("Factions", "factions.yml", "factions:\n  SafeZone:\n    claims: ['world,70,70']\n"
                + "  HookRed:\n    members: [HookFay]\n    claims: ['world,72,70']\n");
        try {
            armed("HookCy", "diamond_sword", "lifesteal 1");
            join("HookDi");
            // With the victim inside the SafeZone chunk nothing fires; at 0.5, 65, 3, in chunk
            // 0,0, lifesteal fires.
            assertEquals(List.of(), fire("HookDi move 1125 65 1125", "HookCy attack HookDi"));
            assertEquals(List.of("lifesteal"), fire("HookDi move 0.5 65 3", "HookCy attack HookDi"));
            // Shatter (BREAKER:OBSIDIAN) breaks only where FactionsHook.canUse allows.
            World world = Bukkit.getWorld("world");
            world.getBlockAt(1160, 64, 1126).setType(Material.OBSIDIAN);
            world.getBlockAt(1161, 64, 1126).setType(Material.OBSIDIAN);
            armed("HookFay", "diamond_pickaxe", "shatter 1");
            armed("HookGus", "diamond_pickaxe", "shatter 1");
            // Each player stands above its own obsidian block and hits it; only the member's block
            // turns to air.
            run("HookFay move 1160 65 1125", "HookGus move 1161 65 1125", "HookFay hit 1160 64 1126", "HookGus hit 1161 64 1126");
            assertEquals(Material.AIR, world.getBlockAt(1160, 64, 1126).getType());
            assertEquals(Material.OBSIDIAN, world.getBlockAt(1161, 64, 1126).getType());
        } finally {
            swap("Factions", "factions.yml", old);
        }
    }

    /** On a server of its own with FactionsX alone, Eos (FactionsUUID's API) stays unloaded: a hit on its holder throws nothing. */
    @Test
    void factionsXServerRunsWithoutEos() throws IOException {
        // A second server runs in its own JVM and working folder and is started with --with
        // FactionsX.
        File work = new File("target/test-factionsx");
        work.mkdirs();
        // The plug-in's own classes come through the server's plug-in class loader, as from its jar.
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.startsWith(new File("target").getAbsolutePath())).collect(Collectors.joining(File.pathSeparator));
        // Every class path entry under target is dropped, target/classes included; that folder
        // reaches the new server only as the last argument.
        Process start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dbstats.relocatecheck=false",
                "-cp", classPath, "standin.Main", "--with", "FactionsX",
                new File("target/classes").getAbsolutePath()).directory(work).redirectErrorStream(true).start();
        // Closing the writer ends the script's input; readAllBytes then blocks until the process
        // closes its output.
        try (Writer in = new OutputStreamWriter(start.getOutputStream())) {
            // The script waits, joins two players, gives the EOS attribute and applies it to a
            // sword with clicks 36 and 37, then has the second player hit the holder and prints
            // the inventory.
            in.write("wait 25\nHookEos join\nHookEos op\nHookEosA join\nHookEos /ee attribute HookEos EOS 2 100\n"
                    + "HookEos give DIAMOND_SWORD\nHookEos click 36\nHookEos click 37\nHookEos hold 1\nHookEosA attack HookEos\nHookEos inv\n");
        }
        String out = new String(start.getInputStream().readAllBytes());
        // The printed inventory must show EOS on the item, and the output must contain no Error at
        // all, so an error logged during the hit fails the test.
        assertTrue(out.contains("FactionsX Support Success") && out.contains("titan-attribute-name=EOS") && !out.contains("Error"), out);
    }

    @Test
    void skyblockTeamMatesAreNotHitByAttackEnchants() throws IOException {
        // HookJo is on HookIvy's island and HookKim is not.
        String old = swap("ASkyBlock", "islands.yml", "islands:\n  HookIvy:\n    members: [HookJo]\n");
        try {
            armed("HookIvy", "diamond_sword", "lifesteal 1");
            join("HookJo");
            join("HookKim");
            assertEquals(List.of(), fire("HookIvy attack HookJo"));
            assertEquals(List.of("lifesteal"), fire("HookIvy attack HookKim"));
        } finally {
            swap("ASkyBlock", "islands.yml", old);
        }
    }

    @Test
    void stealMoneyMovesMoneyThroughVault() {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        // Lifesteal level 3 gets a single STEAL_MONEY:10 effect, and the enchantments are reloaded
        // so the change takes hold.
        String path = "Enchants.lifesteal.levels.3.effects";
        List<String> old = plugin.enchant.getConfig().getStringList(path);
        plugin.enchant.getConfig().set(path, List.of("STEAL_MONEY:10"));
        plugin.reloadEnchantments();
        try {
            armed("HookMo", "diamond_sword", "lifesteal 3");
            join("HookNed");
            run("HookMo attack HookNed");
            // Balances of 110 and 90 mean 10 moved from the victim to the attacker, who both
            // started at 100.
            assertEquals(110.0, EliteEnchantments.getEconomy().getBalance(Bukkit.getPlayerExact("HookMo")));
            assertEquals(90.0, EliteEnchantments.getEconomy().getBalance(Bukkit.getPlayerExact("HookNed")));
        } finally {
            // The old effects are set back and reloaded even if an assertion fails.
            plugin.enchant.getConfig().set(path, old);
            plugin.reloadEnchantments();
        }
    }

    @Test
    void enchantingTableLeavesTheGroupListsWhole() {
        Map<String, Integer> sizes = new LinkedHashMap<>();
        // Group sizes are recorded before two table enchants; equal sizes afterwards show that the
        // draws do not take enchants out of the shared group lists.
        EliteEnchantments.getEnchantGroups().forEach((group, enchants) -> sizes.put(group, enchants.size()));
        join("HookTab");
        run("HookTab give diamond_sword", "HookTab enchant 30", "HookTab enchant 30");
        Map<String, Integer> after = new LinkedHashMap<>();
        EliteEnchantments.getEnchantGroups().forEach((group, enchants) -> after.put(group, enchants.size()));
        assertEquals(sizes, after);
    }

    @Test
    void convertRewritesGroupsAndEnchantsFromAdvancedEnchantments() throws IOException {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        Path enchants = plugin.getDataFolder().toPath().resolve("enchantments.yml");
        Path groups = plugin.getDataFolder().toPath().resolve("groups.yml");
        // The file texts are saved before converting; the finally block writes them back, reloads
        // the enchant and group configs, and only then rebuilds the enchantments from them.
        String oldEnchants = Files.readString(enchants);
        String oldGroups = Files.readString(groups);
        try {
            join("HookCon");
            // Click 3 confirms the conversion.
            run("HookCon /ee convert", "HookCon click 3");
            assertEquals(List.of("SIMPLE", "LEGENDARY"), plugin.getGroupUtils().getGroups());
            assertEquals("&6Legendary", plugin.getGroupUtils().getGroupName("LEGENDARY"));
            assertEquals(Set.of("lifesteal", "haste"), EliteEnchantments.getEnchantMap().keySet());
            assertEquals("LEGENDARY", EliteEnchantments.getEnchantMap().get("lifesteal").getGroup());
            assertEquals("MINE", EliteEnchantments.getEnchantMap().get("haste").getType());
            // Level chances come over from the source file: 5.0 for lifesteal level 1.
            assertEquals(5.0, plugin.enchant.getConfig().getDouble("Enchants.lifesteal.levels.1.chance"));
        } finally {
            Files.writeString(enchants, oldEnchants);
            Files.writeString(groups, oldGroups);
            plugin.enchant.reload();
            plugin.groups.reload();
            plugin.reloadEnchantments();
        }
    }

    /** An enchant with no "applies" list is converted too, without a target, and the rest still are. */
    @Test
    void convertTakesAnEnchantWithoutApplies() throws IOException {
        EliteEnchantments plugin = EliteEnchantments.getInstance();
        Path enchants = plugin.getDataFolder().toPath().resolve("enchantments.yml");
        Path groups = plugin.getDataFolder().toPath().resolve("groups.yml");
        String oldEnchants = Files.readString(enchants);
        String oldGroups = Files.readString(groups);
        Path ae = Path.of("target/test-run/plugins/AdvancedEnchantments/enchantments.yml");
        // The glow entry is appended to the AdvancedEnchantments file and has no applies list.
        String oldAe = swap("AdvancedEnchantments", "enchantments.yml", Files.readString(ae)
                + "glow:\n  display: '&7Glow'\n  description: Light up\n  type: HELD\n  group: SIMPLE\n  levels:\n    '1':\n      chance: 100\n");
        try {
            join("HookGlow");
            run("HookGlow /ee convert", "HookGlow click 3");
            assertEquals(Set.of("lifesteal", "haste", "glow"), EliteEnchantments.getEnchantMap().keySet());
            // glow is converted, but no applies key is written for it.
            assertFalse(plugin.enchant.getConfig().contains("Enchants.glow.applies"));
        } finally {
            // The source file is put back before this plug-in's own files.
            swap("AdvancedEnchantments", "enchantments.yml", oldAe);
            Files.writeString(enchants, oldEnchants);
            Files.writeString(groups, oldGroups);
            plugin.enchant.reload();
            plugin.groups.reload();
            plugin.reloadEnchantments();
        }
    }
}
