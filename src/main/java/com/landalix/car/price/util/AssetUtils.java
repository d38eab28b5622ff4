/*
 * Loads text files from the app's assets as UTF-8 and builds asset paths for a brand's logo image
 * and description text.
 */
package com.landalix.car.price.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetUtils {

    public static final AssetUtils INSTANCE = new AssetUtils();

    private AssetUtils() {
    }

    /**
     * Returns an empty string if the asset cannot be opened.
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            result = readStream(inputStream);
        } catch (IOException e) {
        }
        return result;
    }

    // Reads lines until the end of the stream.
    private static String readStream(InputStream inputStream) {
        String result = "";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = reader.readLine();
                // Blank lines are kept. Each line gets a trailing newline.
                if (line == null) {
                    break;
                }
                // Line endings are normalized: input "a\r\nb" becomes "a\nb\n", so a non-empty
                // result always ends with a newline.
                result = result + line + "\n";
            }
            inputStream.close();
            return result;
        } catch (IOException e) {
        }
        // Reached only when reading fails; the lines read before the failure are returned.
        return result;
    }

    /**
     * The brand string is inserted as given, e.g. "abc" gives "car_brand/logo/abc.jpg".
     */
    public static String getLogoPath(String brand) {
        return "car_brand/logo/" + brand + ".jpg";
    }

    public static String getDescriptionPath(String brand) {
        return "car_brand/des/" + brand + ".txt";
    }
}
