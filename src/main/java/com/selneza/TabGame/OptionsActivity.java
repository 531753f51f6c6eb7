/*
 * Lets players set the round time in seconds and the points to win before a game starts. onCreate
 * loads both values from a private preferences file, falling back to 20 for each. Each up or down
 * press changes a value by one, and every onPause writes both values back. onStartPress passes
 * them to GameActivity as Intent extras under the EXTRA_NAME keys, which GameActivity reads with
 * the same constants.
 */
package com.selneza.TabGame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.am.wrapper.Wrapper;

public class OptionsActivity extends Activity {

    private static final String PREFS_FILE_NAME = "PREFS_FILE";
    private static final String PREFS_KEY_ROUND_TIME = "ROUND_TIME";
    private static final String PREFS_KEY_POINTS_TO_WIN = "POINTS_TO_WIN";

    /**
     * Package-private, so GameActivity reads its extras with the same keys.
     */
    static final String EXTRA_NAME_ROUND_TIME = "com.selneza.TabGame.roundTime";
    static final String EXTRA_NAME_POINTS_TO_WIN = "com.selneza.TabGame.pointsToWin";

    /**
     * Lower bounds kept by the down buttons; the up buttons have no upper bound.
     */
    private static final int ROUND_TIME_MIN_VALUE = 10;
    private static final int POINTS_TO_WIN_MIN_VALUE = 1;

    /**
     * Defaults used when the preferences hold no saved value.
     */
    private int roundTime = 20;
    private int pointsToWin = 20;

    private TextView roundTimeTextView;
    private TextView pointsToWinTextView;

    private SharedPreferences mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        PublishTools.setupAdHolder(this);

        mPrefs = getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);

        roundTime = mPrefs.getInt(PREFS_KEY_ROUND_TIME, roundTime);
        pointsToWin = mPrefs.getInt(PREFS_KEY_POINTS_TO_WIN, pointsToWin);

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Mohave.otf");
        ((TextView) findViewById(R.id.new_game_header)).setTypeface(tf);
        ((TextView) findViewById(R.id.round_time_header)).setTypeface(tf);
        roundTimeTextView = findViewById(R.id.round_time);
        roundTimeTextView.setTypeface(tf);
        roundTimeTextView.setText(Integer.toString(roundTime));
        ((TextView) findViewById(R.id.points_to_win_header)).setTypeface(tf);
        pointsToWinTextView = findViewById(R.id.points_to_win);
        pointsToWinTextView.setTypeface(tf);
        pointsToWinTextView.setText(Integer.toString(pointsToWin));

        ((Button) findViewById(R.id.start_button)).setTypeface(tf);

        Wrapper.onCreate(this);
    }

    public void onStartPress(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        // The round time is sent in seconds; GameActivity multiplies it by 1000.
        intent.putExtra(OptionsActivity.EXTRA_NAME_ROUND_TIME, roundTime);
        intent.putExtra(OptionsActivity.EXTRA_NAME_POINTS_TO_WIN, pointsToWin);
        startActivity(intent);
    }

    public void roundTimeUp(View view) {
        roundTimeTextView.setText(Integer.toString(++roundTime));
    }

    public void roundTimeDown(View view) {
        // The down button stops at the minimum through an equality test, so a value that starts at
        // 10 or above never drops below 10.
        if (roundTime != ROUND_TIME_MIN_VALUE)
        roundTimeTextView.setText(Integer.toString(--roundTime));
    }

    public void pointsToWinUp(View view) {
        pointsToWinTextView.setText(Integer.toString(++pointsToWin));
    }

    public void pointsToWinDown(View view) {
        if (pointsToWin != POINTS_TO_WIN_MIN_VALUE)
            pointsToWinTextView.setText(Integer.toString(--pointsToWin));
    }

    @Override
    protected void onPause() {
        Wrapper.onPause(this);
        // Saving on every pause also covers leaving through onStartPress, because the GameActivity
        // it opens covers this screen and pauses it; commit writes the values before returning.
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt(PREFS_KEY_ROUND_TIME, roundTime);
        ed.putInt(PREFS_KEY_POINTS_TO_WIN, pointsToWin);
        ed.commit();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Wrapper.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Wrapper.onResume(this);
    }

    @Override
    protected void onStop() {
        Wrapper.onStop(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Wrapper.onDestroy(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Wrapper.onBackPressed(this);

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Wrapper.onConfigurationChanged(this, newConfig);
    }
}
