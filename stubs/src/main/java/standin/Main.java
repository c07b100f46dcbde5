// Stand-in for a Minecraft server's start (the host of Bukkit plug-ins): written for this project's tests and start, not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * {@code java -jar server.jar [--with A,B] plugin.jar...}: starts the stand-in server, loads and enables the
 * plug-ins, then runs 20 ticks a second on this thread and the console lines from standard input between ticks.
 */
public final class Main {

    /** Queued after the last line of standard input. */
    private static final String EOF = new String("<eof>");

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        List<String> with = new ArrayList<>();
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--with") && i + 1 < args.length) {
                with.addAll(Arrays.asList(args[++i].split(",")));
            } else {
                jars.add(new File(args[i]));
            }
        }
        StandInServer server = StandInServer.start(new File("."), with);
        for (File jar : jars) {
            server.loadPlugin(jar);
        }
        server.enablePlugins();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add(EOF);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        int waitTicks = 0;
        while (true) {
            // Lines run between ticks; "wait N" lets N ticks pass before the next line.
            while (waitTicks == 0) {
                String line = lines.poll();
                if (line == null) {
                    break;
                }
                if (line == EOF || line.trim().equals("quit")) {
                    server.shutdown();
                    System.exit(0);
                }
                String[] words = line.trim().split("\\s+");
                if (words.length == 2 && words[0].equals("wait") && words[1].matches("\\d+")) {
                    waitTicks = Integer.parseInt(words[1]);
                } else {
                    try {
                        Console.run(line);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            server.tick(1);
            if (waitTicks > 0) {
                waitTicks--;
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                TimeUnit.NANOSECONDS.sleep(sleep);
            } else {
                next = System.nanoTime();
            }
        }
    }
}
