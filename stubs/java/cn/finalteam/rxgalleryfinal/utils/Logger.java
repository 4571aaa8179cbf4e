// Stand-in for RxGalleryFinal's Logger: only the member this app calls, on android.util.Log.
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "RxGalleryFinal";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
