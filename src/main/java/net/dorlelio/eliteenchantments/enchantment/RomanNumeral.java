package net.dorlelio.eliteenchantments.enchantment;

/**
 * A number written in Roman numerals by toString, e.g. 4 gives "IV" and 14 gives "XIV". Zero and
 * negative numbers give an empty string.
 */
public class RomanNumeral {

    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private final int number;

    public RomanNumeral(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int rest = number;
        for (int i = 0; i < VALUES.length; i++) {
            while (rest >= VALUES[i]) {
                builder.append(SYMBOLS[i]);
                rest -= VALUES[i];
            }
        }
        return builder.toString();
    }
}
