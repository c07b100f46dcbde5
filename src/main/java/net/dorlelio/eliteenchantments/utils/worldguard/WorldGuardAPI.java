/*
 * Wraps WorldGuard region checks so the plugin can ask whether PvP, leaving a region, building or
 * breaking blocks is allowed at a place, across WorldGuard versions whose classes differ. The
 * constructor keeps the WorldGuard plugin and, where present, its singleton. The first lookup
 * calls initialize, which binds the needed methods, constructors and flags by reflection into
 * shared fields. The PvP and exit checks read a flag state from getRegionSet, while the build and
 * break checks call a region query's testState. When binding or a lookup fails, the four
 * permission checks answer true.
 */
package net.dorlelio.eliteenchantments.utils.worldguard;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.domains.Association;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.association.Associables;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.logging.Level;

import net.dorlelio.eliteenchantments.pluginapi.chat.Chat;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

public class WorldGuardAPI {

    /**
     * Supplies the logger for every binding and lookup warning.
     */
    private final Plugin owningPlugin;
    /**
     * True only when the constructor received a WorldGuardPlugin; the PvP and exit checks return
     * true early when it is false.
     */
    public boolean isEnabled() {
        return worldGuardPlugin != null;
    }


    /**
     * Resolved in initialize, from Flags on the newer path or from DefaultFlag on the older one;
     * null until then.
     */
    private StateFlag buildFlag;
    private StateFlag pvpFlag;
    private StateFlag exitFlag;
    private StateFlag breakFlag;
    /**
     * Non-null only when the WorldGuard singleton class exists; initialize uses it to choose
     * between the newer and the older binding path.
     */
    @Nullable
    private Object worldGuard = null;
    @Nullable
    private WorldGuardPlugin worldGuardPlugin = null;
    /**
     * Set before binding starts, so a bind that fails is not retried on later calls.
     */
    private boolean initialized = false;
    /**
     * Reset to null on any binding failure, which makes every lookup fall back to its default
     * answer.
     */
    @Nullable
    private Object regionContainer = null;
    @Nullable
    private Method regionContainerGetMethod = null;
    @Nullable
    private Method createQueryMethod = null;
    @Nullable
    private Method regionQueryTestStateMethod = null;
    /**
     * The adapter methods are bound only on the newer path; when non-null, Bukkit locations and
     * worlds are converted to WorldEdit types before WorldGuard sees them.
     */
    @Nullable
    private Method locationAdaptMethod = null;
    @Nullable
    private Method worldAdaptMethod = null;
    @Nullable
    private Method regionManagerGetMethod = null;
    /**
     * getRegionSet uses the static factory below whenever that is bound, and this constructor of
     * the legacy Vector class otherwise.
     */
    @Nullable
    private Constructor<?> vectorConstructor = null;
    @Nullable
    private Method vectorConstructorAsAMethodBecauseWhyNot = null;

    /**
     * Only a WorldGuardPlugin instance enables the API; anything else leaves worldGuardPlugin
     * null.
     */
    public WorldGuardAPI(Plugin plugin, Plugin owningPlugin) {
        this.owningPlugin = owningPlugin;
        if (plugin instanceof WorldGuardPlugin) {
            this.worldGuardPlugin = (WorldGuardPlugin) plugin;

            // Look up the WorldGuard singleton, if this version has one
            try {
                worldGuard = Class.forName("com.sk89q.worldguard.WorldGuard").getMethod("getInstance").invoke(null);
                Chat.log("&aWorldGuard Support Success");
            } catch (Exception e) {
                Chat.log("&aWorldGuard Support Success");
            }
        }
    }

    /**
     * A null player is treated as a non-member of every region, so queries apply their non-member
     * rules; otherwise WorldGuard wraps the player, which needs worldGuardPlugin to be set.
     */
    protected RegionAssociable getAssociable(Player player) {
        RegionAssociable associable;

        if (player == null) {
            associable = Associables.constant(Association.NON_MEMBER);
        } else {
            associable = worldGuardPlugin.wrapPlayer(player);
        }
        return associable;
    }

