/*
 * Robolectric tests of the settings screen. The first sets every list and checkbox preference on
 * the fragment tagged "SET" and checks the summaries shown. After pausing the settings activity,
 * it checks that the shared ImmersionApplication.fulldata and a newly started game follow those
 * choices. The second finds the ClearData row, answers its dialog with the negative button and
 * then the positive one. It checks that the seeded training results survive the first answer and
 * are gone after the second, in memory, in preferences and on the result screen.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowSummariesAndTheGameFollowsThem() {
        settings();
        ActivityController<SettingsActivity> c = start(SettingsActivity.class);
        PrefFragment f = (PrefFragment) c.get().getFragmentManager().findFragmentByTag("SET");
        // Each pair is a preference key and a chosen value; values are strings because
        // ListPreference keeps its entry values as text.
        String[][] choices = {{"SizeInt", "3"}, {"ModeInt", "1"}, {"OriInt", "1"}, {"ThemeInt", "1"},
                {"SoundFB", "2"}, {"AfterFinish", "1"}};
        for (String[] kv : choices) ((ListPreference) f.findPreference(kv[0])).setValue(kv[1]);
        ((CheckBoxPreference) f.findPreference("VibroFBBool")).setChecked(true);
        ((CheckBoxPreference) f.findPreference("UseLB")).setChecked(true);

        // The size summary is built from the value, so size 3 reads "3 x 3 = 9".
        assertEquals("3 x 3 = 9", f.findPreference("SizeInt").getSummary());
        // The other list summaries are the resource array entry at the chosen index, so value 1
        // shows entry 1 of the array.
        assertEquals(f.getResources().getStringArray(R.array.modes)[1], f.findPreference("ModeInt").getSummary());
        assertEquals(f.getResources().getStringArray(R.array.theme)[1], f.findPreference("ThemeInt").getSummary());
        assertEquals(f.getResources().getStringArray(R.array.sound)[2], f.findPreference("SoundFB").getSummary());
        assertEquals(f.getResources().getStringArray(R.array.afterfinish)[1], f.findPreference("AfterFinish").getSummary());

        // The checks on fulldata below expect pausing to have carried the choices into it.
        c.pause();
        ImmersionData d = ImmersionApplication.fulldata;
        assertEquals(3, d.GetSize());
        assertEquals(1, d.GetMode());
        assertEquals(1, d.GetTheme());
        assertEquals(2, d.SoundFB);
        assertEquals(1, d.afterFinish);
        assertTrue(d.VibroFB & d.UseLB);

        GameActivity g = game();
        // OriInt 1 is expected to give landscape, and SizeInt 3 a grid of size 3.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, g.getRequestedOrientation());
        assertEquals(3, grid(g).Size);
        assertEquals(View.VISIBLE, g.findViewById(R.id.buttonStart).getVisibility());   // eye mode: Done
    }

    @Test
    public void clearDataAsksAndYesEmptiesTheResults() {
        // The two space-separated values under Training05 are what dvTraining later counts as 2.
        settings("Training05", "3000 2500", "AllBest05", "2500");
        ActivityController<SettingsActivity> c = start(SettingsActivity.class);
        PrefFragment f = (PrefFragment) c.get().getFragmentManager().findFragmentByTag("SET");
        // The click has to go through a ListView position, so the loop scans the adapter for the
        // ClearData preference object itself.
        ListView list = f.getView().findViewById(android.R.id.list);
        int pos = 0;
        while (list.getAdapter().getItem(pos) != f.findPreference("ClearData")) pos++;

        list.performItemClick(null, pos, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        // The negative answer keeps both seeded results.
        assertEquals(2, ImmersionApplication.fulldata.dvTraining.Count);

        list.performItemClick(null, pos, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(0, ImmersionApplication.fulldata.dvTraining.Count);
        // The positive answer clears both the in-memory list and the stored key.
        assertFalse(prefs().contains("Training05"));

        // A freshly started result screen shows no rows either.
        assertEquals(0, table(start(ResultActivity.class).get()).getAdapter().getCount());
    }
}
