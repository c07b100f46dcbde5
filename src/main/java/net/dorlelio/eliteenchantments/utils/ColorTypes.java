/*
 * Maps Minecraft & color codes to stained glass pane materials, with getColor choosing the color
 * for a formatted string.
 */
package net.dorlelio.eliteenchantments.utils;

import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;

public enum ColorTypes {
    BLACK("&0", XMaterial.BLACK_STAINED_GLASS_PANE),
    BLUE("&1", XMaterial.BLUE_STAINED_GLASS_PANE),
    GREEN("&2", XMaterial.GREEN_STAINED_GLASS_PANE),
    DARK_RED("&4", XMaterial.RED_STAINED_GLASS_PANE),
    PURPLE("&5", XMaterial.PURPLE_STAINED_GLASS_PANE),
    ORANGE("&6", XMaterial.ORANGE_STAINED_GLASS_PANE),
    GRAY("&7", XMaterial.LIGHT_GRAY_STAINED_GLASS_PANE),
    DARK_GRAY("&8", XMaterial.GRAY_STAINED_GLASS_PANE),
    CYAN("&3", XMaterial.CYAN_STAINED_GLASS_PANE),
    LIGHT_BLUE("&b", XMaterial.LIGHT_BLUE_STAINED_GLASS_PANE),
    LIME("&a", XMaterial.LIME_STAINED_GLASS_PANE),
    /**
     * Shares the red pane with DARK_RED, so the pane alone does not tell the two apart.
     */
    LIGHT_RED("&c", XMaterial.RED_STAINED_GLASS_PANE),
    PINK("&d", XMaterial.PINK_STAINED_GLASS_PANE),
    YELLOW("&e", XMaterial.YELLOW_STAINED_GLASS_PANE),
    WHITE("&f", XMaterial.WHITE_STAINED_GLASS_PANE);

    public String colorCode;
    public XMaterial material;

    ColorTypes(String colorCode, XMaterial material) {
        this.colorCode = colorCode;
        this.material = material;
    }

    public static ColorTypes getColor(String string) {
        // Tests codes in declaration order, not by position in the text, so "&e...&6" gives ORANGE
        // because ORANGE is declared before YELLOW; a string with none of the codes gives WHITE.
        return Arrays.stream(ColorTypes.values()).filter(colorTypes -> string.contains(colorTypes.colorCode)).findFirst().orElse(WHITE);
    }
}
