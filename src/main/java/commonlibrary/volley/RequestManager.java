/*
 * Lazily creates one shared RequestManager that owns the single RequestQueue. getInstance is
 * synchronized, so two racing first calls still create only one.
 */
package commonlibrary.volley;

public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue requestQueue = new RequestQueue();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
