// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.plugins.StandIns;

/** Loads plug-ins from a jar or classes dir and switches them on and off. */
public final class JavaPluginLoader {
    private final Server server;
    private final File pluginsFolder;

    public JavaPluginLoader(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /** Reads plugin.yml, creates the main class and sets it up (data folder plugins/NAME/). */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        ClassLoader serverLoader = server.getClass().getClassLoader();
        // Hides the classes of stand-in plug-ins that are not enabled.
        ClassLoader parent = new ClassLoader(serverLoader) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                String owner = StandIns.ownerOf(name);
                if (owner != null && !server.getPluginManager().isPluginEnabled(owner)) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, parent);
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IOException("No plugin.yml in " + file);
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
        return plugin;
    }

    /** Sets up a plug-in made in process (the stand-ins for other plug-ins). */
    public JavaPlugin initPlugin(JavaPlugin plugin, String name, String version) {
        plugin.init(server, new PluginDescriptionFile(name, version, plugin.getClass().getName()),
                new File(pluginsFolder, name), plugin.getClass().getClassLoader());
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(true);
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }
}
