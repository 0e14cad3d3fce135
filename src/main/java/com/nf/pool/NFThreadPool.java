package com.nf.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pool for SDK work that must stay off the UI thread. Tasks run one after
 * another, in the order submitted, whatever pool and name they are given.
 */
public class NFThreadPool {
    private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static void Submit(String pool, Runnable task, String name) {
        mExecutor.execute(task);
    }
}
