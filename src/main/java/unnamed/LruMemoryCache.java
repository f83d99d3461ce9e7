package unnamed;

import android.util.LruCache;

/**
 * Memory cache that keeps at most maxSize entries and evicts the least recently used first.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
