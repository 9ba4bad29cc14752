package commonlibrary.callback;

/**
 * Told on the main thread when a request fails: no connection, an HTTP error or a reply that
 * does not parse.
 */
public interface ErrorCallback {

    void onErrorCallBack(String errorCode, String message, int requestCode);
}
