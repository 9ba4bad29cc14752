package commonlibrary.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The fixed file the camera writes a captured photo to; each capture replaces the last one.
     */
    public static String getCameraImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        return new File(dir, "camera_image.jpg").getAbsolutePath();
    }
}
