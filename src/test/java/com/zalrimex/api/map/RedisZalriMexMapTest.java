/*
 * Exercises RedisZalriMexMap on a local Redis server: storing, swapping, removing and expiring
 * Integer values under a random key.
 */
package com.zalrimex.api.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;
import java.util.Optional;
import java.util.UUID;

import com.zalrimex.api.serializer.IZalriMexSerializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.JedisPooled;

public class RedisZalriMexMapTest {

    /**
     * Public and static so ZalriMexTest reuses it; keys gain a "test:" prefix and values are
     * stored as decimal text.
     */
    public static class IntSerializer implements IZalriMexSerializer<String, Integer> {

        @Override
        public String serializeKey(String key) {
            return "test:" + key;
        }

        @Override
        public String serializeValue(Integer value) {
            return value.toString();
        }

        @Override
        public Integer deserializeValueFromText(String text) {
            return Integer.valueOf(text);
        }

    }

    /**
     * The map owns its client, so map.close in the AfterEach hook closes the client.
     */
    private final RedisZalriMexMap<String, Integer> map =
            new RedisZalriMexMap<>(new JedisPooled("localhost", 6379), new IntSerializer());
    private final String key = UUID.randomUUID().toString();

    @AfterEach
    void close() {
        map.close();
    }

    @Test
    void storesReplacesAndRemovesValues() {
        map.put(key, 1, Duration.ofMinutes(1));
        assertEquals(Optional.of(1), map.get(key));
        // getAndPut returns the value it replaces, 1, and leaves 2 stored; getAndRemove then
        // returns 2 and deletes the entry.
        assertEquals(Optional.of(1), map.getAndPut(key, 2, Duration.ofMinutes(1)));
        assertEquals(Optional.of(2), map.getAndRemove(key));
        assertEquals(Optional.empty(), map.get(key));
        map.put(key, 3, Duration.ofMinutes(1));
        map.remove(key);
        assertEquals(Optional.empty(), map.get(key));
    }

    @Test
    void entryIsGoneAfterTtl() throws InterruptedException {
        map.put(key, 1, Duration.ofMillis(100));
        // The 300 ms wait leaves a margin past the 100 ms expiry.
        Thread.sleep(300);
        assertEquals(Optional.empty(), map.get(key));
    }

}
