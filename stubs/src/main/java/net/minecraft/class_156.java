// Stand-in for Minecraft 1.20.1 (Util): the game's background worker pool.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    /**
     * Unbounded, unlike the game's bounded ForkJoinPool.
     */
    private static final ExecutorService MAIN_WORKER = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    private class_156() {
    }

    public static ExecutorService method_27958() {
        return MAIN_WORKER;
    }
}
