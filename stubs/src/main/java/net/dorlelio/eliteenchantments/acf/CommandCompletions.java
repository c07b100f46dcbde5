// Stand-in for the ACF command framework (co.aikar), written from this plug-in's callers.
package net.dorlelio.eliteenchantments.acf;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Named completion lists, used as "@id" in @CommandCompletion.
 */
public class CommandCompletions {
    private final Map<String, Collection<String>> statics = new HashMap<>();

    /**
     * Keeps the collection itself, so a live view (e.g. a map's keySet) shows entries added later.
     */
    public void registerStaticCompletion(String id, Collection<String> completions) {
        statics.put(id.toLowerCase(), completions);
    }

    /** The completions for an id, or null when none is registered. */
    Collection<String> get(String id) {
        return statics.get(id.toLowerCase());
    }
}
