/*
 * Runs one timed team word game. onCreate reads the round length and target score from the
 * launching Intent, loads and shuffles the cards from the raw taboo resource, and creates one
 * score slot for each child of the teams_score layout. Turns pass through a ready dialog: its
 * button advances teamPlayingIndex, highlights that team, shows a card and starts the
 * GraphicTimer, and when the timer reaches zero, onZeroTime reopens the dialog for the next team.
 * The pass and fail buttons change the current team's score and draw the next card. Reaching the
 * target stops the timer and shows a win dialog that finishes the activity.
 */
package com.selneza.TabGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.am.wrapper.Wrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameActivity extends Activity {

    /**
     * Card lines from the raw resource, in shuffled order; each must hold the guessed word, then "
     * - ", then the taboo words separated by commas.
     */
    private List<String> wordsList;
    /**
     * Next card to show; it wraps to 0, so after the last card the deck repeats in the same
     * shuffled order.
     */
    private int wordIndex = 0;

    private GradientDrawable guessedWordBG;

    /**
     * Seconds by default, but onCreate turns it into milliseconds for GraphicTimer.startDown: the
     * default 20 becomes 20000.
     */
    private long TIME_TO_PLAY = 20;

    private int SCORE_TO_WIN = 15;
    /**
     * One score per team, indexed like scoreTextViews; scores start at 0 and can go negative
     * through onFailPress.
     */
    private int[] scores;

    /**
     * Index of the team whose turn is running; it stays -1 until the first ready dialog is
     * confirmed, so that first click advances it to team 0.
     */
    private int teamPlayingIndex = -1;

    private TextView tabooWordsTextView;
    private TextView guessedWordTextView;

    private TextView[] scoreTextViews;

    private GraphicTimer graphicTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        wordsList = new ArrayList<String>(50);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        PublishTools.setupAdHolder(this);

        Intent intent = getIntent();
        // The extra is in seconds, as OptionsActivity sends it; a round time of 45 gives 45000 ms.
        TIME_TO_PLAY = intent.getIntExtra(OptionsActivity.EXTRA_NAME_ROUND_TIME, (int) TIME_TO_PLAY) * 1000;
        SCORE_TO_WIN = intent.getIntExtra(OptionsActivity.EXTRA_NAME_POINTS_TO_WIN, SCORE_TO_WIN);

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/Mohave.otf");

        graphicTimer = findViewById(R.id.timer);
        graphicTimer.setTypeface(tf);

        ((Button) findViewById(R.id.button_pass)).setTypeface(tf);
        ((Button) findViewById(R.id.button_fail)).setTypeface(tf);

        tabooWordsTextView = findViewById(R.id.taboo_words);
        tabooWordsTextView.setTypeface(tf);
        guessedWordTextView = findViewById(R.id.word_guessed);
        guessedWordTextView.setTypeface(tf);
        // The cast requires the word view's background to be a GradientDrawable, because its color
        // is changed for each team's turn.
        guessedWordBG = (GradientDrawable) guessedWordTextView.getBackground();

        // The team count comes from the layout: every child of teams_score must be a TextView
        // whose tag is the team name used in the score and dialog texts.
        ViewGroup teamsScores = findViewById(R.id.teams_score);
        int n = teamsScores.getChildCount();
        scores = new int[n];
        scoreTextViews = new TextView[n];
        for (int i = 0; i < scoreTextViews.length; i++) {
            scoreTextViews[i] = (TextView) teamsScores.getChildAt(i);
            scoreTextViews[i].setTypeface(tf);
            scoreTextViews[i].setText(getString(
                    R.string.team_score_text, scoreTextViews[i].getTag(), scores[i]));
        }

        // try-with-resources closes the reader. On an IOException the lines read so far are kept,
        // but at least one line is needed or the first loadNextWord fails.
        try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(getResources().openRawResource(R.raw.taboo)))) {
            String line;

            while ((line = br.readLine()) != null)   {
                wordsList.add(line);
            }

            Collections.shuffle(wordsList);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The game begins at the ready dialog; no card is shown and no timer runs until its button
        // is pressed.
        showNewTurnDialog();

        Wrapper.onCreate(this);
    }

    /**
     * Shows the card at wordIndex: the text before " - " is the word, and in the part after it
     * each comma becomes a line break, so "cat - fur,meow" shows cat above the lines fur and meow.
     * A line without " - " makes line[1] fail.
     */
    private void loadNextWord() {
        String[] line = wordsList.get(wordIndex).split(" - ");
        guessedWordTextView.setText(line[0].trim());
        tabooWordsTextView.setText(line[1].replace(",", "\n"));

        if (++wordIndex == wordsList.size()) {
            wordIndex = 0;
        }
    }

    private void showNewTurnDialog() {

        // The title names the team that plays next: from -1 or from the last index it wraps to 0,
        // otherwise it is index + 1, matching what the OK click does below.
        final AlertDialog readyDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.team_prepare_for_game_msg,
                    scoreTextViews[
                            teamPlayingIndex == scores.length-1 ? 0 : teamPlayingIndex + 1
                    ].getTag()))
            .setCancelable(false)
            .setPositiveButton(R.string.ready_dialog_ok_button_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Clears the previous team's highlight; this is skipped on the first turn,
                    // while the index is still -1.
                    if (teamPlayingIndex >= 0 && teamPlayingIndex <= scores.length) {
                        scoreTextViews[teamPlayingIndex].getBackground().setLevel(0);
                        scoreTextViews[teamPlayingIndex].setTextColor(
                                getResources().getColor(R.color.black_text_color));
                    }

                    if(++teamPlayingIndex == scores.length){
                        teamPlayingIndex = 0;
                    }

                    // Team 0 gets team_1_color and every other team gets team_2_color.
                    guessedWordBG.setColor(getResources().getColor(
                            teamPlayingIndex == 0 ? R.color.team_1_color : R.color.team_2_color));

                    scoreTextViews[teamPlayingIndex].getBackground().setLevel(1);
                    scoreTextViews[teamPlayingIndex].setTextColor(
                            getResources().getColor(R.color.white_text_color));

                    loadNextWord();

                    // Ticks every 100 ms; at zero the timer runs onZeroTime, which brings this
                    // dialog back for the next team.
                    graphicTimer.startDown(TIME_TO_PLAY, 100, onZeroTime);
                }
            })
            .create();

        readyDialog.show();
        // The button exists only after show(), so its text size is set afterwards.
        readyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(20);
    }

    private void showWinDialog() {
        // Stopping first ends the countdown, also across onPause and onResume, so onZeroTime cannot
        // open a turn dialog under the win dialog.
        graphicTimer.stop();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.team_won_msg, scoreTextViews[teamPlayingIndex].getTag()))
                .setCancelable(false)
                .setPositiveButton("Finish", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        GameActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    private Runnable onZeroTime = new Runnable() {
        @Override
        public void run() {
            showNewTurnDialog();
        }
    };

    /**
     * Layout click handler. The score is pre-incremented, so the new value is both shown and
     * tested. Scores only rise here, so the equality test catches the pass that reaches the
     * target; with a target of 15, the pass that makes 15 wins.
     */
    public void onPassPress(View view) {
        scoreTextViews[teamPlayingIndex].setText(getString(
                R.string.team_score_text, scoreTextViews[teamPlayingIndex].getTag(),
                ++scores[teamPlayingIndex]));

        if (scores[teamPlayingIndex] == SCORE_TO_WIN) {

            showWinDialog();

        } else {
            loadNextWord();
        }
    }

    /**
     * Layout click handler: takes a point from the current team with no lower bound and moves to
     * the next card without ending the turn.
     */
    public void onFailPress(View view) {
        scoreTextViews[teamPlayingIndex].setText(getString(
                R.string.team_score_text,
                scoreTextViews[teamPlayingIndex].getTag(), --scores[teamPlayingIndex]));

        loadNextWord();
    }

    @Override
    protected void onPause() {
        Wrapper.onPause(this);
        // Freezes the countdown while the activity is in the background; onResume continues it
        // from the same remaining time.
        graphicTimer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        graphicTimer.resume();
        super.onResume();

        Wrapper.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Wrapper.onStart(this);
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
