/*
 * Image helpers that can be chained: decode a file downsampled so its long side stays within
 * MAX_SIZE, read the EXIF rotation, rotate the bitmap to match, and save the result as a new JPEG
 * temp file. Each method stands alone and shares only the size limit.
 */
package com.zalleria.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：读取（按尺寸压缩）、旋转角度、保存成文件
 */
public class BitmapUtils {

    /**
     * 读取后长边不超过这个像素数
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Two passes: the first reads only the dimensions, the second decodes pixels with the chosen
     * sample size.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // inSampleSize doubles until the long side fits. For 4000x3000: 4000 > 1280, 2000 > 1280,
        // 1000 fits, so the sample is 4 and the result is about 1000x750.
        while (size / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Returns null if the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 照片EXIF里记录的旋转角度，读不到时为0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Without an orientation tag the default is NORMAL, which maps to 0. Flip orientations
            // also fall to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap and leaves the source untouched. Filtering smooths the rotated
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 存成临时目录里的一个新jpg文件，失败时返回null
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            // Every call creates a new uniquely named file in the default temp directory. Callers
            // delete it when done.
            File file = File.createTempFile("IMG_", ".jpg");
            out = new FileOutputStream(file);
            // JPEG quality is 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and failure paths. A failing close is only
            // logged, and the file is still returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
