/*
 * Extracts a bundled asset into the app's files directory, checked against an expected MD5.
 * Digests are computed by reading the whole file into memory and passing the bytes to MD5Tools.
 */
package com.telvovex.plugin.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * Copies the asset to fileName in the files dir unless a copy with the given MD5 is there,
     * and gives that file only when its MD5 is the given one.
     */
    public static File copyAndFetch(Context context, String assetName, String fileName, String md5) {
        File file = new File(context.getFilesDir(), fileName);
        try {
            // The digest is computed only when the file exists. A match skips the copy; it is
            // compared case-insensitively against MD5Tools' upper-case hex.
            if (!file.exists() || !md5.equalsIgnoreCase(fileMD5(file))) {
                try (InputStream in = context.getAssets().open(assetName);
                     OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
            }
            // Checked again after the copy, so a different or damaged asset yields null rather
            // than the wrong file; the file stays on disk either way.
            return md5.equalsIgnoreCase(fileMD5(file)) ? file : null;
        } catch (IOException e) {
            NoxLog.d("copyAndFetch failed:", assetName, e.toString());
            return null;
        }
    }

    private static String fileMD5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return MD5Tools.generateMD5(bytes.toByteArray());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
