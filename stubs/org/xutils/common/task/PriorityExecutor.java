/*
 * Stand-in for xUtils 3's org.xutils.common.task.PriorityExecutor (the library is not served
 * here): a fixed pool of worker threads that runs x.http() requests.
 */
package org.xutils.common.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityExecutor implements Executor {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private final ExecutorService pool;

    public PriorityExecutor(int poolSize) {
        // Queued tasks run in arrival order from a plain queue, unlike xUtils, whose
        // PriorityExecutor orders waiting tasks by priority.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "xTID#" + COUNT.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        this.pool = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
