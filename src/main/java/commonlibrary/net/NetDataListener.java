package commonlibrary.net;

/**
 * Receives the parsed reply of a model on the main thread, tagged with the model's maptag.
 */
public interface NetDataListener {

    void loadNetData(Object data, int requestCode);
}
