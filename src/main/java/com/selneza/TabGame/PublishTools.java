/*
 * Sizes an activity's banner placeholder to the shorter screen side at a 320:50 ratio, centered at
 * the bottom of its RelativeLayout parent.
 */
package com.selneza.TabGame;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PublishTools {
    public static void setupAdHolder(Activity activity) {
        // Callers must already have set a content view with a bannerPlaceholder inside a
        // RelativeLayout.
        LinearLayout bannerHolder = activity.findViewById(R.id.bannerPlaceholder);

        int width,height;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;
        if(w <= h)
        {
            width = w;
            // Integer math truncates: a 1080 px side gives a height of 1080 * 50 / 320 = 168.
            height = w * 50 / 320;
        }
        else
        {
            width = h;
            height = h * 50 / 320;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        bannerHolder.setLayoutParams(lp);
        bannerHolder.requestLayout();
    }
}
