/*
 * Checks that enchants activate from the triggers that fire them, under the chance, cooldown,
 * condition, soul and cancel rules, and that their configured effects run. A Recorder listener,
 * registered once before all tests, adds each activation and deactivation to the shared fired
 * list, and it cancels activations for the names in cancelFor. act clears fired before running its
 * lines, so each assertion sees only that batch. arm joins a wielder, who holds an item built
 * through forceApplyEnchantment, and a victim with the same name plus V. withEnchantConfig edits
 * the in-memory enchantments.yml, reloads the enchants, runs the body and puts the old value back
 * with a second reload even when the body throws.
 */
package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseArmorEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.dorlelio.eliteenchantments.api.EnchantActivationEvent;
import net.dorlelio.eliteenchantments.api.EnchantDeactivationEvent;
import net.dorlelio.eliteenchantments.pluginapi.item.nbt.NBTItem;

/** Enchants fire from their verbs, under the rules gating them, and run their effects. */
class EffectTest extends StandInTest {

    /** "player enchant TYPE" per activation, "-player enchant TYPE" per deactivation. */
    static final List<String> fired = new ArrayList<>();
    /**
     * Names whose activations the Recorder cancels; tests clear this set in finally so later tests
     * aren't affected.
     */
    static final Set<String> cancelFor = new HashSet<>();
    /**
     * When non-null, this replaces the item a dispenser equips; null leaves the dispenser's own
     * piece.
     */
    static ItemStack dispensed;

    /**
     * A listener that records enchant activations and deactivations and can swap the item a
     * dispenser equips.
     */
    public static class Recorder implements Listener {
        @EventHandler
        public void on(EnchantActivationEvent e) {
            fired.add(e.getPlayer().getName() + " " + e.getEnchantment() + " " + e.getEffectType());
            // The flag is set on every activation, to false for other names, so an activation is
            // cancelled only while its player is in cancelFor.
            e.setCancelled(cancelFor.contains(e.getPlayer().getName()));
        }

        @EventHandler
        public void off(EnchantDeactivationEvent e) {
            fired.add("-" + e.getPlayer().getName() + " " + e.getEnchantment() + " " + e.getEffectType());
        }

        /** Loads the dispenser: the start's dispenser holds only plain pieces. */
        @EventHandler(priority = EventPriority.LOWEST)
        public void load(BlockDispenseArmorEvent e) {
            // LOWEST priority runs before the other priorities, so handlers at higher priorities
            // see the replaced item.
            if (dispensed != null) e.setItem(dispensed);
        }
    }

    @BeforeAll
    static void listen() {
        // Registered once for the class; fired and cancelFor are static and shared by all tests.
        Bukkit.getPluginManager().registerEvents(new Recorder(), EliteEnchantments.getInstance());
    }

    /** A new item carrying the enchants, each "key:level". */
    static ItemStack item(Material type, String enchants) {
        ItemStack item = new ItemStack(type);
        // Each "key:level" pair is applied to the item returned by the previous pass;
        // "venom:1,quickdraw:1" applies venom first, then quickdraw. An unknown key gives a null
        // lookup and throws.
        for (String e : enchants.split(",")) {
            String[] kl = e.split(":");
            item = EliteEnchantments.getEnchantMap().get(kl[0]).forceApplyEnchantment(item, Integer.parseInt(kl[1]));
        }
        return item;
    }

    /** Joins the player, holding the item, and a victim NAME + "V". */
    static Player arm(String name, Material type, String enchants) {
        Player p = join(name);
        // The victim is joined before the item is placed, and it is later looked up by name.
        join(name + "V");
        // Slot 0 is the selected hotbar slot unless a "hold" line changes it.
        p.getInventory().setItem(0, item(type, enchants));
        return p;
    }

    /** Runs the ";"-separated lines with a fresh record of activations. */
    static List<String> act(String lines) {
        // Cleared so that fired holds only the activations from these lines.
        fired.clear();
        return run(lines.split(";"));
    }

