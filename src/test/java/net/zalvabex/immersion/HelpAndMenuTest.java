/*
 * Tests HelpActivity's topic paging, and checks that the menu items of the game and results
 * screens open the expected screens.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpAndMenuTest {

    @Test
    public void helpTopicsWrapAroundBothWays() {
        ImmersionApplication.idHelp = ImmersionApplication.TOPICMAIN;
        // The topics are checked after the screen has been left and resumed, so paging must still
        // work on a resumed activity.
        ActivityController<HelpActivity> c = start(HelpActivity.class);
        leaveAndComeBack(c);
        HelpActivity a = c.get();
        String[] topics = a.getResources().getStringArray(R.array.topics);
        String[] helps = a.getResources().getStringArray(R.array.helps);
        assertEquals(topics.length, helps.length);
        int[] clicks = {R.id.btn_NextTopic, R.id.btn_NextTopic, R.id.btn_PrevTopic, R.id.btn_PrevTopic};
        // Starting from TOPICMAIN, the expected indices 2, 0, 2, 1 show next wrapping from the
        // last topic to the first and previous wrapping back. This assumes three topics, with
        // TOPICMAIN at index 1.
        int[] shown = {2, 0, 2, 1};
        for (int i = 0; i < clicks.length; i++) {
            a.findViewById(clicks[i]).performClick();
            assertEquals(topics[shown[i]], ((TextView) a.findViewById(R.id.tvHelpTopic)).getText().toString());
            assertEquals(helps[shown[i]], ((TextView) a.findViewById(R.id.TextView_HelpText)).getText().toString());
        }
    }

    @Test
    public void menusOpenResultSettingsAndHelp() {
        settings();
        GameActivity g = game();
        assertOpens(g, R.id.menu_item_result, ResultActivity.class);
        assertOpens(g, R.id.menu_item_settings, SettingsActivity.class);
        assertOpens(g, R.id.menu_item_help, HelpActivity.class);

        ResultActivity r = start(ResultActivity.class).get();
        assertOpens(r, R.id.menu_item_help, HelpActivity.class);
        assertOpens(r, R.id.menu_item_settings, SettingsActivity.class);
        assertTrue(r.isFinishing());
    }

    /**
     * Clicks a menu item and checks the class of the next started activity. Each call takes one
     * entry from the shadow's queue of started activities.
     */
    private static void assertOpens(Activity a, int item, Class<?> screen) {
        shadowOf(a).clickMenuItem(item);
        assertEquals(screen.getName(), started(a));
    }
}
