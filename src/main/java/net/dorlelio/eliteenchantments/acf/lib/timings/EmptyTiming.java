package net.dorlelio.eliteenchantments.acf.lib.timings;

/**
 * A timing that records nothing.
 */
class EmptyTiming extends MCTiming {

    @Override
    public final MCTiming startTiming() {
        // Returns itself so a caller can chain stopTiming on the result.
        return this;
    }

    @Override
    public final void stopTiming() {
        // no op
    }
}
