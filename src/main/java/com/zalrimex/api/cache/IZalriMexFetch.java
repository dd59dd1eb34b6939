package com.zalrimex.api.cache;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Fetcher interface for computing atomic cache values.
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 */
public interface IZalriMexFetch<K, V> {

    /**
     * Computes and returns the value for the given key.
     *
     * @param key the key for which the value is computed
     * @return the computed value
     * @throws Exception if the value cannot be fetched
     */
    @NonNull V fetchValue(@NonNull K key) throws Exception;

}
