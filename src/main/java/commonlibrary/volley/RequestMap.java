package commonlibrary.volley;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Form fields of a POST request, sent in the order they were put.
 */
public class RequestMap extends LinkedHashMap<String, String> {

    private Context netDialogContext;

    /**
     * Shows a loading dialog on the given context while the request runs; the model closes it
     * when the reply or the error arrives.
     */
    public void setShowNetDialog(Context context) {
        this.netDialogContext = context;
    }

    public Context getNetDialogContext() {
        return netDialogContext;
    }
}
