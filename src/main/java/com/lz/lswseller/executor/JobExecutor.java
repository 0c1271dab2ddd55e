/*
 * Process-wide pool that runs Interaction jobs on background threads. getInstance returns one
 * shared executor, which the holder class creates on first use.
 */
package com.lz.lswseller.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：在后台线程池中执行任务
 */
public class JobExecutor {
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private final ThreadPoolExecutor threadPoolExecutor;

    public static JobExecutor getInstance() {
        return LswHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance on first use; class initialisation makes this
     * thread-safe without locking.
     */
    private static class LswHolder {
        private static final JobExecutor INSTANCE = new JobExecutor();
    }

    private JobExecutor() {
        // Jobs beyond the busy core threads wait in an unbounded LinkedBlockingQueue, so execute
        // does not reject them for lack of room.
        this.threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new JobThreadFactory());
    }

    public void execute(Interaction interaction) {
        // The Interaction goes straight to the pool, so it must be a Runnable; this call returns
        // at once without waiting.
        threadPoolExecutor.execute(interaction);
    }

    private static class JobThreadFactory implements ThreadFactory {
        /**
         * Guarded by the synchronized newThread, so two threads never get the same number; names
         * run job_executor_0, job_executor_1 and so on.
         */
        private int counter = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            return new Thread(runnable, "job_executor_" + counter++);
        }
    }
}
