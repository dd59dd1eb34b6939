package com.zalrimex.api.serializer;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Interface for serializing cache values to string representations to store in a map.
 *
 * @param <V> the type of the cache value
 */
public interface IZalriMexValueSerializer<V> {

    /**
     * Serializes the given cache value into a string.
     *
     * @param value the cache value to serialize
     * @return the string representation of the value
     */
    @NonNull String serializeValue(@NonNull V value);

}
