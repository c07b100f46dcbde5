package net.dorlelio.eliteenchantments.pluginapi.spigot;

/**
 * Two values kept together, e.g. the two ends of a range.
 */
public class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
