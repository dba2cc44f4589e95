package com.renralin.utils;

import android.graphics.Bitmap;

import com.renralin.context.AppContext;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving pictures.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as fileName into AppContext.getSaveFilePath() (PNG for a ".png" name, else
     * JPEG) and recycles it afterwards when asked. Returns false when there is no bitmap, no save
     * folder or the write fails.
     */
    public static boolean saveImage(Bitmap bitmap, String fileName, boolean recycle) {
        String dir = AppContext.getSaveFilePath();
        if (bitmap == null || dir == null) {
            return false;
        }
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(dir + fileName)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
