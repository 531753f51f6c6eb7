/*
 * Sizes text for drawing with an Android Paint. Three searches lower the paint's text size from
 * 200 until the measured bounds fit a box, a width or a height, and leave the paint set to the
 * size they return; two helpers measure text at the paint's current size.
 */
package com.selneza.TabGame;

import android.graphics.Paint;
import android.graphics.Rect;

public class SharedTools {
    public static int getBestTextSize(String text, float width, float height, Paint textp){
        Rect bounds = new Rect();
        // The size drops by 1 per pass, so the result is the largest whole size up to 200 whose
        // bounds are strictly smaller than both limits; bounds exactly equal to the width still
        // fail and cost one more size.
        int current_size = 200;
        while (true){
            textp.setTextSize(current_size);
            textp.getTextBounds(text, 0, text.length(), bounds);
            if((bounds.width() < width) && (bounds.height() < height)){
                break;
            }
            current_size--;
        }
        return current_size;
    }

    public static int getBestTextWidth(String text, float width, Paint textp){
        Rect bounds = new Rect();
        int current_size = 200;
        while (true){
            textp.setTextSize(current_size);
            textp.getTextBounds(text, 0, text.length(), bounds);
            // Only width is tested here, so the text's height is unbounded.
            if(bounds.width() < width){
                break;
            }
            current_size--;
        }
        return current_size;
    }

    public static int getBestTextHeight(String text, float height, Paint textp){
        Rect bounds = new Rect();
        int current_size = 200;
        while (true){
            textp.setTextSize(current_size);
            textp.getTextBounds(text, 0, text.length(), bounds);
            // Mirrors the width search, with height as the only test.
            if(bounds.height() < height){
                break;
            }
            current_size--;
        }
        return current_size;
    }

    public static int getTextWidth(String text, Paint p){
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        // Measures the tight glyph bounds at the paint's current size, not the advance width.
        return bounds.right - bounds.left;
    }

    public static int getTextHeight(String text, Paint p){
        Rect bounds = new Rect();
        p.getTextBounds(text, 0, text.length(), bounds);
        return bounds.bottom - bounds.top;
    }
}
