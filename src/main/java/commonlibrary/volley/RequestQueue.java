package commonlibrary.volley;

import commonlibrary.model.AbstractStrPostModel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the models' requests on background threads and keeps the running ones, so they can be
 * cancelled by tag.
 */
public class RequestQueue {

    private final Set<AbstractStrPostModel> currentRequests = new HashSet<AbstractStrPostModel>();

    private final ExecutorService networkExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "network");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void add(final AbstractStrPostModel request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                request.performRequest();
            }
        });
    }

    /** Called on the main thread once a request has answered. */
    public void finish(AbstractStrPostModel request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /** Requests with this tag that have not answered yet deliver nothing. */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (AbstractStrPostModel request : currentRequests) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }
}
