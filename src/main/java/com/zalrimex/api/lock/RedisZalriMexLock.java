package com.zalrimex.api.lock;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import com.zalrimex.api.serializer.IZalriMexKeySerializer;
import org.checkerframework.checker.nullness.qual.NonNull;
import redis.clients.jedis.UnifiedJedis;
import redis.clients.jedis.params.SetParams;

/**
 * Lock on a cache key kept in a Redis server, shared by every instance that reaches it.
 *
 * @param <K> the type of the cache key
 */
public class RedisZalriMexLock<K> implements IZalriMexLock<K> {

    private static final String UNLOCK_SCRIPT =
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

    private final UnifiedJedis jedis;
    private final IZalriMexKeySerializer<K> keySerializer;

    /**
     * Creates a lock over the given Redis client.
     *
     * @param jedis the Redis client
     * @param keySerializer the serializer for the cache keys
     */
    public RedisZalriMexLock(@NonNull UnifiedJedis jedis, @NonNull IZalriMexKeySerializer<K> keySerializer) {
        this.jedis = jedis;
        this.keySerializer = keySerializer;
    }

    @Override
    public IAtomicLock lock(K key, Duration ttl) {
        String lockKey = keySerializer.serializeKey(key) + ":lock";
        String token = UUID.randomUUID().toString();
        while (jedis.set(lockKey, token, SetParams.setParams().nx().px(ttl.toMillis())) == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(lockKey, e);
            }
        }
        return () -> jedis.eval(UNLOCK_SCRIPT, List.of(lockKey), List.of(token));
    }

}
