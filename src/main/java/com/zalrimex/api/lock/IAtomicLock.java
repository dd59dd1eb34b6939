package com.zalrimex.api.lock;

import java.io.Closeable;

/**
 * Interface to release the lock associated with a cache key.
 */
public interface IAtomicLock extends Closeable {

    /**
     * Releases the lock.
     */
    void unlock();

    /**
     * Lets try-with-resources release the lock, with no IOException to catch.
     */
    @Override
    default void close() {
        unlock();
    }

}
