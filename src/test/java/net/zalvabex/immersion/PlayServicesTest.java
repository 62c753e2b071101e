/*
 * Tests the Play Games and Analytics paths through the log lines they write. A new best is
 * submitted to the size's leaderboard and buffered in preferences. The first start of a session
 * sends custom dimensions and a Session event. A failed connection shows an error dialog.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {

    @Test
    public void newBestIsSubmittedAndItsLeaderboardShownBeforeResults() {
        // UseLB is stored as a boolean, apart from settings(), which writes only strings.
        prefs().edit().putBoolean("UseLB", true).commit();
        settings("SizeInt", "3");
        GameActivity a = game();
        round(a);
        int sum = ImmersionApplication.fulldata.dvTable.Sum;
        // The submitted score is the table's Sum, and the leaderboard id carries the size:
        // schulte_3x3 for size 3.
        assertTrue(log("Games").contains("submitScore schulte_3x3 " + sum));

        // started activities come back latest first: the results, then the leaderboard before them
        assertEquals(ResultActivity.class.getName(), started(a));
        assertEquals("schulte_3x3", shadowOf(a).getNextStartedActivity().getStringExtra("leaderboardId"));
        // The buffer keeps the best sum under All and the last submitted sum under Submitted.
        SharedPreferences lb = a.getSharedPreferences("LBBuffer.schulte_3x3", Context.MODE_PRIVATE);
        assertEquals(Integer.toString(sum), lb.getString("All", null));
        assertEquals(Integer.toString(sum), lb.getString("Submitted", null));

        // A slower time, sum + 1000, is neither stored under All nor logged as submitted.
        ImmersionApplication.getInstance().getLBBuffer(1).submitScore(a, sum + 1000);
        assertEquals(Integer.toString(sum), lb.getString("All", null));
        assertFalse(log("Games").contains(" " + (sum + 1000)));
    }

    @Test
    public void firstRoundOfASessionSendsDimensionsAndEvent() {
        settings("SizeInt", "4", "ThemeInt", "1", "AllBest04", "5000 4000");
        start(GameActivity.class);
        String hits = log("GAv4");
        // &cd01 is the size, &cd05 is the lower of the two stored AllBest04 times, 4000, and the
        // event label is the size again.
        assertTrue(hits, hits.contains("&cd01=4") && hits.contains("&cd03=3") && hits.contains("&cd04=1")
                && hits.contains("&cd05=4000") && hits.contains("&ec=Session") && hits.contains("&ea=Size")
                && hits.contains("&el=4"));

        ImmersionApplication.fulldata.PrepareAllData();   // the session has a result now
        ShadowLog.clear();
        start(GameActivity.class);
        // A start after the session already has a result sends no Analytics hits.
        assertEquals("", log("GAv4"));
    }

    @Test
    public void failedConnectionShowsItsErrorDialog() {
        GameActivity a = start(GameActivity.class).get();
        // The failure is handed in directly, and idle lets posted work run before the dialog
        // check.
        a.getGClient().onConnectionFailed(new ConnectionResult(2));
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String log(String tag) {
        // Joins the messages logged under the tag, one per line. The result is empty when there
        // are none.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }
}
