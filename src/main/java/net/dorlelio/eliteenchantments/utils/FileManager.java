package net.dorlelio.eliteenchantments.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One yml file in a folder, "<name>.yml". The first time, it is copied from the plug-in jar's
 * resource of the same name, or created empty when the jar has none.
 */
public class FileManager {

    private final File file;
    private YamlConfiguration config;

    public FileManager(JavaPlugin plugin, String name, String folder) {
        this.file = new File(folder, name + ".yml");
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                InputStream resource = plugin.getResource(name + ".yml");
                if (resource != null) {
                    try (InputStream in = resource) {
                        Files.copy(in, file.toPath());
                    }
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        reload();
    }

    /**
     * The same configuration object until reload() reads the file again.
     */
    public YamlConfiguration getConfig() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Copies the file as it is on disk to dest, replacing dest.
     */
    public boolean copy(File dest) throws IOException {
        Files.copy(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
