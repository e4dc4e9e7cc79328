package com.lordanex.tropicalstickers.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Asset listing and saving of finished pictures.
 */
public class MyAwesomeFunctions {

    /**
     * The names in an asset folder; empty when it cannot be listed.
     */
    public static String[] listAssetFiles(Context context, String folder) {
        try {
            String[] files = context.getAssets().list(folder);
            // AssetManager.list may return null; callers always get an array they can loop over.
            return files != null ? files : new String[0];
        } catch (IOException e) {
            Log.e("Assets", e.getMessage(), e);
            return new String[0];
        }
    }

    /**
     * The folder's .png and .jpg stickers as "/android_asset/folder/name".
     */
    public static ArrayList<String> getStickersFromAssets(Context context, String folder) {
        ArrayList<String> stickers = new ArrayList<String>();
        for (String name : listAssetFiles(context, folder)) {
            // The suffix test is case-sensitive, so a name ending in ".PNG" is skipped.
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                stickers.add("/android_asset/" + folder + "/" + name);
            }
        }
        return stickers;
    }

    /**
     * Writes the bitmap as a PNG into the app's storage folder under a time-stamped name, so that
     * reverse name order is newest first, and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Tropical Stickers");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Fixed-width fields from year down to milliseconds make name order match time order.
        // Locale.US keeps the digits ASCII.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(folder, "TropicalStickers_" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Image", e.getMessage(), e);
        }
        // On an IOException only a log is written; the path is still returned.
        return file.getAbsolutePath();
    }
}
