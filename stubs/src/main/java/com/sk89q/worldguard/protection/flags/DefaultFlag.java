// Stand-in for WorldGuard 6's DefaultFlag: the flags the plug-in queries.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {

    public static final StateFlag BUILD = new StateFlag("build");
    public static final StateFlag PVP = new StateFlag("pvp");
    public static final StateFlag EXIT = new StateFlag("exit");
    public static final StateFlag BLOCK_BREAK = new StateFlag("block-break");

    private DefaultFlag() {
    }
}
