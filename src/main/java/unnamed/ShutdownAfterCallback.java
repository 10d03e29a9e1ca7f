/*
 * Forwards success or failure to delegate, then shuts down executor in a finally block. The
 * executor stops taking new tasks even if delegate throws, and that exception still propagates
 * afterwards.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends LoadCallback {
    public final LoadCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownAfterCallback(LoadCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onSuccess(LoadResult result) {
        final ThreadPoolExecutor threadPoolExecutor = executor;
        try {
            delegate.onSuccess(result);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void onFailure(Throwable v) {
        final ThreadPoolExecutor threadPoolExecutor = executor;
        try {
            delegate.onFailure(v);
        } finally {
            threadPoolExecutor.shutdown();
        }
    }
}
