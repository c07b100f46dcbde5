package net.dorlelio.eliteenchantments.pluginapi.particlelib.utils;

import java.util.Random;

public class MathUtils {

    public static final Random RANDOM = new Random();

    /**
     * Generate a random integer in a given range.
     *
     * @param min minimum number.
     * @param max maximum number.
     * @return random integer in that range.
     */
    public static int generateRandomInteger(int min, int max) {
        // Both ends are inclusive. For min 2 and max 4 this is 2 + (int)(r * 3), which gives 2, 3
        // or 4.
        return min + (int) (RANDOM.nextDouble() * ((max - min) + 1));
    }

    /**
     * Clamps a into [min, max]. The max check runs first, so it wins if min > max.
     */
    public static int getMaxOrMin(int a, int max, int min) {
        return a >= max ? max : a <= min ? min : a;
    }
}
