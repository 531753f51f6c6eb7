/*
 * Plays games on the GameActivity screen, each started from the main menu with the options left
 * untouched, so the game takes its settings from the options intent. The Before method reaches the
 * game and caches its timer, word and score views. Each test answers the Team 1 prepare dialog and
 * then drives the game by pressing pass and fail, answering dialogs and advancing the main
 * looper's clock. It then checks the scores, whose turn it is, the timer and which dialog is
 * showing.
 */
package com.selneza.TabGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A game started from the main menu with the default options: 20 s rounds, 20 points to win. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;
    private GraphicTimer timer;
    private TextView word;
    private TextView team1;
    private TextView team2;

    @Before
    public void startGame() throws Exception {
        Activity options = AppTest.openOptions().get();
        // next() builds the game with the start intent, so the round time and points extras reach
        // it.
        options.findViewById(R.id.start_button).performClick();
        controller = AppTest.next(options, GameActivity.class);
        game = controller.get();
        timer = game.findViewById(R.id.timer);
        word = game.findViewById(R.id.word_guessed);
        team1 = game.findViewById(R.id.team_score_1);
        team2 = game.findViewById(R.id.team_score_2);
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper before the test
        // looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Checks the latest dialog's title and presses its button. */
    private void answer(int titleId, Object team) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The expected title is the string resource formatted with the team name, such as "Team
        // 1", so the check also proves which team the dialog is for.
        assertEquals(game.getString(titleId, team), shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void assertPlaying(TextView team, TextView other, int colorId) {
        // Background level 1 with white text marks the playing team and level 0 with black text
        // the other; the word's background takes the playing team's colour.
        assertEquals(1, team.getBackground().getLevel());
        assertEquals(game.getColor(R.color.white_text_color), team.getCurrentTextColor());
        assertEquals(0, other.getBackground().getLevel());
        assertEquals(game.getColor(R.color.black_text_color), other.getCurrentTextColor());
        assertEquals(game.getColor(colorId),
                ((GradientDrawable) word.getBackground()).getColor().getDefaultColor());
    }

    private String words() throws IOException {
        // The whole raw word list, decoded with the platform's default charset, one card per line.
        return new String(game.getResources().openRawResource(R.raw.taboo).readAllBytes());
    }

    @Test
    public void readyStartsTheFirstTeamsTurn() throws IOException {
        answer(R.string.team_prepare_for_game_msg, "Team 1");
        assertPlaying(team1, team2, R.color.team_1_color);
        String taboo = ((TextView) game.findViewById(R.id.taboo_words)).getText().toString();
        // Taboo words are shown one per line, while the list stores them after the word and " - "
        // separated by commas, so swapping newlines for commas must rebuild a whole line of the
        // file.
        assertTrue(taboo.contains("\n"));
        assertTrue(words().contains(word.getText() + " - " + taboo.replace('\n', ',') + "\n"));
        // 20 s, the default round time, in milliseconds.
        assertEquals(20000, timer.getTime());
    }

    @Test
    public void passAndFailScoreAndTheWordsWrap() throws IOException {
        answer(R.string.team_prepare_for_game_msg, "Team 1");
        String first = word.getText().toString();
        click(game.findViewById(R.id.button_pass));
        // Pass adds one point and moves to another word.
        assertEquals("Team 1: 1", team1.getText().toString());
        assertNotEquals(first, word.getText().toString());
        // split drops the trailing empty string, so cards counts the lines. One pass and cards - 1
        // fails step through cards words and come back to the first, with each fail costing a
        // point: with 10 cards the score is 1 - 9 = -8, which is 2 - cards.
        int cards = words().split("\n").length;
        for (int i = 1; i < cards; i++) {
            click(game.findViewById(R.id.button_fail));
        }
        assertEquals("Team 1: " + (2 - cards), team1.getText().toString());
        assertEquals(first, word.getText().toString());
    }

    @Test
    public void turnsGoRoundAndTheTimerPausesWithTheGame() {
        answer(R.string.team_prepare_for_game_msg, "Team 1");
        passTime(5000);
        // Sixty seconds spent paused must not count against the turn.
        controller.pause();
        passTime(60000);
        controller.resume();
        controller.pause().resume(); // a brief pause as well: still one countdown
        // About 15 s are left: closing the dialog lets a few frames' milliseconds pass too.
        assertEquals(15000, timer.getTime(), 100);
        // The turn's end shows up as exactly one more dialog once the remaining 15 s run out: the
        // prepare dialog for Team 2.
        int dialogs = ShadowDialog.getShownDialogs().size();
        passTime(15000);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        answer(R.string.team_prepare_for_game_msg, "Team 2");
        assertPlaying(team2, team1, R.color.team_2_color);
        // A full 20 s turn for Team 2 hands play back to Team 1.
        passTime(20000);
        answer(R.string.team_prepare_for_game_msg, "Team 1");
        assertPlaying(team1, team2, R.color.team_1_color);
    }

    @Test
    public void reachingThePointsToWinEndsTheGame() {
        answer(R.string.team_prepare_for_game_msg, "Team 1");
        // Twenty passes give Team 1 the 20 points needed to win.
        for (int i = 0; i < 20; i++) {
            click(game.findViewById(R.id.button_pass));
        }
        AlertDialog won = (AlertDialog) ShadowDialog.getLatestDialog();
        // The timer must stop once the game is won: neither a pause and resume nor 60 more seconds
        // may change it, and no turn-end dialog may replace the win dialog.
        long left = timer.getTime();
        controller.pause().resume(); // leaving and coming back keeps the game over
        passTime(60000);
        assertEquals(left, timer.getTime());
        assertSame(won, ShadowDialog.getLatestDialog());
        answer(R.string.team_won_msg, "Team 1");
        // Confirming the win closes the game.
        assertTrue(game.isFinishing());
    }
}
