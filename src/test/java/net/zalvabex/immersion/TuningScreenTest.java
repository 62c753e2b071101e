/*
 * Robolectric test of the floating tuning screen. Two plus clicks and one minus click move the
 * shown value from 0 to 1. The value then survives the same activity leaving and coming back, and
 * also a new instance started from scratch, so it is kept outside any one activity.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TuningScreenTest {

    @Test
    public void plusAndMinusChangeTheKeptValue() {
        ActivityController<ImmersionTuningActivity> c = start(ImmersionTuningActivity.class);
        Activity a = c.get();
        assertTrue(a.getWindow().isFloating());
        assertEquals(a.getString(R.string.app_name), text(a, R.id.tvPMTitle));
        assertEquals("0", text(a, R.id.tvPMValue));
        a.findViewById(R.id.btnPMPlus).performClick();
        a.findViewById(R.id.btnPMPlus).performClick();
        a.findViewById(R.id.btnPMMinus).performClick();
        assertEquals("1", text(a, R.id.tvPMValue));

        // This checks that the value outlasts the activity's own pause and resume, not just that
        // it sits in its view.
        leaveAndComeBack(c);
        assertEquals("1", text(a, R.id.tvPMValue));

        Activity again = start(ImmersionTuningActivity.class).get();
        assertEquals("1", text(again, R.id.tvPMValue));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
