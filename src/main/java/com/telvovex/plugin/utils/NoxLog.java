/*
 * Writes debug lines under one tag, joining the given parts with single spaces; for example,
 * d("a", "b") logs "a b".
 */
package com.telvovex.plugin.utils;

import android.text.TextUtils;
import android.util.Log;

public class NoxLog {

    private static final String TAG = "NoxPlugin";

    public static void d(String... messages) {
        Log.d(TAG, TextUtils.join(" ", messages));
    }
}
