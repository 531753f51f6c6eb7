/*
 * Checks GraphicTimer's countdown and SharedTools' text fitting with native rendering, so pixels
 * of a drawn bitmap can be read back. The timer test puts a GraphicTimer in a bare activity and
 * advances the main looper's clock to drive it. It then reads the timer's text, its colour and
 * sampled pixels. The text-fitting test checks that each returned size is the largest whole size
 * that fits its box.
 */
package com.selneza.TabGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    private static Bitmap draw(GraphicTimer timer) {
        // The bitmap is sized to the laid-out view, so drawing before layout would fail on a zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(timer.getWidth(), timer.getHeight(), Bitmap.Config.ARGB_8888);
        timer.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void passTime(long millis) {
        // Idling the paused main looper for a span also moves SystemClock.uptimeMillis forward,
        // and the test uses that clock to work out what the timer should report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void timerCountsDownInSecondsAndTenths() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GraphicTimer timer = new GraphicTimer(host);
        host.setContentView(timer, new ViewGroup.LayoutParams(300, 100));
        // Runs the pending layout; the timer then measures 100 wide, although its parameters ask
        // for 300.
        passTime(0);
        assertEquals(100, timer.getWidth());
        int[] zeros = {0};
        long start = SystemClock.uptimeMillis();
        timer.startDown(10000, 100, () -> zeros[0]++);

        // A pixel value of 0 is fully transparent, so nothing of the dial is filled at the start.
        assertEquals(0, draw(timer).getPixel(75, 50));
        assertEquals("10.0", timer.getText().toString());
        assertEquals(Color.BLACK, timer.getCurrentTextColor());

        passTime(5000);
        // Halfway through, the right-hand sample is grey while the left-hand one is still empty.
        assertEquals(Color.GRAY, draw(timer).getPixel(75, 50));
        assertEquals(0, draw(timer).getPixel(25, 50));
        assertEquals("5.0", timer.getText().toString());

        // At 8.9 s elapsed the text reads 1.1 and stays black; 100 ms later, with 1.0 left, it
        // turns red. Each read follows a draw, so the text is checked as rendered.
        passTime(3900);
        draw(timer);
        assertEquals("1.1", timer.getText().toString());
        assertEquals(Color.BLACK, timer.getCurrentTextColor());
        passTime(100);
        draw(timer);
        assertEquals(Color.RED, timer.getCurrentTextColor());

        timer.pause();
        // The time left at the moment of pausing; five paused seconds must not reduce it.
        long left = 10000 - (SystemClock.uptimeMillis() - start);
        passTime(5000);
        timer.resume();
        assertEquals(left, timer.getTime());
        // Running 100 ms past the end must leave the text at 0.0 and call the callback exactly
        // once.
        passTime(left + 100);
        draw(timer);
        assertEquals("0.0", timer.getText().toString());
        assertEquals(1, zeros[0]);
    }

    /**
     * The SharedTools methods leave the paint set to the size they return; that size must fit
     * strictly inside the box, and one size larger must not.
     */
    private static void assertLargest(int size, String text, float width, float height, Paint paint) {
        assertEquals(size, (int) paint.getTextSize());
        assertTrue(SharedTools.getTextWidth(text, paint) < width
                && SharedTools.getTextHeight(text, paint) < height);
        paint.setTextSize(size + 1);
        assertFalse(SharedTools.getTextWidth(text, paint) < width
                && SharedTools.getTextHeight(text, paint) < height);
    }

    @Test
    public void textFitsItsBox() {
        Paint paint = new Paint();
        assertLargest(SharedTools.getBestTextSize("Taboo", 120, 30, paint), "Taboo", 120, 30, paint);
        // Float.MAX_VALUE leaves a dimension unbounded, so only the width or only the height
        // limits the size.
        assertLargest(SharedTools.getBestTextWidth("Taboo", 120, paint), "Taboo", 120, Float.MAX_VALUE, paint);
        assertLargest(SharedTools.getBestTextHeight("Taboo", 30, paint), "Taboo", Float.MAX_VALUE, 30, paint);
        // A huge box shows that the size is capped at 200.
        assertEquals(200, SharedTools.getBestTextSize("Taboo", 5000, 5000, paint));
    }
}
