package net.dorlelio.eliteenchantments;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.dorlelio.eliteenchantments.utils.armor.ArmorEquipEvent;

/**
 * Armour going on or off starts or stops its PASSIVE enchants (overload: 24 max health).
 * The plain click, right click onto an empty slot and dispense are in EffectTest; these are the
 * other ways and rules.
 */
class ArmorTest extends StandInTest {

    /** Refuses every armour change of ArmNo. */
    public static class Refuser implements Listener {
        @EventHandler
        public void on(ArmorEquipEvent e) {
            e.setCancelled(e.getPlayer().getName().equals("ArmNo"));
        }
    }

    @BeforeAll
    static void listen() {
        Bukkit.getPluginManager().registerEvents(new Refuser(), EliteEnchantments.getInstance());
    }

    static ItemStack overload() {
        return EliteEnchantments.getEnchantMap().get("overload").forceApplyEnchantment(new ItemStack(Material.DIAMOND_CHESTPLATE), 1);
    }

    @Test
    void joiningInArmourStartsItsPassiveEnchants() {
        // As the join line does, with the armour worn before the event.
        Player p = server.createPlayer("ArmJoin");
        p.getInventory().setChestplate(overload());
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p, ""));
        assertEquals(24, p.getMaxHealth());
    }

    @Test
    void rightClickSwapsWithTheWornPiece() {
        Player p = join("ArmSwap");
        PlayerInventory inv = p.getInventory();
        inv.setItem(0, overload());
        run("ArmSwap use");
        assertEquals(24, p.getMaxHealth());
        inv.setItem(0, new ItemStack(Material.IRON_CHESTPLATE));
        run("ArmSwap use");
        assertEquals(20, p.getMaxHealth());
        assertEquals(Material.IRON_CHESTPLATE, inv.getChestplate().getType());
        assertEquals(overload(), inv.getItemInMainHand());
        run("ArmSwap use");
        assertEquals(24, p.getMaxHealth());
        assertEquals(Material.IRON_CHESTPLATE, inv.getItemInMainHand().getType());
    }

    @Test
    void shiftClickPutsOnAndTakesOffAndTheWrongSlotDoesNothing() {
        Player p = join("ArmShift");
        PlayerInventory inv = p.getInventory();
        inv.setItem(0, overload());
        run("ArmShift shift 36");
        assertEquals(24, p.getMaxHealth());
        assertEquals(overload(), inv.getChestplate());
        run("ArmShift shift 6");
        assertEquals(20, p.getMaxHealth());
        assertNull(inv.getChestplate());
        // A chestplate clicked onto the boots slot stays on the cursor.
        run("ArmShift click 9", "ArmShift click 8");
        assertEquals(20, p.getMaxHealth());
        assertEquals(overload(), p.getItemOnCursor());
    }

    @Test
    void aCancelledEquipKeepsTheArmourOff() {
        Player p = join("ArmNo");
        PlayerInventory inv = p.getInventory();
        inv.setItem(0, overload());
        // (EffectEvents hears the event at LOWEST, before any cancel: only the armour is checked.)
        run("ArmNo use", "ArmNo click 36", "ArmNo click 6", "dispense ArmNo DIAMOND_BOOTS");
        assertNull(inv.getChestplate());
        assertNull(inv.getBoots());
        assertEquals(overload(), p.getItemOnCursor());
    }
}
