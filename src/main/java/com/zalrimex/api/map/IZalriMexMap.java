package com.zalrimex.api.map;

import java.time.Duration;
import java.util.Optional;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Interface for managing atomic cache entries in a map-like storage.
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 */
public interface IZalriMexMap<K, V> {

    /**
     * Retrieves the value for the given key.
     *
     * @param key the key to retrieve
     * @return Optional containing the value if present, empty otherwise
     */
    Optional<V> get(@NonNull K key);

    /**
     * Stores the provided value with the specified TTL and returns the value
     * previously associated with the key.
     *
     * @param key the key to store
     * @param newValue the value to store
     * @param ttl the time-to-live for the stored value
     * @return Optional containing the previous value, or empty if key was absent
     */
    Optional<V> getAndPut(@NonNull K key, @NonNull V newValue, Duration ttl);

    /**
     * Stores a value associated with the given key with the specified TTL.
     *
     * @param key the key to store
     * @param value the value to store
     * @param ttl the time-to-live
     */
    void put(@NonNull K key, @NonNull V value, Duration ttl);

    /**
     * Removes the value associated with the given key and returns it.
     *
     * @param key the key to remove
     * @return Optional containing the removed value, or empty if key was absent
     */
    Optional<V> getAndRemove(@NonNull K key);

    /**
     * Removes the value associated with the given key.
     *
     * @param key the key to remove
     */
    @SuppressWarnings("unused")
    void remove(@NonNull K key);

    /**
     * Closes resources associated with this map (if any).
     */
    default void close() {

    }

}
