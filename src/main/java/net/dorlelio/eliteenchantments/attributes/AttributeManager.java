/*
 * Loads attribute definitions from the attributes config into a static map keyed by config key,
 * and starts the attribute effects, each of which registers its own damage handlers. The effects
 * look up an item's stored attribute name in this map when an event fires, so an item triggers an
 * effect only once loadAttributes has put its key there. Reloading replaces entries with the same
 * key but keeps keys that are no longer in the config, because nothing is ever removed.
 */
package net.dorlelio.eliteenchantments.attributes;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;

import net.dorlelio.eliteenchantments.EliteEnchantments;
import net.dorlelio.eliteenchantments.attributes.effects.Atlas;
import net.dorlelio.eliteenchantments.attributes.effects.Effect;
import net.dorlelio.eliteenchantments.attributes.effects.Eos;
import net.dorlelio.eliteenchantments.attributes.effects.Kronos;
import net.dorlelio.eliteenchantments.attributes.effects.Ouranos;
import net.dorlelio.eliteenchantments.attributes.effects.Prometheus;
import net.dorlelio.eliteenchantments.attributes.listeners.PlayerAttributeLevelListener;
import net.dorlelio.eliteenchantments.attributes.listeners.PlayerAttributeListener;
import net.dorlelio.eliteenchantments.utils.factions.FactionsUUID;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class AttributeManager {

    private final EliteEnchantments plugin;

    /**
     * Static, so it outlives any one manager and is read directly by the effects through
     * getAttributesMap.
     */
    private static HashMap<String, Attributes> attributesMap = Maps.newHashMap();

    /**
     * Registers both listeners first, then creates each effect. Eos uses FactionsUUID's API, so it
     * loads only when FactionsUUID support is on.
     */
    public void registerEffects() {
        plugin.getServer().getPluginManager().registerEvents(new PlayerAttributeListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new PlayerAttributeLevelListener(), plugin);

        loadEffects(
                Atlas.class,
                Prometheus.class,
                Ouranos.class,
                Kronos.class
        );

        if (EliteEnchantments.getFactionsInstance() instanceof FactionsUUID) {
            loadEffects(Eos.class);
        }
    }

    /**
     * Each key under Attributes becomes an entry, replacing any entry
     * with the same key. The section must exist, and Material.valueOf throws on an unknown or
     * absent material name.
     */
    public void loadAttributes() {
        plugin.attributes.getConfig().getConfigurationSection("Attributes").getKeys(false).forEach(key -> {
            // The trailing dot lets each field name be appended directly, e.g.
            // "Attributes.atlas.material".
            String path = "Attributes." + key + ".";
            YamlConfiguration config = plugin.attributes.getConfig();
            Attributes attribute = new Attributes(
                    key,
                    Material.valueOf(config.getString(path + "material")),
                    config.getString(path + "name"),
                    config.getStringList(path + "lore"),
                    config.getString(path + "display"),
                    config.getString(path + "xp-display"),
                    config.getString(path + "effect")
            );
            getAttributesMap().put(key, attribute);
        });
    }
    @SafeVarargs
    private final void loadEffects(Class<? extends Effect>... effects) {
        // Each effect class is created and initialised on its own; a failure is printed and the
        // remaining classes still load.
        Arrays.stream(effects).forEach(aClass -> {
            try {
                // Each effect class needs a public constructor taking a Plugin, because
                // getConstructor finds only public ones; init then registers its handlers.
                aClass.getConstructor(Plugin.class).newInstance(plugin).init();
            }catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    public AttributeManager(final EliteEnchantments plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by every effect.
     */
    public static HashMap<String, Attributes> getAttributesMap() {
        return attributesMap;
    }
}
