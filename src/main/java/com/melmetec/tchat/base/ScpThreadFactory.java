package com.melmetec.tchat.base;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of the app's executors: named, numbered, normal-priority daemon threads, so
 * that pool threads are recognisable in logs and never keep the process alive.
 */
public class ScpThreadFactory implements ThreadFactory {

    /**
     * Shared by every factory, so each pool gets its own number: the first factory's first thread
     * is "scp-pool-1-thread-1".
     */
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix = "scp-pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
        // Set explicitly because a new thread inherits the daemon flag and priority of the thread
        // that creates it.
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
