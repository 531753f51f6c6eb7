/*
 * Shows the rules layout with its banner placeholder sized by PublishTools, and forwards each
 * lifecycle callback to Wrapper in the same order as the other screens. Wrapper is called after
 * super when creating, starting, resuming or changing configuration, and before super when
 * pausing, stopping, destroying or handling back.
 */
package com.selneza.TabGame;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.am.wrapper.Wrapper;

public class RulesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        // Called after setContentView, because it looks up the placeholder in this layout.
        PublishTools.setupAdHolder(this);

        Wrapper.onCreate(this);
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
