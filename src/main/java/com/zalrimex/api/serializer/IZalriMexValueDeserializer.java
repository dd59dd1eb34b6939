package com.zalrimex.api.serializer;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Interface for deserializing cache values from string representations stored in a map.
 *
 * @param <V> the type of the cache value
 */
public interface IZalriMexValueDeserializer<V> {

    /**
     * Deserializes the given string into a cache value.
     *
     * @param text the string representation of the value
     * @return the deserialized cache value
     */
    @NonNull V deserializeValueFromText(@NonNull String text);

}
