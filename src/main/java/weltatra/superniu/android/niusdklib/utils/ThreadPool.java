/*
 * One shared cached pool, which WeltatraSuper.pay hands to HttpRequest; it makes threads as needed
 * and reuses idle ones.
 */
package weltatra.superniu.android.niusdklib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
