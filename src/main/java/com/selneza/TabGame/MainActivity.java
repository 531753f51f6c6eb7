/*
 * Shows the start screen, whose two buttons use the bundled font: startRules opens RulesActivity
 * and startGame opens OptionsActivity, where the settings are chosen before play. Each lifecycle
 * callback is forwarded to Wrapper. The call comes after super in onCreate, onStart, onResume and
 * onConfigurationChanged, and before super in onPause, onStop, onDestroy and onBackPressed.
 */
package com.selneza.TabGame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.am.wrapper.Wrapper;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because it looks up the banner placeholder in this
        // layout.
        PublishTools.setupAdHolder(this);

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Mohave.otf");
        ((Button) findViewById(R.id.button_play)).setTypeface(tf);
        ((Button) findViewById(R.id.button_rules)).setTypeface(tf);

        Wrapper.onCreate(this);

    }

    /**
     * Layout click handlers; the view argument is not used.
     */
    public void startRules(View view) {
        startActivity(new Intent(this, RulesActivity.class));
    }

    public void startGame(View view) {
        startActivity(new Intent(this, OptionsActivity.class));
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
    protected void onPause() {
        Wrapper.onPause(this);
        super.onPause();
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
