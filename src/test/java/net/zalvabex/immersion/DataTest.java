/*
 * Robolectric tests of ImmersionData's stored state. They cover counting training sessions from
 * the stored best lists, moving older preference keys to newer ones, and how PrepareAllData folds
 * each table total into the training, best and average lists.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trainingCounterIsCountedOnceOverAllSizesThenReadBack() {
        // Two times stored for size 10 and one for size 12 give the expected count of 3.
        settings("AllBest010", "3000 2000", "AllBest12", "400");
        ImmersionData d = new ImmersionData(app);
        assertEquals(3, d.tsc);
        d.FixNewTraining();
        // A fresh ImmersionData rereads the preferences, so this checks that FixNewTraining stored
        // the raised count.
        assertEquals(4, new ImmersionData(app).tsc);
    }

    @Test
    public void olderSettingsMoveToTheNewKeysOnTheFirstRun() {
        prefs().edit().putString("ImmersionPrefs_Size", "4").putString("ImmersionPrefs_Th", "1")
                .putString("Mode", "1").putString("Ori", "1").commit();
        ImmersionData d = new ImmersionData(app);
        assertEquals(4, d.GetSize());
        assertEquals("4", prefs().getString("SizeInt", null));
        assertEquals("1", prefs().getString("ThemeInt", null));
        d.saveBaseData();
        ImmersionData next = new ImmersionData(app);
        assertEquals(4, next.GetSize());
        assertEquals(1, next.GetMode());
        assertEquals(1, next.GetOri());
        assertTrue(next.VibroFB);   // "Y" by default under the older key

        // Flipping the flag and reading it through a new instance checks that setVibroFB writes
        // the value through to preferences.
        next.setVibroFB(!next.VibroFB);
        assertEquals(next.VibroFB, new ImmersionData(app).VibroFB);
    }

    @Test
    public void sessionTotalsAppendBestAndAverageOnlyOnANewSession() {
        settings("SizeInt", "2");
        ImmersionData d = ImmersionApplication.fulldata;
        int[] totals = {1000, 800, 50};   // 50 ms is under MinTime for 2 x 2
        // Totals of 1000 and 800 count as two sessions, and 50 is dropped, so Training has 2
        // entries. The best list holds one entry, 800, and the average is (1000 + 800) / 2 = 900.
        for (int t : totals) {
            d.dvTable.Sum = t;
            d.PrepareAllData();
        }
        assertEquals(2, d.dvTraining.Count);
        assertEquals(1, d.dvAllBest.Count);
        assertEquals(800, d.dvAllBest.Min);
        assertEquals(900, d.dvAllAvg.DataArray[0]);
        d.dvTable.Sum = 1500;   // the session average rises to 1100
        // After this call, (1000 + 800 + 1500) / 3 = 1100 is the list's Min. So the earlier 900
        // was replaced for the same session, not appended.
        d.PrepareAllData();
        assertEquals(1100, d.dvAllAvg.Min);
    }
}
