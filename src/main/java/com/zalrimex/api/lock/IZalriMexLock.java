package com.zalrimex.api.lock;

import java.time.Duration;

/**
 * Interface for locking a key during fetching.
 *
 * @param <K> the type of the cache key
 */
public interface IZalriMexLock<K> {

    /**
     * Locks the specified key
     * @param key the cache key to lock
     * @param ttl duration for which the lock is valid
     * @return the lock handle used to release the lock
     */
    IAtomicLock lock(K key, Duration ttl);

}
