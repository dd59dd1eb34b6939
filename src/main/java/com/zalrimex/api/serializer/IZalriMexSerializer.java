package com.zalrimex.api.serializer;

/**
 * A composed serializer interface that combines key serialization,
 * value serialization, and value deserialization.
 *
 * <p>This interface extends:
 * <ul>
 *   <li>{@link IZalriMexKeySerializer} - for serializing cache keys</li>
 *   <li>{@link IZalriMexValueSerializer} - for serializing cache values</li>
 *   <li>{@link IZalriMexValueDeserializer} - for deserializing cache values</li>
 * </ul>
 *
 * <p>Implementations of this interface must handle all serialization/deserialization
 * operations for a specific key-value type pair.
 *
 * <p>Example implementation:
 * <pre>{@code
 * public class StringMapSerializer implements IZalriMexSerializer<String, Map<String, Object>> {
 *
 *     @Override
 *     public String serializeKey(String key) {
 *         return key;
 *     }
 *
 *     @Override
 *     public String serializeValue(Map<String, Object> value) {
 *         return objectMapper.writeValueAsString(value);
 *     }
 *
 *     @Override
 *     @SuppressWarnings("unchecked")
 *     public Map<String, Object> deserializeValueFromText(String text) {
 *         return objectMapper.readValue(text, Map.class);
 *     }
 * }
 * }</pre>
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 *
 * @see IZalriMexKeySerializer
 * @see IZalriMexValueSerializer
 * @see IZalriMexValueDeserializer
 */
public interface IZalriMexSerializer<K, V> extends IZalriMexKeySerializer<K>, IZalriMexValueSerializer<V>, IZalriMexValueDeserializer<V> {
}
