/*
 * Wraps android.util.Log so each level logs only while AppState.logEnabled is true, checked on
 * every call, and prefixes every tag with "FosBaby_", so tag "FSAPI" is written as
 * "FosBaby_FSAPI".
 */
package com.zendevo.xiaodufosbaby.util;

import android.util.Log;

import com.zendevo.xiaodufosbaby.AppState;

public class FosLog {

    public static void verbose(String tag, String msg) {
        if (AppState.logEnabled) {
            Log.v("FosBaby_" + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (AppState.logEnabled) {
            Log.d("FosBaby_" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (AppState.logEnabled) {
            Log.i("FosBaby_" + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (AppState.logEnabled) {
            Log.e("FosBaby_" + tag, msg);
        }
    }

}