    /** Runs body with an enchantments.yml key set (enchants reloaded), then restores it. */
    static <T> T withEnchantConfig(String path, Object value, Supplier<T> body) {
        YamlConfiguration config = EliteEnchantments.getInstance().enchant.getConfig();
        // old is null when the path is absent, and setting null back removes the key again.
        Object old = config.get(path);
        config.set(path, value);
        // The enchants are built from the config at reload, so the change takes effect only after
        // this call.
        EliteEnchantments.getInstance().reloadEnchantments();
        try {
            return body.get();
        } finally {
            config.set(path, old);
            // The second reload rebuilds the enchants from the restored value before the next
            // test.
            EliteEnchantments.getInstance().reloadEnchantments();
        }
    }

    @Test
    void eachTypeFiresFromItsVerb() {
        // Each row holds the player, the item, its enchants, the ";"-separated lines and then
        // every activation expected, in the order they fire.
        String[][] rows = {
            // player, item, enchants, lines, the activations expected
            {"EfAtk", "DIAMOND_SWORD", "lifesteal:1", "EfAtk attack EfAtkV", "EfAtk lifesteal ATTACK"},
            {"EfMob", "DIAMOND_SWORD", "slayer:1", "spawn zombie EfMobZ;EfMob attack EfMobZ", "EfMob slayer ATTACK_MOB"},
            {"EfDef", "DIAMOND_CHESTPLATE", "armored:1", "EfDef use;EfDefV attack EfDef", "EfDef armored DEFENSE"},
            {"EfBow", "BOW", "venom:1,quickdraw:1", "EfBow shoot EfBowV", "EfBow quickdraw BOW_FIRE", "EfBow venom BOW"},
            {"EfFire", "DIAMOND_HELMET", "fireproof:1", "EfFire use;EfFire burn", "EfFire fireproof FIRE"},
            {"EfFish", "FISHING_ROD", "angler:1", "EfFish fish", "EfFish angler FISHING"},
            {"EfMine", "DIAMOND_PICKAXE", "autosmelt:1", "EfMine break 101 64 0", "EfMine autosmelt MINE"},
            {"EfKill", "DIAMOND_SWORD", "inquisitive:1", "EfKill kill EfKillV", "EfKill inquisitive KILL"},
            {"EfKM", "DIAMOND_SWORD", "experience:1", "spawn zombie EfKMZ;EfKM kill EfKMZ", "EfKM experience KILL_MOB"},
            {"EfDie", "DIAMOND_CHESTPLATE", "spite:1", "EfDie use;EfDieV kill EfDie", "EfDie spite DEATH"},
            {"EfHit", "DIAMOND_PICKAXE", "shatter:1", "EfHit hit 102 64 0", "EfHit shatter INTERACT"},
        };
        for (String[] row : rows) {
            arm(row[0], Material.valueOf(row[1]), row[2]);
            List<String> out = act(row[3]);
            // Columns from 4 on must match fired exactly and in order; for EfBow, quickdraw's
            // BOW_FIRE comes before venom's BOW.
            assertEquals(List.of(row).subList(4, row.length), fired, row[0] + " " + out);
        }
        // The level's sound plays with the activation.
        assertTrue(printed(act("EfAtk attack EfAtkV"), "[sound EfAtk] ENTITY_GENERIC_DRINK"));
    }

    @Test
    void breakFiresAndWaitDelaysTheNextEffect() {
        arm("EfWait", Material.DIAMOND_PICKAXE, "salvage:1");
        // 5000 damage breaks the pickaxe, which fires salvage's BREAK.
        List<String> out = act("EfWait damage-item 5000");
        assertEquals(List.of("EfWait salvage BREAK"), fired);
        assertTrue(printed(out, "[to EfWait] Your tool broke. Salvaging..."), out.toString());
        // The orb isn't spawned in the same run as the break, because a wait holds it back.
        assertFalse(printed(out, "[spawn] EXPERIENCE_ORB"));
        assertFalse(printed(run("wait 19"), "[spawn] EXPERIENCE_ORB"));
        // The orb appears after 19 + 1 = 20 ticks and not at 19.
        assertTrue(printed(run("wait 1"), "[spawn] EXPERIENCE_ORB"));
    }