    /**
     * Runs lazily from the first lookup. It binds either the newer platform API or the older
     * plugin API, then the vector type used for position lookups.
     */
    private void initialize() {
        if (initialized) return;
        initialized = true;

        if (worldGuard != null) {
            try {

                // Newer path: the region container comes from the platform, and its queries take
                // WorldEdit Location and World objects, hence the BukkitAdapter methods.
                Object platform = worldGuard.getClass().getMethod("getPlatform").invoke(worldGuard);
                regionContainer = platform.getClass().getMethod("getRegionContainer").invoke(platform);
                createQueryMethod = regionContainer.getClass().getMethod("createQuery");
                Class<?> locationClass = Class.forName("com.sk89q.worldedit.util.Location");
                Class<?> worldClass = Class.forName("com.sk89q.worldedit.world.World");
                Class<?> bukkitAdapterClass = Class.forName("com.sk89q.worldedit.bukkit.BukkitAdapter");
                worldAdaptMethod = bukkitAdapterClass.getMethod("adapt", World.class);
                locationAdaptMethod = bukkitAdapterClass.getMethod("adapt", Location.class);
                regionContainerGetMethod = regionContainer.getClass().getMethod("get", worldClass);
                regionQueryTestStateMethod = Class.forName("com.sk89q.worldguard.protection.regions.RegionQuery")
                        .getMethod("testState", locationClass, RegionAssociable.class, StateFlag[].class);
                Class<?> flagsClass = Class.forName("com.sk89q.worldguard.protection.flags.Flags");
                buildFlag = (StateFlag) flagsClass.getField("BUILD").get(null);
                pvpFlag = (StateFlag) flagsClass.getField("PVP").get(null);
                exitFlag = (StateFlag) flagsClass.getField("EXIT").get(null);
                breakFlag = (StateFlag) flagsClass.getField("BLOCK_BREAK").get(null);

            } catch (Exception e) {
                owningPlugin.getLogger().log(Level.WARNING, "Failed to bind to WorldGuard, integration will not work!", e);
                // With the container cleared, getRegionManager and both testState checks return
                // their defaults instead of calling half-bound methods.
                regionContainer = null;
                return;
            }

        } else {
            // Older path: the plugin exposes the region container directly, and its RegionQuery
            // takes the Bukkit Location and World types.
            regionContainer = worldGuardPlugin.getRegionContainer();

            try {
                createQueryMethod = regionContainer.getClass().getMethod("createQuery");
                regionContainerGetMethod = regionContainer.getClass().getMethod("get", World.class);
                regionQueryTestStateMethod = Class.forName("com.sk89q.worldguard.bukkit.RegionQuery")
                        .getMethod("testState", Location.class, RegionAssociable.class, StateFlag[].class);
                Class<?> defaultFlagClass = Class.forName("com.sk89q.worldguard.protection.flags.DefaultFlag");
                buildFlag = (StateFlag) defaultFlagClass.getField("BUILD").get(null);
                pvpFlag = (StateFlag) defaultFlagClass.getField("PVP").get(null);
                exitFlag = (StateFlag) defaultFlagClass.getField("EXIT").get(null);
                breakFlag = (StateFlag) defaultFlagClass.getField("BLOCK_BREAK").get(null);

            } catch (Exception e) {
                owningPlugin.getLogger().log(Level.WARNING, "Failed to bind to WorldGuard, integration will not work!", e);
                regionContainer = null;
                return;
            }
        }

        // Pre-find the appropriate objects
        try {
            // Legacy WorldEdit offers Vector with a public three-double constructor. If that class
            // or the matching getApplicableRegions overload is missing, the BlockVector3 factory
            // is tried instead.
            Class<?> vectorClass = Class.forName("com.sk89q.worldedit.Vector");
            vectorConstructor = vectorClass.getConstructor(double.class, double.class, double.class);
            regionManagerGetMethod = RegionManager.class.getMethod("getApplicableRegions", vectorClass);
        } catch (Exception e) {
            // Fall back to BlockVector3
            try {
                Class<?> blockVectorClass = Class.forName("com.sk89q.worldedit.math.BlockVector3");
                vectorConstructorAsAMethodBecauseWhyNot = blockVectorClass.getMethod("at",
                        double.class, double.class, double.class);
                regionManagerGetMethod = RegionManager.class.getMethod("getApplicableRegions", blockVectorClass);
            } catch (Exception ex) {
                owningPlugin.getLogger().log(Level.WARNING, "Failed to bind to WorldGuard (no Vector class?)," +
                        " integration will not work!", ex);
                regionContainer = null;
                return;
            }
        }

        if (regionContainer == null) {
            owningPlugin.getLogger().warning("Failed to find RegionContainer, WorldGuard integration will not function!");
        }
    }

    /**
     * Returns null when binding failed or the reflective call throws; the world is adapted first
     * when the adapter was bound.
     */
    @Nullable
    private RegionManager getRegionManager(World world) {
        initialize();

        if (regionContainer == null || regionContainerGetMethod == null) {
            return null;
        }

        RegionManager regionManager = null;

        try {

            if (worldAdaptMethod != null) {
                Object worldAdapted = worldAdaptMethod.invoke(null, world);
                regionManager = (RegionManager) regionContainerGetMethod.invoke(regionContainer, worldAdapted);
            } else {
                regionManager = (RegionManager) regionContainerGetMethod.invoke(regionContainer, world);
            }

        } catch (Exception e) {
            owningPlugin.getLogger().log(Level.WARNING, "An error occurred looking up a WorldGuard RegionManager", e);
        }

        return regionManager;
    }

