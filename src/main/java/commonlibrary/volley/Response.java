package commonlibrary.volley;

public class Response {

    /**
     * Upload progress in bytes, called on the network thread; the last call has current == total.
     */
    public interface LoadingListener {
        void onLoading(long total, long current);
    }
}