    @Test
    void heldStartsOnHoldAndStopsOnHoldOrSwap() {
        Player p = arm("EfHeld", Material.DIAMOND_PICKAXE, "haste:1");
        // Selecting slot 1 and then slot 0 again gives exactly one HELD activation.
        act("EfHeld hold 1;EfHeld hold 0");
        assertEquals(List.of("EfHeld haste HELD"), fired);
        assertTrue(p.hasPotionEffect(PotionEffectType.FAST_DIGGING));
        act("EfHeld hold 1");
        // Moving off the pickaxe deactivates haste and removes its effect.
        assertEquals(List.of("-EfHeld haste HELD"), fired);
        assertFalse(p.hasPotionEffect(PotionEffectType.FAST_DIGGING));
        // Swapping the pickaxe to the other hand deactivates it and swapping it back activates it
        // again.
        act("EfHeld hold 0;EfHeld swap;EfHeld swap");
        assertEquals(List.of("EfHeld haste HELD", "-EfHeld haste HELD", "EfHeld haste HELD"), fired);
    }

    @Test
    void passiveStartsWhenArmourGoesOnAndStopsWhenItComesOff() {
        Player p = arm("EfPas", Material.DIAMOND_CHESTPLATE, "overload:1");
        act("EfPas use");
        assertEquals(List.of("EfPas overload PASSIVE"), fired);
        assertEquals(24, p.getMaxHealth());
        // Raw slot 6 of the player's inventory view is the chestplate slot: the first click takes
        // the piece off, the second puts it back.
        act("EfPas click 6");
        assertEquals(List.of("-EfPas overload PASSIVE"), fired);
        assertEquals(20, p.getMaxHealth());
        act("EfPas click 6");
        assertEquals(List.of("EfPas overload PASSIVE"), fired);
        // The Recorder puts these boots into the dispenser, so equipping them by dispenser fires
        // speed's PASSIVE.
        dispensed = item(Material.DIAMOND_BOOTS, "speed:1");
        try {
            act("dispense EfPas DIAMOND_BOOTS");
        } finally {
            // Reset in finally so no later dispense uses the enchanted boots.
            dispensed = null;
        }
        assertEquals(List.of("EfPas speed PASSIVE"), fired);
        assertTrue(p.hasPotionEffect(PotionEffectType.SPEED));
    }

    @Test
    void chanceZeroNeverFires() {
        arm("EfChance", Material.DIAMOND_SWORD, "lifesteal:1");
        // A chance of 0.0 on level 1 blocks the activation while the edit lasts.
        withEnchantConfig("Enchants.lifesteal.levels.1.chance", 0.0, () -> act("EfChance attack EfChanceV"));
        assertEquals(List.of(), fired);
        // With the config restored, the same attack activates again.
        act("EfChance attack EfChanceV");
        assertEquals(List.of("EfChance lifesteal ATTACK"), fired);
    }

    @Test
    void cooldownStopsTheNextActivationUntilItPasses() {
        Player p = arm("EfCd", Material.DIAMOND_PICKAXE, "shatter:1");
        long now = System.currentTimeMillis();
        // Two hits in one batch: the second falls inside the cooldown and adds nothing to fired.
        act("EfCd hit 120 64 0;EfCd hit 120 64 0");
        assertEquals(List.of("EfCd shatter INTERACT"), fired);
        // Cooldowns are keyed by the player's UUID followed by "enchantment::" and the enchant
        // key.
        String key = p.getUniqueId() + "enchantment::shatter";
        long end = EliteEnchantments.getInstance().getCooldowns().get(key);
        // The end must lie 2000 ms after a moment between the start of the batch and now, showing
        // a 2 s cooldown.
        assertTrue(end >= now + 2000 && end <= System.currentTimeMillis() + 2000);
        // Setting the end 1 ms in the past lets the next hit through without waiting the real 2 s.
        EliteEnchantments.getInstance().getCooldowns().put(key, System.currentTimeMillis() - 1); // the 2 s pass
        act("EfCd hit 120 64 0");
        assertEquals(List.of("EfCd shatter INTERACT"), fired);
    }

