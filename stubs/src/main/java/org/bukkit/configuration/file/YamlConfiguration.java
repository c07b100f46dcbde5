// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration stored as YAML (read and written with snakeyaml). */
public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions dumper = new DumperOptions();
        // The indent is fixed at 2, whereas Bukkit takes it from options().indent(), which these
        // stub options do not have.
        dumper.setIndent(2);
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setWidth(4096);
        LoaderOptions loader = new LoaderOptions();
        loader.setMaxAliasesForCollections(Integer.MAX_VALUE);
        return new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
    }

    @Override
    public String saveToString() {
        StringBuilder out = new StringBuilder();
        String header = options().header();
        if (header != null && !header.isEmpty()) {
            for (String line : header.split("\r?\n", -1)) {
                out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            out.append('\n');
        }
        String dump = yaml().dump(toMap(this));
        return out.append(dump.equals("{}\n") ? "" : dump).toString();
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        section.getValues(false).forEach((k, v) -> map.put(k, v instanceof ConfigurationSection ? toMap((ConfigurationSection) v) : v));
        return map;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        } catch (ClassCastException e) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        if (input == null) {
            return;
        }
        if (!(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        // Leading comment lines are not read back into options().header() here, unlike Bukkit, so
        // a header written by saveToString is gone after a load.
        map.clear();
        convertMapsToSections((Map<?, ?>) input, this);
    }

    private void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = entry.getKey().toString();
            if (entry.getValue() instanceof Map) {
                convertMapsToSections((Map<?, ?>) entry.getValue(), section.createSection(key));
            } else {
                section.set(key, entry.getValue());
            }
        }
    }

    @Override
    public YamlConfigurationOptions options() {
        if (options == null) {
            options = new YamlConfigurationOptions(this);
        }
        return (YamlConfigurationOptions) options;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException ignored) {
            // an absent file is an empty configuration
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            Bukkit.getLogger().severe("Cannot load configuration from stream: " + e);
        }
        return config;
    }
}
