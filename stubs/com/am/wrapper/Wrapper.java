/*
 * Stand-in for the outside ad wrapper, an ad service that is not rebuilt here. The activities hand
 * it each lifecycle step; it shows no ads and does nothing.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.res.Configuration;

public class Wrapper {
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}
    public static void onBackPressed(Activity activity) {}
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {}
}