    @Test
    void failedConditionStopsIt() {
        arm("EfCond", Material.DIAMOND_AXE, "confusion:1");
        // The condition fails with a zombie as target and holds with a player as target.
        act("spawn zombie EfCondZ;EfCond attack EfCondZ");
        assertEquals(List.of(), fired);
        act("EfCond attack EfCondV");
        assertEquals(List.of("EfCond confusion ATTACK"), fired);
        assertTrue(Bukkit.getPlayerExact("EfCondV").hasPotionEffect(PotionEffectType.CONFUSION));
    }

    @Test
    void soulEnchantNeedsSoulModeAndTakesTheSouls() {
        Player p = arm("EfSoul", Material.DIAMOND_SWORD, "vampire:1");
        act("EfSoul attack EfSoulV");
        assertEquals(List.of(), fired);
        // A gem holding 10 souls goes into slot 1.
        p.getInventory().setItem(1, EliteEnchantments.getInstance().getSoulGemManager().getItem(10));
        // The gem is held and used, then slot 0 is held again before the attack; the gem ends at
        // 10 - 2 = 8 souls.
        List<String> out = act("EfSoul hold 1;EfSoul use;EfSoul hold 0;EfSoul attack EfSoulV");
        assertEquals(List.of("EfSoul vampire ATTACK"), fired);
        assertTrue(printed(out, "[to EfSoul] ** SOULS: 8 **"), out.toString());
        assertEquals(8, new NBTItem(p.getInventory().getItem(1)).getInteger("Soul-Gem"));
    }

    @Test
    void cancelledActivationSkipsTheEffects() {
        Player p = arm("EfCancel", Material.DIAMOND_SWORD, "lifesteal:1");
        // Health is set below full so that any lifesteal healing would show.
        p.setHealth(10);
        cancelFor.add("EfCancel");
        List<String> out;
        try {
            out = act("EfCancel attack EfCancelV");
        } finally {
            cancelFor.clear();
        }
        // The activation event still fires and is recorded, but it is cancelled.
        assertEquals(List.of("EfCancel lifesteal ATTACK"), fired);
        assertFalse(printed(out, "[sound EfCancel]"));
        // Health stays at 10 and no sound line is printed, so no effect ran.
        assertEquals(10, p.getHealth());
    }

    /** SOUND and PARTICLE lines play; DROP_HEAD and RAIN are registered. */
    @Test
    void soundAndParticleLinesPlayAndEveryEffectIsRegistered() {
        arm("EfSound", Material.DIAMOND_SWORD, "lifesteal:1");
        // The SOUND and PARTICLE lines are given both with and without their extra fields.
        List<String> out = withEnchantConfig("Enchants.lifesteal.levels.1.effects",
                List.of("SOUND:ENTITY_PLAYER_LEVELUP:1:1", "SOUND:ENTITY_BLAZE_SHOOT", "PARTICLE:HEART:1:5", "PARTICLE:bleed", "MESSAGE:done:player"),
                () -> act("EfSound attack EfSoundV"));
        assertTrue(printed(out, "[sound] ENTITY_PLAYER_LEVELUP"), out.toString());
        assertTrue(printed(out, "[sound] ENTITY_BLAZE_SHOOT"), out.toString());
        // The "bleed" particle line is printed as STEP_SOUND.
        assertTrue(printed(out, "[particle] STEP_SOUND"), out.toString());
        assertTrue(printed(out, "[to EfSound] done"), out.toString());
        assertTrue(EliteEnchantments.getEffectList().keySet().containsAll(List.of("DROP_HEAD", "RAIN")));
    }

    /** FIREBALL:[AMOUNT] launches that many fireballs, as TNT and SPAWN_ARROWS repeat theirs. */
    @Test
    void fireballLaunchesItsAmount() {
        arm("EfBall", Material.DIAMOND_SWORD, "lifesteal:1");
        List<String> out = withEnchantConfig("Enchants.lifesteal.levels.1.effects", List.of("FIREBALL:2"),
                () -> act("EfBall attack EfBallV"));
        // FIREBALL:2 must print exactly two fireball spawn lines.
        assertEquals(2, out.stream().filter(line -> line.contains("[spawn] FIREBALL")).count(), out.toString());
    }

