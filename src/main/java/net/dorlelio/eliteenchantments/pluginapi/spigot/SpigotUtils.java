/*
 * Static helpers for random values drawn from one shared Random, for parsing "min-max" ranges, for
 * scattering a Location, and for turning Locations into semicolon-separated strings and back.
 * getRandomFromRange feeds getRange into the inclusive two-argument getRandomInt, and each
 * stringTo method expects the field order that its matching toString method writes.
 */
package net.dorlelio.eliteenchantments.pluginapi.spigot;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Simple Spigot random and location utility methods.
 */
public class SpigotUtils {

    private static final Random random = new Random();

    /**
     * Accepts an optional leading sign and digits within int range, so "-7" gives true and "1.5"
     * gives false.
     */
    public static boolean isInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static int getRandomInt(int max) {
        return getRandom().nextInt(max);
    }

    public static int getRandomInt() {
        // Returns 0 to 99 inclusive.
        return getRandomInt(100);
    }

    public static int getRandomInt(int min, int max) {
        // Both bounds are inclusive: min 10 and max 20 gives nextInt(11) + 10, so 10 to 20.
        return getRandom().nextInt((max - min) + 1) + min;
    }

    public static boolean getRandomBoolean() {
        return getRandom().nextBoolean();
    }

    public static double getRandomDouble() {
        return getRandom().nextDouble();
    }

    public static <T> T getRandom(List<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(getRandomInt(list.size()));
    }

    public static <T extends Enum<T>> T getRandom(Class<T> enumClass) {
        T[] arr = enumClass.getEnumConstants();
        return arr[getRandomInt(arr.length)];
    }

    /**
     *
     * @param range e.g 10-20
     *              The Random int from this range
     * @return the Random level
     */
    public static int getRandomFromRange(String range) {
        Pair<Integer, Integer> rangePair = getRange(range);
        return getRandomInt(rangePair.getKey(), rangePair.getValue());
    }

    public static Pair<Integer, Integer> getRange(String range) {
        // Without a dash the range is (0, 0), which getRandomFromRange turns into 0; "10-20"
        // becomes (10, 20).
        if (!range.contains("-")) return new Pair<>(0, 0);
        String[] split = range.split("-");
        int min = Integer.parseInt(split[0]);
        int max = Integer.parseInt(split[1]);
        return new Pair<>(min, max);
    }

    public static Location getRandomLocationSquare(Location loc, int radius) {
        Location clone = loc.clone();
        // Each offset lies in [-radius, radius), so X and Z move within a square centred on loc
        // while Y, pitch and yaw are kept; this uses Math.random, not the shared Random.
        clone.setX(loc.getX() + (Math.random() * (radius * 2)) - radius);
        clone.setZ(loc.getZ() + (Math.random() * (radius * 2)) - radius);
        return clone;
    }

    /**
     * Run a command with the certain chance.
     *
     * @param val The chance in range from 0.0d to 1.0d.
     */
    public static void ifChance(double val, Runnable runnable) {
        // Math.random is in [0, 1), so 0.25 runs about one call in four, 0 or less never runs and
        // 1 or more always runs.
        if (Math.random() < val) {
            runnable.run();
        }
    }

    public static String locationToString(Location loc) {
        // Written as x;y;z;pitch;yaw;world, the order stringToLocation reads back.
        return loc.getX() + ";" + loc.getY() + ";" + loc.getZ() + ";"
                + loc.getPitch() + ";" + loc.getYaw() + ";" + loc.getWorld().getName();
    }

    public static String blockLocationToString(Location loc) {
        return loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ() + ";"
                + loc.getWorld().getName();
    }

    public static Location stringToLocation(String str) {
        String[] args = str.split(";");
        double x = Double.parseDouble(args[0]);
        double y = Double.parseDouble(args[1]);
        double z = Double.parseDouble(args[2]);
        float pitch = Float.parseFloat(args[3]);
        float yaw = Float.parseFloat(args[4]);
        World world = Bukkit.getWorld(args[5]);
        // Returns null when no loaded world has that name.
        if (world == null)
            return null;
        // Location's constructor takes yaw before pitch, so the swap from the string order lets a
        // round trip keep both angles.
        return new Location(world, x, y, z, yaw, pitch);
    }

    public static Location stringToBlockLocation(String str) {
        String[] args = str.split(";");
        int x = Integer.parseInt(args[0]);
        int y = Integer.parseInt(args[1]);
        int z = Integer.parseInt(args[2]);
        World world = Bukkit.getWorld(args[3]);
        if (world == null)
            return null;
        // The whole-number coordinates place the Location on the block's corner.
        return new Location(world, x, y, z);
    }

    public static Random getRandom() {
        return random;
    }
}
