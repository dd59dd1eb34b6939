package com.zalrimex.api.cache;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Interface for an atomic distributed cache.
 * Provides mechanisms for atomically fetching values and managing cache entries across multiple services.
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 */
public interface IZalriMex<K, V> {

    /**
     * Retrieves a value from the cache or fetches it if absent or expired.
     * <p>
     * When all instances call this method simultaneously for the same key,
     * only one instance gets access to call the {@link IZalriMexFetch#fetchValue(Object)} method to retrieve a value.
     * <p>
     * The remaining instances will wait until the value is available
     * and then retrieve the same data via {@link IZalriMex#getOrFetch(Object, IZalriMexFetch)}.
     *
     * @param key the atomic key used to retrieve the value
     * @param fetcher an {@code IZalriMexFetch} to retrieve the value if missing or expired
     * @return the value associated with the key
     */
    V getOrFetch(@NonNull K key, @NonNull IZalriMexFetch<K, V> fetcher);

    /**
     * Closes resources associated with this cache (if any).
     */
    default void close() {

    }

}