    /** PUMPKIN run again before its first timer ends still gives the real helmet back. */
    @Test
    void pumpkinTwiceGivesTheHelmetBack() {
        Player p = arm("EfPump", Material.DIAMOND_SWORD, "lifesteal:1");
        p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        // Both PUMPKIN effects run in one activation, so the second starts while the first pumpkin
        // is still worn.
        withEnchantConfig("Enchants.lifesteal.levels.1.effects", List.of("PUMPKIN:40", "PUMPKIN:80"),
                () -> act("EfPump attack EfPumpV"));
        // 80 ticks cover both timers, and the iron helmet must be back rather than a pumpkin.
        run("wait 80");
        assertEquals(Material.IRON_HELMET, p.getInventory().getHelmet().getType());
    }

    /** FISH gives the multiplied catch once: angler I's FISH:2 makes one cod two, not four. */
    @Test
    void fishGivesTheMultipliedCatchOnce() {
        Player p = arm("EfCatch", Material.FISHING_ROD, "angler:1");
        act("EfCatch fish");
        // The catch goes into slot 1 with an amount of 2.
        assertEquals(2, p.getInventory().getItem(1).getAmount());
    }

    /** ARMOR_CANCEL spares every armour piece the hit wears, and only that hit's. */
    @Test
    void armorCancelSparesEveryPieceOfTheHit() {
        Player p = arm("EfSpare", Material.DIAMOND_CHESTPLATE, "armored:1");
        act("EfSpare use");
        p.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        p.getInventory().setLeggings(new ItemStack(Material.IRON_LEGGINGS));
        p.getInventory().setBoots(new ItemStack(Material.IRON_BOOTS));
        // The victim strikes, so armored's DEFENSE fires with ARMOR_CANCEL.
        withEnchantConfig("Enchants.armored.levels.1.effects", List.of("ARMOR_CANCEL"), () -> act("EfSpareV attack EfSpare"));
        for (ItemStack armor : p.getInventory().getArmorContents()) {
            // All four worn pieces, not just the chestplate, took no wear from the marked hit.
            assertEquals(0, armor.getDurability(), armor.toString());
        }
        // A tick later a new hit lands during armored's cooldown, so it isn't marked and the boots
        // wear by 1.
        run("wait 1", "EfSpareV attack EfSpare"); // armored's 5 s cooldown: no new mark
        assertEquals(1, p.getInventory().getBoots().getDurability());
    }

    /** FROST's and ROT_DECAY's floors match a victim standing at a fractional height, as on a slab. */
    @Test
    void frostAndRotFloorsFitAFractionalHeight() {
        arm("EfFloor", Material.DIAMOND_SWORD, "lifesteal:1");
        Player victim = Bukkit.getPlayerExact("EfFloorV");
        // The victim stands at a height of 65.5, between block levels.
        run("EfFloorV move 400.5 65.5 0.5");
        withEnchantConfig("Enchants.lifesteal.levels.1.effects", List.of("FROST", "ROT_DECAY"),
                () -> act("EfFloor attack EfFloorV"));
        // Stepping onto the frost floor next to the victim slows it.
        run("EfFloorV move 401.5 65.5 0.5");
        assertTrue(victim.hasPotionEffect(PotionEffectType.SLOW));
        run("wait 100"); // the rot floor is gone: walking there no longer hurts
        double health = victim.getHealth();
        run("EfFloorV move 400.5 65.5 0.5");
        // After 100 ticks, walking back onto the rot floor spot leaves health unchanged.
        assertEquals(health, victim.getHealth());
    }

    /** DAMAGE_ARMOR wears the target's armour; HEALTH's raise is undone when the player quits. */
    @Test
    void damageArmorWearsArmourAndHealthResetsOnQuit() {
        Player p = arm("EfWear", Material.DIAMOND_SWORD, "lifesteal:1");
        Player victim = Bukkit.getPlayerExact("EfWearV");
        victim.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        withEnchantConfig("Enchants.lifesteal.levels.1.effects", List.of("DAMAGE_ARMOR:5", "HEALTH:10"),
                () -> act("EfWear attack EfWearV"));
        // The helmet takes 1 point from the hit itself and then 5 from DAMAGE_ARMOR:5.
        assertEquals(1 + 5, victim.getInventory().getHelmet().getDurability()); // the hit's own point, then five
        // HEALTH:10 raises the wielder's max health from 20 to 30.
        assertEquals(30, p.getMaxHealth());
        act("EfWear quit");
        // Quitting puts max health back to 20.
        assertEquals(20, p.getMaxHealth());
    }

