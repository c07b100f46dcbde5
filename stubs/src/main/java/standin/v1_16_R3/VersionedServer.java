// Stand-in for the Bukkit server (CraftServer): written for this project's tests and start, not the real server.
package standin.v1_16_R3;

import java.io.File;

import standin.StandInServer;

/** The server under a package named like CraftBukkit's 1.16.5 one, so version checks by package name work. */
public class VersionedServer extends StandInServer {
    public VersionedServer(File workDir) {
        super(workDir);
    }
}
