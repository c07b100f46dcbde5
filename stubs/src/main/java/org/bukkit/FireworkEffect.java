// Stand-in for the Bukkit API (org.bukkit): written for this project's tests and start, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** A firework explosion. */
public final class FireworkEffect {
    /** Explosion shapes. */
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final Type type;
    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final List<Color> fadeColors;

    private FireworkEffect(Type type, boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors) {
        this.type = type;
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
        this.fadeColors = fadeColors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type getType() {
        return type;
    }

    /**
     * The stub returns a mutable list, whereas Bukkit's getColors and getFadeColors return
     * immutable lists.
     */
    public List<Color> getColors() {
        return colors;
    }

    public List<Color> getFadeColors() {
        return fadeColors;
    }

    @Override
    public String toString() {
        return "FireworkEffect{" + type + ",colors=" + colors + ",fade=" + fadeColors + ",flicker=" + flicker
                + ",trail=" + trail + "}";
    }

    /** Builds a FireworkEffect. */
    public static final class Builder {
        private Type type = Type.BALL;
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private final List<Color> fadeColors = new ArrayList<>();

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color... c) {
            colors.addAll(List.of(c));
            return this;
        }

        public Builder withFade(Color... c) {
            fadeColors.addAll(List.of(c));
            return this;
        }

        /**
         * This builds even when no colour was added, unlike Bukkit, whose build throws
         * IllegalStateException without a colour.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, flicker, trail, new ArrayList<>(colors), new ArrayList<>(fadeColors));
        }
    }
}
