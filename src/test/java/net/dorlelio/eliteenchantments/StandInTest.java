package net.dorlelio.eliteenchantments;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;

import standin.Console;
import standin.StandInServer;

/**
 * Starts the stand-in server once per test run, in-process, with every stand-in plug-in and the
 * plug-in from the build, and drives it with the start's lines.
 */
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeAll
    static void startServer() throws IOException {
        if (server != null) return;
        File work = new File("target/test-run");
        delete(work);
        work.mkdirs();
        // A free port for the stand-in panel (runs side by side would clash on 8765), and config.yml
        // pointing Panel.url at it before the plug-in reads it.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("panel.port", String.valueOf(free.getLocalPort()));
        }
        File config = new File(work, "plugins/EliteEnchantments/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), Files.readString(Path.of("target/classes/config.yml"))
                .replace("https://panel.example", panelUrl()));
        server = StandInServer.start(work, List.of("Vault", "WorldGuard", "Factions", "ASkyBlock", "AdvancedEnchantments", "Panel"));
        server.loadPlugin(new File("target/classes"));
        server.enablePlugins();
        server.tick(25);
    }

    /** The stand-in panel's address, as config.yml Panel.url names it. */
    protected static String panelUrl() {
        return "http://127.0.0.1:" + System.getProperty("panel.port");
    }

    /** Runs the lines as the start does and returns what was printed meanwhile. */
    protected static List<String> run(String... lines) {
        server.clearOutput();
        Arrays.stream(lines).forEach(Console::run);
        return new ArrayList<>(server.getOutput());
    }

    /** Joins a new op player. */
    protected static Player join(String name) {
        run(name + " join", name + " op");
        return Bukkit.getPlayerExact(name);
    }

    protected static boolean printed(List<String> output, String text) {
        return output.stream().anyMatch(line -> line.contains(text));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) Arrays.stream(children).forEach(StandInTest::delete);
        file.delete();
    }
}
