// Stand-in for the NBT-API (de.tr7zw), written from this plug-in's callers: tags live on the stand-in server's items.
package net.dorlelio.eliteenchantments.pluginapi.item.nbt.utils;

import org.bukkit.Bukkit;

/**
 * Minecraft versions with NBT-API's ids (major, minor, NMS revision: 1.16 R3 is 1163). Only the
 * 1.16 releases are listed; any other reads as UNKNOWN, whose id is above all of them.
 */
public enum MinecraftVersion {
    MC1_16_R1(1161),
    MC1_16_R2(1162),
    MC1_16_R3(1163),
    UNKNOWN(Integer.MAX_VALUE);

    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    /** The running server's version, from Bukkit.getBukkitVersion() (e.g. "1.16.5-R0.1-SNAPSHOT"). */
    public static MinecraftVersion getVersion() {
        switch (Bukkit.getBukkitVersion().split("-")[0]) {
            case "1.16.1": return MC1_16_R1;
            case "1.16.2": case "1.16.3": return MC1_16_R2;
            case "1.16.4": case "1.16.5": return MC1_16_R3;
            default: return UNKNOWN;
        }
    }
}
