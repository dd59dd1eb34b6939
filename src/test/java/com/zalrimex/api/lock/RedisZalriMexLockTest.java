/*
 * Checks RedisZalriMexLock on a local Redis server: a second taker waits while a lock is held, an
 * expired lock passes to a new holder whose lock the old token cannot release, and an interrupt
 * ends a wait.
 */
package com.zalrimex.api.lock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import redis.clients.jedis.JedisPooled;

class RedisZalriMexLockTest {

    private final JedisPooled jedis = new JedisPooled("localhost", 6379);
    private final RedisZalriMexLock<String> lock = new RedisZalriMexLock<>(jedis, key -> "test:" + key);
    private final String key = UUID.randomUUID().toString();

    @AfterEach
    void close() {
        jedis.close();
    }

    private CompletableFuture<IAtomicLock> lockInAnotherThread() {
        return CompletableFuture.supplyAsync(() -> lock.lock(key, Duration.ofSeconds(10)));
    }

    @Test
    void secondLockWaitsUntilFirstIsClosed() throws Exception {
        CompletableFuture<IAtomicLock> second;
        try (IAtomicLock first = lock.lock(key, Duration.ofSeconds(10))) {
            second = lockInAnotherThread();
            // 300 ms covers many 10 ms polls, so an unfinished second taker is truly blocked.
            Thread.sleep(300);
            assertFalse(second.isDone());
        }
        second.get(5, SECONDS).unlock();
    }

    @Test
    void expiredLockIsTakenAgainAndItsUnlockKeepsTheNewHolder() throws Exception {
        IAtomicLock expired = lock.lock(key, Duration.ofMillis(100));
        IAtomicLock next = lockInAnotherThread().get(5, SECONDS);
        // The unlock script deletes only when the stored token matches, so the expired holder's
        // token leaves next's entry in place, which the blocked third taker confirms.
        expired.unlock();
        CompletableFuture<IAtomicLock> third = lockInAnotherThread();
        Thread.sleep(300);
        assertFalse(third.isDone());
        next.unlock();
        third.get(5, SECONDS).unlock();
    }

    @Test
    void interruptEndsTheWait() {
        try (IAtomicLock held = lock.lock(key, Duration.ofSeconds(10))) {
            Thread.currentThread().interrupt();
            assertThrows(IllegalStateException.class, () -> lock.lock(key, Duration.ofSeconds(10)));
            // Thread.interrupted also clears the flag that lock restored, so it does not reach
            // later code in this thread.
            assertTrue(Thread.interrupted());
        }
    }

}
