/*
 * Drives the app through Robolectric from its launcher entry: the main menu, the rules screen, the
 * options screen and the hand-off to the game, plus a check that the generated R ids agree with
 * runtime resource lookup. launch and next are the entry helpers that other test classes reuse.
 * launch builds whatever activity the package's launch intent names. next takes the intent that an
 * activity just started and builds its target with that intent, so extras reach it. openOptions
 * chains the two to reach the options screen, and assertShows and assertBanner check what a screen
 * displays and where the banner holder sits.
 */
package com.selneza.TabGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Starts the app as a tap on its icon does: the package manager's launch intent. */
    static Activity launch() throws ClassNotFoundException {
        // The activity class is read from the launch intent rather than named, so the test follows
        // whatever the manifest marks as the launcher; setup() then runs create, start and resume
        // and makes the activity visible.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selneza.TabGame");
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Starts the activity that the given one asked for, checking that it is of the given type. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so each started activity is consumed
        // once; with none left it returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the captured intent hands the target its extras, which GameActivityTest
        // relies on for the chosen options.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void assertShows(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window, so the text may sit in any view; the framework matches text
        // by containment, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(
                found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    private static void assertBanner(Activity activity, int width, int height) {
        // The cast requires the holder's parent to be a RelativeLayout; the rules array is indexed
        // by verb, and RelativeLayout.TRUE marks a rule as set.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                activity.findViewById(R.id.bannerPlaceholder).getLayoutParams();
        assertEquals(width, lp.width);
        assertEquals(height, lp.height);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
    }

    @Test
    public void resourceIdsMatchR() throws IllegalAccessException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Walks each nested R class, such as id or string, and requires every static field's value
        // to equal the id that a lookup by name finds at run time; a mismatch fails with the field
        // name as the message.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue; // a field of Robolectric's own
                }
                assertEquals(field.getName(), field.getInt(null),
                        res.getIdentifier(field.getName(), type.getSimpleName(), "com.selneza.TabGame"));
            }
        }
    }

    @Test
    public void launcherOpensTheMainMenu() throws Exception {
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        Button play = main.findViewById(R.id.button_play);
        Button rules = main.findViewById(R.id.button_rules);
        assertEquals(main.getString(R.string.play_button_text), play.getText().toString());
        assertEquals(main.getString(R.string.rules_button_text), rules.getText().toString());
        // A typeface other than Typeface.DEFAULT shows that a custom font was applied, and both
        // buttons must share it.
        assertNotEquals(Typeface.DEFAULT, play.getTypeface());
        assertEquals(play.getTypeface(), rules.getTypeface());
        // On the default test screen the banner holder must be 320 by 50, bottom-aligned and
        // centred.
        assertBanner(main, 320, 50);
    }

    @Test
    public void rulesButtonShowsTheRules() throws Exception {
        Activity main = launch();
        // The click only records the started intent; next() turns it into the RulesActivity, which
        // must show both the header and the rules text.
        main.findViewById(R.id.button_rules).performClick();
        RulesActivity rules = next(main, RulesActivity.class).get();
        assertShows(rules, R.string.rules_header);
        assertShows(rules, R.string.rules_text);
    }

    /** Opens the options screen from the main menu's Play button. */
    static ActivityController<OptionsActivity> openOptions() throws ClassNotFoundException {
        // Shared with GameActivityTest, which starts every game from here.
        Activity main = launch();
        main.findViewById(R.id.button_play).performClick();
        return next(main, OptionsActivity.class);
    }

    @Test
    public void optionsChangeStopAtTheMinimumsAndAreSaved() throws Exception {
        ActivityController<OptionsActivity> controller = openOptions();
        TextView roundTime = controller.get().findViewById(R.id.round_time);
        TextView points = controller.get().findViewById(R.id.points_to_win);
        assertEquals("20", roundTime.getText().toString());
        assertEquals("20", points.getText().toString());

        // Each value stands between its "-" and "+" buttons.
        ViewGroup roundTimeRow = (ViewGroup) roundTime.getParent();
        ViewGroup pointsRow = (ViewGroup) points.getParent();
        // After 25 presses of "-" each value must rest at its floor, 10 for round time and 1 for
        // points, and not go below it.
        for (int i = 0; i < 25; i++) {
            roundTimeRow.getChildAt(0).performClick();
            pointsRow.getChildAt(0).performClick();
        }
        assertEquals("10", roundTime.getText().toString());
        assertEquals("1", points.getText().toString());
        // Child 2 is "+": one press takes round time from 10 to 11, and two take points from 1 to
        // 3.
        roundTimeRow.getChildAt(2).performClick();
        pointsRow.getChildAt(2).performClick();
        pointsRow.getChildAt(2).performClick();

        // pause() must be enough to save the values: a fresh OptionsActivity, built with no
        // intent, reads back 11 and 3.
        controller.pause();
        OptionsActivity again = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals("11", ((TextView) again.findViewById(R.id.round_time)).getText().toString());
        assertEquals("3", ((TextView) again.findViewById(R.id.points_to_win)).getText().toString());
    }

    @Test
    public void startOpensTheGameWithTheOptions() throws Exception {
        OptionsActivity options = openOptions().get();
        // The handler is called directly with a null view, so the test relies on it ignoring its
        // argument; round time goes from 20 to 21 while points stay at 20.
        options.roundTimeUp(null);
        options.findViewById(R.id.start_button).performClick();
        Intent start = shadowOf(options).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), start.getComponent().getClassName());
        // A default of 0 makes a missing extra fail instead of matching the expected value.
        assertEquals(21, start.getIntExtra(OptionsActivity.EXTRA_NAME_ROUND_TIME, 0));
        assertEquals(20, start.getIntExtra(OptionsActivity.EXTRA_NAME_POINTS_TO_WIN, 0));
    }

    @Test
    @Config(qualifiers = "w720dp-h400dp")
    public void bannerHolderTakesTheShorterSide() {
        // On a 720 by 400 dp screen the holder must take 400, the shorter side, as its width, with
        // a height of 62.
        assertBanner(Robolectric.buildActivity(RulesActivity.class).setup().get(), 400, 62);
    }
}
