// Stand-in for Croperino (com.mikelau:croperino): the temp image file that the camera, the gallery copy and the
// crop write.
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CroperinoFileUtil {
    private static File mFileTemp;

    public static File getmFileTemp() {
        return mFileTemp;
    }

    public static void setupDirectory(Context context) {
        File dir = deviceFile(CroperinoConfig.getRawDirectory() + CroperinoConfig.getDirectory());
        dir.mkdirs();
        mFileTemp = new File(dir, CroperinoConfig.getImageName());
    }

    // On a device /sdcard is a link to the external storage directory.
    private static File deviceFile(String path) {
        if (path.startsWith("/sdcard/")) {
            return new File(Environment.getExternalStorageDirectory(), path.substring("/sdcard/".length()));
        }
        return new File(path);
    }

    public static File newGalleryFile(Intent data, Activity activity) {
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(mFileTemp)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("Croperino", "could not copy " + data.getData() + " to " + mFileTemp, e);
        }
        return mFileTemp;
    }
}