    /** RAIN's blocks land on the players near: ARMOR wears their armour, DAMAGE hurts them; never the wielder. */
    @Test
    void rainBlocksHitThePlayersTheyLandOn() {
        Player p = arm("EfRain", Material.DIAMOND_SWORD, "lifesteal:1");
        Player victim = Bukkit.getPlayerExact("EfRainV");
        p.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        victim.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        String path = "Enchants.lifesteal.levels.1.effects";
        // Wielder and victim stand one block apart on fresh ground.
        run("EfRain move 300.5 65 0.5", "EfRainV move 301.5 65 0.5");
        withEnchantConfig(path, List.of("RAIN:SAND:2:3:ARMOR"), () -> act("EfRain attack EfRainV"));
        // worn is read after the attack, so the +3 below counts only the rain.
        int worn = victim.getInventory().getHelmet().getDurability();
        run("wait 10");
        assertEquals(worn + 3, victim.getInventory().getHelmet().getDurability());
        // Fresh ground: the first rain's sand now stands where the players stood.
        run("EfRain move 310.5 65 0.5", "EfRainV move 311.5 65 0.5");
        withEnchantConfig(path, List.of("RAIN:SAND:2:3:DAMAGE"), () -> act("EfRain attack EfRainV"));
        double health = victim.getHealth();
        run("wait 10");
        assertEquals(health - 3, victim.getHealth());
        // The sand stays where it landed, at the victim's position.
        assertEquals(Material.SAND, p.getWorld().getBlockAt(311, 65, 0).getType());
        assertEquals(0, p.getInventory().getHelmet().getDurability());
        // The wielder's helmet and health are untouched, so the rain spares it.
        assertEquals(20, p.getHealth());
    }

    /** Stands in for a protection plug-in, cancelling EfGrief's breaks at x 130 after the MINE effects ran. */
    public static class Protection implements Listener {
        @EventHandler(priority = EventPriority.LOW)
        public void on(org.bukkit.event.block.BlockBreakEvent e) {
            // The listener cancels only EfGrief's breaks at x 130, so the break at x 131 goes
            // through.
            if (e.getPlayer().getName().equals("EfGrief") && e.getBlock().getX() == 130) e.setCancelled(true);
        }
    }

    /** TELEPORT_DROPS leaves a break another handler cancelled alone, and moves the drops of the rest. */
    @Test
    void teleportDropsLeavesACancelledBreakAlone() {
        Player p = arm("EfGrief", Material.DIAMOND_PICKAXE, "autosmelt:1");
        // Registered here for the rest of the run; only EfGrief's breaks at x 130 are affected.
        Bukkit.getPluginManager().registerEvents(new Protection(), EliteEnchantments.getInstance());
        withEnchantConfig("Enchants.autosmelt.levels.1.effects", List.of("TELEPORT_DROPS"), () -> act("EfGrief break 130 64 0"));
        // MINE still activates even though the break is then cancelled.
        assertEquals(List.of("EfGrief autosmelt MINE"), fired);
        assertEquals(Material.STONE, p.getWorld().getBlockAt(130, 64, 0).getType());
        // The block stays stone and the player gets no stone, so the drops weren't moved.
        assertFalse(p.getInventory().contains(Material.STONE));
        withEnchantConfig("Enchants.autosmelt.levels.1.effects", List.of("TELEPORT_DROPS"), () -> act("EfGrief break 131 64 0"));
        assertEquals(Material.AIR, p.getWorld().getBlockAt(131, 64, 0).getType());
        // The uncancelled break at x 131 clears the block and puts its stone drop in the
        // inventory.
        assertTrue(p.getInventory().contains(Material.STONE));
    }

