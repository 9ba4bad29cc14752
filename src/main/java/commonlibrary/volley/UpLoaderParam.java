package commonlibrary.volley;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Files of a multipart upload, each sent under its field name.
 */
public class UpLoaderParam extends LinkedHashMap<String, File> {

    private Response.LoadingListener loadingListener;
    private boolean isAes;

    public void setLoadingListener(Response.LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public Response.LoadingListener getLoadingListener() {
        return loadingListener;
    }

    /** Every caller passes false: the files are sent as they are. */
    public void setIsAes(boolean isAes) {
        this.isAes = isAes;
    }
}
