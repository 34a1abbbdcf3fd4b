/*
 * Provides a shared single-thread executor for disk work, which runs tasks one at a time in the
 * order they are submitted, and a singleton Executor that hands other tasks to a fixed pool of
 * three threads. All threads are daemons, so queued work never keeps the JVM running.
 */
package xa;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors: one thread for disk reads and writes (in order), a small pool for other
 * work.
 */
public class TaskExecutors implements Executor {
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "disk-io");
        t.setDaemon(true);
        return t;
    });
    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "task");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutors getInstance() {
        return INSTANCE;
    }

    public static Executor diskIO() {
        return DISK_IO;
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