    /** ADD_DURABILITY and ADD_DURABILITY_ITEM take the amount off the wielder's damage, down to 0. */
    @Test
    void addDurabilityRepairsTheWieldersArmourAndItemByTheAmount() {
        Player p = arm("EfFix", Material.DIAMOND_SWORD, "lifesteal:1");
        Player victim = Bukkit.getPlayerExact("EfFixV");
        // The sword starts with 10 damage and the helmet with 8.
        p.getInventory().getItem(0).setDurability((short) 10);
        ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
        helmet.setDurability((short) 8);
        p.getInventory().setHelmet(helmet);
        victim.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
        String path = "Enchants.lifesteal.levels.1.effects";
        withEnchantConfig(path, List.of("ADD_DURABILITY:5", "ADD_DURABILITY_ITEM:5"), () -> act("EfFix attack EfFixV"));
        // The helmet goes from 8 to 8 - 5 = 3; the sword goes from 10 to 5 and then takes 1 from
        // the hit.
        assertEquals(3, p.getInventory().getHelmet().getDurability());
        assertEquals(5 + 1, p.getInventory().getItem(0).getDurability()); // then the hit's own point
        // The victim's helmet takes only the point from the hit.
        assertEquals(1, victim.getInventory().getHelmet().getDurability()); // the hit's own point only
        withEnchantConfig(path, List.of("ADD_DURABILITY:5", "ADD_DURABILITY_ITEM:10"), () -> act("EfFix attack EfFixV"));
        // 3 - 5 stops at 0, and 6 - 10 stops at 0 before the hit's point is added.
        assertEquals(0, p.getInventory().getHelmet().getDurability());
        assertEquals(0 + 1, p.getInventory().getItem(0).getDurability());
    }

    /** HIDE_PLAYER hides the wielder from the players who aren't operators only, and not from itself. */
    @Test
    void hidePlayerHidesFromNonOperatorsOnly() {
        Player p = arm("EfHide", Material.DIAMOND_CHESTPLATE, "armored:1");
        Player op = Bukkit.getPlayerExact("EfHideV");
        run("EfHideN join");
        Player plain = Bukkit.getPlayerExact("EfHideN");
        // The wielder is made a non-operator before the effect runs.
        p.setOp(false);
        act("EfHide use");
        // The victim strikes, so armored's DEFENSE runs HIDE_PLAYER on the wielder.
        withEnchantConfig("Enchants.armored.levels.1.effects", List.of("HIDE_PLAYER"), () -> act("EfHideV attack EfHide"));
        assertEquals(List.of("EfHide armored DEFENSE"), fired);
        assertFalse(plain.canSee(p));
        assertTrue(op.canSee(p));
        assertTrue(p.canSee(p));
        run("wait 120");
        // After 120 ticks the non-operator can see the wielder again.
        assertTrue(plain.canSee(p));
    }

    /** Effects on the target do nothing, and throw nothing, when the trigger has none (MINE). */
    @Test
    void targetEffectsPassWithoutATarget() {
        arm("EfNone", Material.DIAMOND_PICKAXE, "autosmelt:1");
        List<String> out = withEnchantConfig("Enchants.autosmelt.levels.1.effects",
                List.of("LIGHTNING:target:REAL", "SPAWN_ARROWS:2", "REDUCE_HEARTS:6:1", "ADD_DURABILITY:1", "MESSAGE:done:player"),
                () -> act("EfNone break 140 64 0"));
        assertTrue(printed(out, "[to EfNone] done"), out.toString());
        // The other effects run without a target and throw nothing; the message after them still
        // prints, and no lightning or arrows spawn.
        assertFalse(printed(out, "[lightning]") || printed(out, "[spawn] ARROW"), out.toString());
    }

    /** The target's conditions are false, not a crash, when there is no target. */
    @Test
    void targetConditionsAreFalseWithoutATarget() {
        Player p = join("EfCondN");
        net.dorlelio.eliteenchantments.enchantment.effects.Conditions conditions = new net.dorlelio.eliteenchantments.enchantment.effects.Conditions();
        // A null target makes both the holding check and the health comparison false instead of
        // throwing.
        assertFalse(conditions.parseConditions(p, null, "isHolding AXE"));
        assertFalse(conditions.parseConditions(p, null, "targetHealth >= 0"));
    }

