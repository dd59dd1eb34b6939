/*
 * Builds several ZalriMex instances on a local Redis server at port 6379 and checks that
 * concurrent misses fetch once, that values expire after their TTL and that a failed fetch reaches
 * the caller without blocking the next call.
 */
package com.zalrimex.api.cache;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import com.zalrimex.api.lock.RedisZalriMexLock;
import com.zalrimex.api.map.RedisZalriMexMap;
import com.zalrimex.api.map.RedisZalriMexMapTest.IntSerializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.JedisPooled;

class ZalriMexTest {

    private final String key = UUID.randomUUID().toString();
    private final List<ZalriMex<String, Integer>> caches = new ArrayList<>();

    private ZalriMex<String, Integer> newInstance() {
        JedisPooled jedis = new JedisPooled("localhost", 6379);
        // Map and lock share this instance's client, so closing the cache closes both; values live
        // 1 second, locks 30.
        caches.add(new ZalriMex<>(new RedisZalriMexMap<>(jedis, new IntSerializer()),
                new RedisZalriMexLock<>(jedis, new IntSerializer()), Duration.ofSeconds(1), Duration.ofSeconds(30)));
        return caches.get(caches.size() - 1);
    }

    @AfterEach
    void close() {
        caches.forEach(ZalriMex::close);
    }

    @Test
    void concurrentInstancesFetchOnceAndAgainAfterTtl() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Sleeping 200 ms keeps the first fetch running while the other instances miss; the
        // counter numbers each fetch.
        IZalriMexFetch<String, Integer> fetcher = k -> {
            Thread.sleep(200);
            return fetches.incrementAndGet();
        };
        List<CompletableFuture<Integer>> results = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ZalriMex<String, Integer> cache = newInstance();
            results.add(CompletableFuture.supplyAsync(() -> cache.getOrFetch(key, fetcher)));
        }
        for (CompletableFuture<Integer> result : results) {
            assertEquals(1, result.get());
        }
        assertEquals(1, caches.get(0).getOrFetch(key, fetcher));
        // 1500 ms outlasts the 1-second value TTL, so the next call fetches again.
        Thread.sleep(1500);
        assertEquals(2, caches.get(0).getOrFetch(key, fetcher));
    }

    @Test
    void failedFetchReachesCallerAndNextCallFetches() {
        ZalriMex<String, Integer> cache = newInstance();
        IOException failure = new IOException("store down");
        // IOException is checked, so getOrFetch wraps it, keeping the original as cause.
        assertSame(failure, assertThrows(RuntimeException.class, () -> cache.getOrFetch(key, k -> {
            throw failure;
        })).getCause());
        // Finishing within 5 seconds shows the failure left no value and no lock held for its
        // 30-second TTL.
        assertEquals(7, assertTimeout(Duration.ofSeconds(5), () -> cache.getOrFetch(key, k -> 7)));
    }

}
