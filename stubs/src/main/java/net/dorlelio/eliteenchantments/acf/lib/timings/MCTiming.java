// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf.lib.timings;

/**
 * A timing section; the plug-in's EmptyTiming extends it.
 */
public abstract class MCTiming implements AutoCloseable {

    public abstract MCTiming startTiming();

    public abstract void stopTiming();

    @Override
    public void close() {
        stopTiming();
    }
}