    /** REDUCE_HEARTS again before its time is up, or on a target already lower, restores the health whole. */
    @Test
    void reduceHeartsRestoresTheHealthWhenItsTimeIsUp() {
        arm("EfRed", Material.STICK, "lifesteal:1");
        Player victim = Bukkit.getPlayerExact("EfRedV");
        String path = "Enchants.lifesteal.levels.1.effects";
        // Two hits in one batch leave the victim at 6 - 1 - 1 = 4.
        withEnchantConfig(path, List.of("REDUCE_HEARTS:6:1"), () -> act("EfRed attack EfRedV;EfRed attack EfRedV"));
        assertEquals(6 - 1 - 1, victim.getHealth());
        run("wait 20");
        // After 20 ticks health returns to the full 20.
        assertEquals(20, victim.getHealth());
        victim.setHealth(3);
        withEnchantConfig(path, List.of("REDUCE_HEARTS:6:1"), () -> act("EfRed attack EfRedV"));
        // A victim already at 3 drops only to 3 - 1 = 2, and after 20 ticks it gets its own 3
        // back.
        assertEquals(3 - 1, victim.getHealth());
        run("wait 20");
        assertEquals(3, victim.getHealth());
    }

    /** An enchantment without effects (its type misspelt) doesn't keep the item's others on. */
    @Test
    void enchantmentWithoutEffectsDoesNotKeepTheOthersOn() {
        Player p = arm("EfUnk", Material.DIAMOND_PICKAXE, "haste:1,shatter:1");
        // The misspelt type leaves shatter without effects, while haste turns on and then off as
        // usual.
        withEnchantConfig("Enchants.shatter.type", "INTERACTS", () -> act("EfUnk hold 1;EfUnk hold 0;EfUnk hold 1"));
        assertEquals(List.of("EfUnk haste HELD", "-EfUnk haste HELD"), fired);
        // Haste's effect is gone after the final move off the pickaxe.
        assertFalse(p.hasPotionEffect(PotionEffectType.FAST_DIGGING));
    }

    /** Swapping a worn piece for one with the same PASSIVE enchantment keeps it in force. */
    @Test
    void passiveStaysWhenAPieceIsSwappedForOneWithTheSameEnchantment() {
        Player p = arm("EfSwap", Material.DIAMOND_CHESTPLATE, "overload:1");
        p.getInventory().setItem(1, item(Material.DIAMOND_CHESTPLATE, "overload:1"));
        // Raw slot 37 is hotbar slot 1, holding the spare chestplate; clicking slot 6 then swaps
        // it with the worn one.
        act("EfSwap use;EfSwap click 37;EfSwap click 6");
        assertEquals(List.of("EfSwap overload PASSIVE", "-EfSwap overload PASSIVE", "EfSwap overload PASSIVE"), fired);
        // Max health ends at 24, the same as a single overload, not raised twice and not lost.
        assertEquals(24, p.getMaxHealth());
    }

    /** A WAIT delays every effect after it, and WAITs add up, so the effects keep their order. */
    @Test
    void waitDelaysEveryEffectAfterIt() {
        arm("EfSeq", Material.DIAMOND_SWORD, "lifesteal:1");
        List<String> out = withEnchantConfig("Enchants.lifesteal.levels.1.effects",
                List.of("MESSAGE:zero:player", "WAIT:1", "MESSAGE:one:player", "MESSAGE:two:player", "WAIT:1", "MESSAGE:three:player"),
                () -> act("EfSeq attack EfSeqV"));
        // Only the message before the first WAIT is printed right away.
        assertTrue(printed(out, "[to EfSeq] zero") && !printed(out, "[to EfSeq] two"), out.toString());
        out = run("wait 20");
        // After 20 ticks "one" and "two" both print, while "three" waits behind the second WAIT.
        assertTrue(printed(out, "[to EfSeq] one") && printed(out, "[to EfSeq] two") && !printed(out, "[to EfSeq] three"), out.toString());
        // Another 20 ticks are needed for "three", so the two WAITs add up.
        assertTrue(printed(run("wait 20"), "[to EfSeq] three"));
    }
}
