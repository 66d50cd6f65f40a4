package app.calendar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A specialized map with an index for each key.
 *
 * Note: this class only supports {@link #put} and {@link #clear} for mutations.
 */
public class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    /** key lookup by index */
    public final Map<Integer, K> keyByIndex = new LinkedHashMap<>();
    /** Index lookup by key */
    public final Map<K, Integer> indexByKey = new LinkedHashMap<>();

    public int nextIndex = 0;

    /**
     * Throws a NullPointerException for a key that was never put, because the null Integer is
     * unboxed.
     */
    public int indexOf(K key) {
        return indexByKey.get(key);
    }

    @Override public void clear() {
        super.clear();
        nextIndex = 0;
        keyByIndex.clear();
        indexByKey.clear();
    }

    /**
     * Every put takes a new index, even when the key is already present, so re-putting a key
     * leaves a stale entry in keyByIndex. Example: putting A, B, A gives A index 2 and leaves
     * index 0 pointing to A.
     */
    @Override public V put(K key, V value) {
        keyByIndex.put(nextIndex, key);
        indexByKey.put(key, nextIndex);
        nextIndex++;
        return super.put(key, value);
    }

    /**
     * Removal is refused because it would leave gaps in the index maps.
     */
    @Override public V remove(Object key) {
        throw new UnsupportedOperationException("IndexedLinkedHashMap is put/clear only");
    }
}
