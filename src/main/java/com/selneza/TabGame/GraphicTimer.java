/*
 * Draws a countdown inside a text view: a ring outline, a gray wedge that grows from nothing to a
 * full circle as time runs out, and the remaining seconds with one decimal. startDown records the
 * start and runs updateTimeTask. That task recomputes the remaining time from the wall clock,
 * reposts itself every updateTime ms and calls the given callback once at zero. pause and resume
 * shift timeOffset by the paused span so that paused time is not counted, and stop ends a run
 * until the next startDown.
 */
package com.selneza.TabGame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class GraphicTimer extends TextView {

    private Paint circlePaint = new Paint();
    private Paint arcPaint = new Paint();

    private int strokeWidth = 2;

    private float degreesPerMillisecond;

    private int width;
    private int height;

    private int diametr;

    private RectF oval = new RectF();

    private long time;

    /**
     * Once resumed, holds the total paused milliseconds; while paused, it holds minus the clock
     * reading taken at the pause.
     */
    private long timeOffset;
    private long realStartTime;
    private long initialTime;
    private long updateTime;

    private boolean started;
    private boolean pause;

    private boolean countingUp;

    public GraphicTimer(Context context) {
        super(context);
        init();
    }

    public GraphicTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraphicTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setAntiAlias(true);

        arcPaint.setColor(Color.GRAY);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        height = bottom- top;
        width = right-left;

        // The circle's diameter follows the height. The wedge's oval is inset by 10% on each side,
        // so a view 100 px tall gets an oval from 10 to 90.
        diametr = height;

        float offset = 0.1f * diametr;
        oval.set(
                offset,
                offset,
                diametr -offset,
                diametr -offset);

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured under the height's spec, so both sides get the same constraint.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(width/2, height/2, (diametr -strokeWidth)/2, circlePaint);
        // For 20000 ms, degreesPerMillisecond is 0.018, so at 5000 ms left the sweep is 270.
        canvas.drawArc(oval, -90, 360 - (degreesPerMillisecond * time), true, arcPaint);

        // The text turns red in the last tenth of the round: for 20000 ms, at 2000 ms or less.
        setTextColor(time <= initialTime / 10 ? Color.RED : Color.BLACK);

        // Shows seconds and tenths, truncated: 12345 ms shows 12.3.
        setText(time / 1000 + "." + ((time /100) % 10));

        super.onDraw(canvas);
    }

    private final Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {

            if (pause) return;

            // Each tick rebuilds the remaining time from the start instead of subtracting from the
            // last value, so late ticks cause no drift. Example: 20000 ms started at clock 0,
            // paused at 5000 and resumed at 8000 gives an offset of 3000, and at 9000 it shows
            // 20000 + 3000 - 9000 = 14000.
            time = initialTime + timeOffset;

            long realTimePass = System.currentTimeMillis() - realStartTime;

            if (countingUp) {
                time += realTimePass;
            } else {

                time -= realTimePass;

                if (time <= 0) {
                    time = 0;
                    // started is cleared after the callback returns, so a restart belongs in later
                    // code; GameActivity restarts only from a dialog click.
                    onZeroTime.run();

                    started = false;

                } else {
                    postDelayed(this, updateTime);
                }
            }
            invalidate();
        }
    };

    private Runnable onZeroTime;

    public void startDown(long initialTime, long updateTime, Runnable onZeroTime) {
        this.pause = false;
        this.started = true;
        this.timeOffset = 0;
        this.updateTime = updateTime;
        this.countingUp = false;
        this.realStartTime = System.currentTimeMillis();
        this.initialTime = initialTime;
        this.onZeroTime = onZeroTime;
        // With initialTime 0, the first tick already reaches zero and fires the callback at once.
        this.degreesPerMillisecond = 360.0f / initialTime;

        updateTimeTask.run();
    }

    public long getTime() {
        return time;
    }

    public void pause() {
        // The guard keeps a second pause from moving timeOffset twice, and removeCallbacks drops
        // the pending tick.
        if (started && !pause)
        {
            pause = true;
            removeCallbacks(updateTimeTask);
            timeOffset -= System.currentTimeMillis();
        }
    }
    public void resume() {
        if (started && pause) {
            pause = false;
            timeOffset += System.currentTimeMillis();
            // Runs a tick right away, which redraws the view and schedules the next tick.
            updateTimeTask.run();
        }
    }

    /**
     * Pauses for good: resume() does nothing until the next startDown.
     */
    public void stop() {
        pause();
        started = false;
    }
}