    /**
     * Builds a position vector from the location's double coordinates and asks that world's region
     * manager for the regions covering it. Returns null when there is no manager or the call
     * throws.
     */
    @Nullable
    private ApplicableRegionSet getRegionSet(Location loc) {
        RegionManager regionManager = getRegionManager(loc.getWorld());

        if (regionManager == null) {
            return null;
        }

        ApplicableRegionSet applicableRegions = null;

        try {
            Object vector = vectorConstructorAsAMethodBecauseWhyNot == null ?
                    vectorConstructor.newInstance(loc.getX(), loc.getY(), loc.getZ()) :
                    vectorConstructorAsAMethodBecauseWhyNot.invoke(null, loc.getX(), loc.getY(), loc.getZ());
            applicableRegions = (ApplicableRegionSet) regionManagerGetMethod.invoke(regionManager, vector);
        } catch (Exception e) {
            owningPlugin.getLogger().log(Level.WARNING, "An error occurred looking up a WorldGuard ApplicableRegionSet", e);
        }

        return applicableRegions;
    }

    /**
     * Also true when WorldGuard is disabled, loc is null or no region set is found. Only DENY
     * blocks PvP: a null state (flag set by no region) gives true, ALLOW gives true, and DENY
     * gives false.
     */
    public boolean isPVPAllowed(Player p, Location loc) {
        if (!this.isEnabled() || loc == null) {
            return true;
        }

        ApplicableRegionSet set = this.getRegionSet(loc);
        if (set == null) {
            return true;
        }

        State state = set.queryState(this.getAssociable(p), pvpFlag);

        return !(state == State.DENY);
    }

    /**
     * Same flow as isPVPAllowed, but reads the EXIT flag.
     */
    public boolean isExitAllowed(Player p, Location loc) {
        if (!this.isEnabled() || loc == null) {
            return true;
        }

        ApplicableRegionSet set = this.getRegionSet(loc);
        if (set == null) {
            return true;
        }

        State state = set.queryState(this.getAssociable(p), exitFlag);

        return !(state == State.DENY);
    }

    /**
     * Uses a fresh region query's testState rather than the region set, so WorldGuard resolves the
     * BUILD flag for this player. A null block, an unbound container or any reflective failure
     * gives true.
     */
    public boolean hasBuildPermission(Player p, Block block) {
        initialize();

        if (block == null || createQueryMethod == null || regionContainer == null) {
            return true;
        }

        boolean canBuild = true;

        try {
            Object query = createQueryMethod.invoke(regionContainer);
            // The location becomes a WorldEdit Location only on the newer path; the older
            // RegionQuery takes the Bukkit Location directly.
            if (locationAdaptMethod != null) {
                Object location = locationAdaptMethod.invoke(null, block.getLocation());
                canBuild = (boolean) regionQueryTestStateMethod.invoke(query, location,
                        this.getAssociable(p), new StateFlag[]{buildFlag});
            } else {
                canBuild = (boolean) regionQueryTestStateMethod.invoke(query, block.getLocation(),
                        this.getAssociable(p), new StateFlag[]{buildFlag});
            }
        } catch (Exception e) {
            owningPlugin.getLogger().log(Level.WARNING, "An error occurred querying WorldGuard", e);
        }

        return canBuild;
    }

    /**
     * Same as hasBuildPermission, but tests the BLOCK_BREAK flag.
     */
    public boolean canBreak(Player p, Block block) {
        initialize();

        if (block == null || createQueryMethod == null || regionContainer == null) {
            return true;
        }

        boolean canBreak = true;

        try {
            Object query = createQueryMethod.invoke(regionContainer);
            if (locationAdaptMethod != null) {
                Object location = locationAdaptMethod.invoke(null, block.getLocation());
                canBreak = (boolean) regionQueryTestStateMethod.invoke(query, location,
                        this.getAssociable(p), new StateFlag[]{breakFlag});
            } else {
                canBreak = (boolean) regionQueryTestStateMethod.invoke(query, block.getLocation(),
                        this.getAssociable(p), new StateFlag[]{breakFlag});
            }
        } catch (Exception e) {
            owningPlugin.getLogger().log(Level.WARNING, "An error occurred querying WorldGuard", e);
        }

        return canBreak;
    }

}
