/*
 * Reads a whole asset file through AssetManager as UTF-8 text and returns it as one string; open
 * or read errors are printed and whatever was read so far is returned, possibly an empty string.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String readAsset(Context context, String fileName) {
        BufferedReader bf = null;
        StringBuilder buf = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are appended without their line breaks, so multi-line text comes back
                // joined into one line.
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(bf != null){
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buf.toString();
    }
}
