package com.zalrimex.api.serializer;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Interface for serializing cache keys to string representations.
 *
 * @param <K> the type of the cache key
 */
public interface IZalriMexKeySerializer<K> {

    /**
     * Serializes the given cache key into a string.
     *
     * @param key the cache key to serialize
     * @return the string representation of the key
     */
    @NonNull String serializeKey(@NonNull K key);

}
