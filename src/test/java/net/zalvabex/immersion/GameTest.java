/*
 * Robolectric tests of GameActivity, driven through Play's helpers. They cover the start screen on
 * a first run, finger rounds tapped in order, eye rounds ended with the Done button, the stop
 * button's reshuffle and long press, font tuning, and the landscape bar. Each test stores settings
 * and starts the activity. It then advances the main looper past the countdown and inspects the
 * grid, the stored tables and the next started activity.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void firstRunShowsStartScreenUntilDontShowAgain() {
        // No settings are stored here, so the no-show flag is absent and the start fragment is
        // expected, showing the start topic's help text.
        GameActivity a = start(GameActivity.class).get();
        assertNotNull(a.getFragmentManager().findFragmentByTag(GameActivity.FRAGMENT_START_TAG));
        assertEquals(a.getResources().getStringArray(R.array.helps)[ImmersionApplication.TOPICSTART],
                ((TextView) a.findViewById(R.id.tvStartHelp)).getText().toString());

        // Checking the box stores the no-show choice. Go calls StartFragmentDone, after which the
        // grid and all three menu items must be present.
        a.findViewById(R.id.cbNoShow).performClick();
        a.findViewById(R.id.btnStartGo).performClick();
        idle(2000);
        assertNull(a.getFragmentManager().findFragmentByTag(GameActivity.FRAGMENT_START_TAG));
        assertNotNull(grid(a));
        assertTrue(a.menu_item_result.isVisible() & a.menu_item_settings.isVisible() & a.menu_item_help.isVisible());

        // A fresh ImmersionData reads the no-show choice back, as a new process would, so the next
        // activity must go straight to the game fragment.
        ImmersionApplication.fulldata = new ImmersionData(a);   // the app's next start
        GameActivity next = start(GameActivity.class).get();
        assertNull(next.getFragmentManager().findFragmentByTag(GameActivity.FRAGMENT_START_TAG));
        assertNotNull(next.getFragmentManager().findFragmentByTag(GameActivity.FRAGMENT_GAME_TAG));
    }

    @Test
    public void fingerRoundInOrderOpensResults() {
        settings("SizeInt", "2");
        GameActivity a = start(GameActivity.class).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAnim).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.LinLay)).getChildCount());
        // Two seconds of looper time end the countdown and add the grid to LinLay.
        idle(2000);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tvAnim).getVisibility());

        tap(a, 2);   // out of order: nothing
        assertEquals(0, ImmersionApplication.fulldata.dvTable.Count);
        // A 2 × 2 round taps 1 to 4. Each correct tap adds one table entry, and the finished round
        // adds one training entry and stores Table02. With default settings the results screen
        // then opens.
        round(a);
        assertEquals(4, ImmersionApplication.fulldata.dvTable.Count);
        assertEquals(1, ImmersionApplication.fulldata.dvTraining.Count);
        assertNotEquals("", prefs().getString("Table02", ""));
        assertEquals(ResultActivity.class.getName(), started(a));
    }

    @Test
    public void fingerRoundWithNextStartsTheNextCountdown() {
        // With AfterFinish set to 1, a finished round starts the next countdown instead of opening
        // results. After that countdown, tapping 1 starts a fresh table with one entry.
        settings("SizeInt", "2", "AfterFinish", "1");
        GameActivity a = game();
        round(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(1, ImmersionApplication.fulldata.dvTraining.Count);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAnim).getVisibility());
        idle(2000);
        tap(a, 1);
        assertEquals(1, ImmersionApplication.fulldata.dvTable.Count);
    }

    @Test
    public void eyeRoundIgnoresTouchesAndEarlyDone() throws Exception {
        // ModeInt 1 makes the start button read Done, and taps on cells record nothing.
        settings("SizeInt", "4", "ModeInt", "1");
        GameActivity a = game();
        Button done = a.findViewById(R.id.buttonStart);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(a.getString(R.string.btn_done), done.getText().toString());

        tap(a, 1);
        assertEquals(0, ImmersionApplication.fulldata.dvTable.Count);
        done.performClick();   // before MinTime (4 x 4 x 4 x 16 ms)
        assertNull(shadowOf(a).getNextStartedActivity());

        // 1100 ms of real time passes MinTime, which is 4 × 4 × 4 × 16 = 1024 ms, so Done now ends
        // the round.
        Thread.sleep(1100);
        done.performClick();
        assertEquals(1, ImmersionApplication.fulldata.dvTraining.Count);
        assertEquals(ResultActivity.class.getName(), started(a));
    }

    @Test
    public void stopReshufflesAndRestartsLongPressOpensResults() {
        settings("SizeInt", "6");
        GameActivity a = game();
        // Size 6 gives 36 cells, so a reshuffle that keeps the old order is very unlikely and the
        // inequality check holds.
        int[] before = grid(a).mButtons.clone();
        tap(a, 1);
        // Stop reshuffles the grid, clears the table and makes 1 the next expected number again.
        a.findViewById(R.id.buttonStop).performClick();
        assertFalse(java.util.Arrays.equals(before, grid(a).mButtons));
        assertEquals(0, ImmersionApplication.fulldata.dvTable.Count);
        tap(a, 1);   // the order starts again from 1
        assertEquals(1, ImmersionApplication.fulldata.dvTable.Count);
        shadowOf(a).clickMenuItem(R.id.menu_item_tuning);
        a.findViewById(R.id.buttonStop).performClick();   // with tuning on: a countdown first
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAnim).getVisibility());

        // A long press on stop opens the results screen.
        a.findViewById(R.id.buttonStop).performLongClick();
        assertEquals(ResultActivity.class.getName(), started(a));
    }

    @Test
    public void fontTuningChangesTextSizePerSizeAndGridTapLeavesIt() {
        settings("SizeInt", "3");
        GameActivity a = start(GameActivity.class).get();
        shadowOf(a).clickMenuItem(R.id.menu_item_tuning);
        // Pressing plus during the countdown, with no grid yet, must not fail. The text size is
        // read only once the grid exists.
        a.findViewById(R.id.zoomGamePlus).performClick();   // in the countdown: no grid yet
        idle(2000);
        int size = grid(a).GetTextSize();
        shadowOf(a).clickMenuItem(R.id.menu_item_tuning);
        assertEquals(View.VISIBLE, a.findViewById(R.id.zoomGamePlus).getVisibility());

        // Plus enlarges the grid text and minus shrinks it. The factor is stored as a string under
        // a key ending in the size, FontGameNewK3 for 3 × 3.
        a.findViewById(R.id.zoomGamePlus).performClick();
        int bigger = grid(a).GetTextSize();
        assertTrue(bigger > size);
        a.findViewById(R.id.zoomGameMinus).performClick();
        assertTrue(grid(a).GetTextSize() < bigger);
        assertEquals(Float.toString(ImmersionApplication.fulldata.fontGameK), prefs().getString("FontGameNewK3", null));

        // A tap on the grid leaves tuning: the zoom buttons hide and the countdown shows again.
        tap(a, 1);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.zoomGamePlus).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvAnim).getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBarOpensResultZoomSettingsAndHelp() {
        // OriInt 1 with the land qualifier hides the action bar and shows the activity's own bar.
        // Its zoom button shows the zoom controls, and its other three buttons open results,
        // settings and help.
        settings("OriInt", "1");
        GameActivity a = game();
        assertFalse(a.getActionBar().isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.abLand).getVisibility());

        a.findViewById(R.id.btnLandGame_Zoom).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.zoomGameMinus).getVisibility());
        int[] buttons = {R.id.btnLandGame_Result, R.id.btnLandGame_Pref, R.id.btnLandGame_Help};
        Class<?>[] screens = {ResultActivity.class, SettingsActivity.class, HelpActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(a));
        }
    }
}
