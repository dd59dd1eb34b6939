package com.zalrimex.api.cache;

import java.time.Duration;
import java.util.Optional;

import com.zalrimex.api.lock.IAtomicLock;
import com.zalrimex.api.lock.IZalriMexLock;
import com.zalrimex.api.map.IZalriMexMap;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Atomic distributed cache: of all the instances that ask for a missing key at once,
 * one fetches the value while holding the key's lock, and the others wait and read that value.
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 */
public class ZalriMex<K, V> implements IZalriMex<K, V> {

    private final IZalriMexMap<K, V> map;
    private final IZalriMexLock<K> lock;
    private final Duration ttl;
    private final Duration lockTtl;

    /**
     * Creates a cache over the given map and lock.
     *
     * @param map the map that stores the values, closed with this cache
     * @param lock the lock that lets one instance fetch a key at a time
     * @param ttl the time-to-live of stored values
     * @param lockTtl the time-to-live of the fetch lock
     */
    public ZalriMex(@NonNull IZalriMexMap<K, V> map, @NonNull IZalriMexLock<K> lock,
                    @NonNull Duration ttl, @NonNull Duration lockTtl) {
        this.map = map;
        this.lock = lock;
        this.ttl = ttl;
        this.lockTtl = lockTtl;
    }

    @Override
    public V getOrFetch(@NonNull K key, @NonNull IZalriMexFetch<K, V> fetcher) {
        Optional<V> cached = map.get(key);
        if (cached.isPresent()) {
            return cached.get();
        }
        try (IAtomicLock ignored = lock.lock(key, lockTtl)) {
            cached = map.get(key);
            if (cached.isPresent()) {
                return cached.get();
            }
            V value = fetcher.fetchValue(key);
            map.put(key, value, ttl);
            return value;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Fetch failed for key " + key, e);
        }
    }

    @Override
    public void close() {
        map.close();
    }

}
