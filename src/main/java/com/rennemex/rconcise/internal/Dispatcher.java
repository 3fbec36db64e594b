package com.rennemex.rconcise.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The library's threads: requests and transfers run on small background pools (transfers apart,
 * so a long download does not hold up requests), and results go back to the main thread.
 */
public final class Dispatcher {
    /**
     * Fixed sizes: at most 4 requests and 3 transfers run at once, and the rest wait in the queue.
     */
    private static final ExecutorService REQUESTS = pool(4, "rconcise-request");
    private static final ExecutorService TRANSFERS = pool(3, "rconcise-transfer");

    private Dispatcher() {
    }

    public static void request(Runnable work) {
        REQUESTS.execute(work);
    }

    public static void transfer(Runnable work) {
        TRANSFERS.execute(work);
    }

    public static void main(Runnable work) {
        // Always posted, never run inline, even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(work);
    }

    private static ExecutorService pool(int size, String name) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(size, work -> {
            Thread thread = new Thread(work, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
    }
}
