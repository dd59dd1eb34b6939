package com.zalrimex.api.map;

import java.time.Duration;
import java.util.Optional;

import com.zalrimex.api.serializer.IZalriMexSerializer;
import org.checkerframework.checker.nullness.qual.NonNull;
import redis.clients.jedis.UnifiedJedis;
import redis.clients.jedis.params.SetParams;

/**
 * Map of atomic cache entries kept in a Redis server, shared by every instance that reaches it.
 *
 * @param <K> the type of the cache key
 * @param <V> the type of the cache value
 */
public class RedisZalriMexMap<K, V> implements IZalriMexMap<K, V> {

    private final UnifiedJedis jedis;
    private final IZalriMexSerializer<K, V> serializer;

    /**
     * Creates a map over the given Redis client.
     *
     * @param jedis the Redis client, closed with this map
     * @param serializer the serializer for the keys and values
     */
    public RedisZalriMexMap(@NonNull UnifiedJedis jedis, @NonNull IZalriMexSerializer<K, V> serializer) {
        this.jedis = jedis;
        this.serializer = serializer;
    }

    @Override
    public Optional<V> get(@NonNull K key) {
        return read(jedis.get(serializer.serializeKey(key)));
    }

    @Override
    public Optional<V> getAndPut(@NonNull K key, @NonNull V newValue, Duration ttl) {
        return read(jedis.setGet(serializer.serializeKey(key), serializer.serializeValue(newValue),
                SetParams.setParams().px(ttl.toMillis())));
    }

    @Override
    public void put(@NonNull K key, @NonNull V value, Duration ttl) {
        jedis.set(serializer.serializeKey(key), serializer.serializeValue(value), SetParams.setParams().px(ttl.toMillis()));
    }

    @Override
    public Optional<V> getAndRemove(@NonNull K key) {
        return read(jedis.getDel(serializer.serializeKey(key)));
    }

    @Override
    public void remove(@NonNull K key) {
        jedis.del(serializer.serializeKey(key));
    }

    @Override
    public void close() {
        jedis.close();
    }

    private Optional<V> read(String text) {
        return Optional.ofNullable(text).map(serializer::deserializeValueFromText);
    }

}
