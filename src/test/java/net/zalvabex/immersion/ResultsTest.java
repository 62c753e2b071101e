/*
 * Checks ResultActivity's two tabs against stored times for size 5. On the Grid tab it checks the
 * adapter cells and text size. On the Graph tab it checks the summary texts and the colours drawn
 * in the graph. It also checks that switching tabs, and leaving and coming back, rebuild the
 * views.
 */
package net.zalvabex.immersion;

import static net.zalvabex.immersion.Play.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void gridAndGraphTabsShowTheStoredTimes() {
        // Three table times for size 5 give 3 × 5 = 15 cells, five columns per row.
        settings("SizeInt", "5", "Table05", "400 500 600", "Training05", "3000 2500",
                "AllBest05", "2600 2500", "AllAvg05", "2800 2600");
        ActivityController<ResultActivity> results = start(ResultActivity.class);
        ResultActivity a = results.get();
        assertEquals(ImmersionApplication.width, a.getResources().getDisplayMetrics().widthPixels);
        assertEquals(ImmersionApplication.height, a.getResources().getDisplayMetrics().heightPixels);

        GridView grid = table(a);
        assertEquals(3 * 5, grid.getAdapter().getCount());
        String[] row = new String[5];
        // Cells 5 to 9 form the second row. Its 0.50 is the second time, 500 ms, shown in seconds
        // with two decimals.
        for (int c = 0; c < 5; c++) row[c] = text(grid.getAdapter().getView(5 + c, null, grid));
        assertArrayEquals(new String[] {"2", "0.50", "2.5", "2.5", "2.6"}, row);
        assertEquals(a.getResources().getDimension(R.dimen.cell_midtextsize),
                ((TextView) grid.getAdapter().getView(0, null, grid)).getTextSize(), 0.5f);

        a.getActionBar().selectTab(a.tabGraph);
        idle(100);
        // 1.5 is the table total, 400 + 500 + 600 = 1500 ms. 2.7 is the mean of the stored
        // averages, (2800 + 2600) / 2.
        assertEquals("2.5", text(a.findViewById(R.id.tvSesBestTime)));
        assertEquals("2.7", text(a.findViewById(R.id.tvAllAvgTime)));
        assertEquals("1.5", text(a.findViewById(R.id.tvLastBestTime)));
        View graph = a.findViewById(R.id.vGraph);
        Bitmap b = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(b));
        // Each of the four colours must appear in at least one pixel, which native graphics mode
        // makes real.
        for (int color : new int[] {Color.RED, Color.YELLOW, Color.BLUE, Color.GREEN})
            assertTrue(Integer.toHexString(color), drawn(b, color));

        a.getActionBar().selectTab(a.tabGrid);
        idle(100);
        // Showing the Grid tab removes the graph view.
        assertNull(a.findViewById(R.id.vGraph));
        assertTrue(table(a) instanceof GridView);

        // After a stop and restart, both tabs must be rebuilt with the same 15 cells and the graph
        // view.
        leaveAndComeBack(results);
        assertEquals(3 * 5, table(a).getAdapter().getCount());
        a.getActionBar().selectTab(a.tabGraph);
        idle(100);
        assertNotNull(a.findViewById(R.id.vGraph));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString().trim();
    }

    /**
     * Scans every pixel for an exact ARGB match, so blended edge pixels do not count.
     */
    private static boolean drawn(Bitmap b, int color) {
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == color) return true;
        return false;
    }
}
