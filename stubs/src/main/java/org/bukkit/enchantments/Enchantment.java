// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Vanilla enchantments (a class with constants, as in Bukkit). */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    /**
     * Each maximum level is a fixed number passed to the constructor, whereas Bukkit's constants
     * are wrappers whose getMaxLevel asks the enchantment the server registered.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(NamespacedKey.minecraft("protection"), "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = new Enchantment(NamespacedKey.minecraft("fire_protection"), "PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = new Enchantment(NamespacedKey.minecraft("feather_falling"), "PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment(NamespacedKey.minecraft("blast_protection"), "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = new Enchantment(NamespacedKey.minecraft("projectile_protection"), "PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = new Enchantment(NamespacedKey.minecraft("respiration"), "OXYGEN", 3);
    public static final Enchantment WATER_WORKER = new Enchantment(NamespacedKey.minecraft("aqua_affinity"), "WATER_WORKER", 1);
    public static final Enchantment THORNS = new Enchantment(NamespacedKey.minecraft("thorns"), "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = new Enchantment(NamespacedKey.minecraft("depth_strider"), "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = new Enchantment(NamespacedKey.minecraft("frost_walker"), "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = new Enchantment(NamespacedKey.minecraft("binding_curse"), "BINDING_CURSE", 1);
    public static final Enchantment DAMAGE_ALL = new Enchantment(NamespacedKey.minecraft("sharpness"), "DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = new Enchantment(NamespacedKey.minecraft("smite"), "DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = new Enchantment(NamespacedKey.minecraft("bane_of_arthropods"), "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = new Enchantment(NamespacedKey.minecraft("knockback"), "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = new Enchantment(NamespacedKey.minecraft("fire_aspect"), "FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment(NamespacedKey.minecraft("looting"), "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = new Enchantment(NamespacedKey.minecraft("sweeping"), "SWEEPING_EDGE", 3);
    public static final Enchantment DIG_SPEED = new Enchantment(NamespacedKey.minecraft("efficiency"), "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = new Enchantment(NamespacedKey.minecraft("silk_touch"), "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = new Enchantment(NamespacedKey.minecraft("unbreaking"), "DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment(NamespacedKey.minecraft("fortune"), "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = new Enchantment(NamespacedKey.minecraft("power"), "ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment(NamespacedKey.minecraft("punch"), "ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = new Enchantment(NamespacedKey.minecraft("flame"), "ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = new Enchantment(NamespacedKey.minecraft("infinity"), "ARROW_INFINITE", 1);
    public static final Enchantment LUCK = new Enchantment(NamespacedKey.minecraft("luck_of_the_sea"), "LUCK", 3);
    public static final Enchantment LURE = new Enchantment(NamespacedKey.minecraft("lure"), "LURE", 3);
    public static final Enchantment LOYALTY = new Enchantment(NamespacedKey.minecraft("loyalty"), "LOYALTY", 3);
    public static final Enchantment IMPALING = new Enchantment(NamespacedKey.minecraft("impaling"), "IMPALING", 5);
    public static final Enchantment RIPTIDE = new Enchantment(NamespacedKey.minecraft("riptide"), "RIPTIDE", 3);
    public static final Enchantment CHANNELING = new Enchantment(NamespacedKey.minecraft("channeling"), "CHANNELING", 1);
    public static final Enchantment MULTISHOT = new Enchantment(NamespacedKey.minecraft("multishot"), "MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = new Enchantment(NamespacedKey.minecraft("quick_charge"), "QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = new Enchantment(NamespacedKey.minecraft("piercing"), "PIERCING", 4);
    public static final Enchantment MENDING = new Enchantment(NamespacedKey.minecraft("mending"), "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = new Enchantment(NamespacedKey.minecraft("vanishing_curse"), "VANISHING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = new Enchantment(NamespacedKey.minecraft("soul_speed"), "SOUL_SPEED", 3);

    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;

    protected Enchantment(NamespacedKey key, String name, int maxLevel) {
        this.key = key;
        this.name = name;
        this.maxLevel = maxLevel;
        // Each construction registers itself and silently replaces any earlier entry with the same
        // name or key. In Bukkit, constructing registers nothing, and
        // Enchantment.registerEnchantment rejects a key or name already taken and any registration
        // once the server stops accepting them.
        BY_NAME.put(name, this);
        BY_KEY.put(key, this);
    }

    public NamespacedKey getKey() {
        return key;
    }

    @Deprecated
    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    @Deprecated
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    /**
     * The array follows declaration order because BY_NAME keeps insertion order, while Bukkit's
     * values() follows the order of its hash map.
     */
    public static Enchantment[] values() {
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + name + "]";
    }
}
