package net.zalvabex.immersion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does: settings stored before the start, the game and its grid. */
class Play {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ImmersionData.APP_DATA, Context.MODE_PRIVATE);
    }

    /** Stores settings as the settings screen does (key, value pairs), past the start screen. */
    static void settings(String... keyValues) {
        SharedPreferences.Editor ed = prefs().edit().putString(ImmersionData.APP_DATA_VERSION, "2")
                .putString(ImmersionData.APP_DATA_NOSHOW, "Y");
        for (int i = 0; i < keyValues.length; i += 2) ed.putString(keyValues[i], keyValues[i + 1]);
        ed.commit();
        ImmersionApplication.fulldata.load(RuntimeEnvironment.getApplication());   // as SettingsActivity.onPause
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        ImmersionApplication.StartScreenShowed = false;
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        idle(100);
        return c;
    }

    /** Leaves the screen (Home, or another screen over it) and comes back to it. */
    static void leaveAndComeBack(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        idle(100);
    }

    /** Starts the game and lets the countdown end. */
    static GameActivity game() {
        GameActivity a = start(GameActivity.class).get();
        idle(2000);
        return a;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ShulteGridDraw grid(Activity a) {
        ViewGroup ll = a.findViewById(R.id.LinLay);
        return (ShulteGridDraw) shadowOf(ll.getChildAt(0)).getOnTouchListener();
    }

    /** Taps the cell showing number, past the grid's 30 ms repeat filter. */
    static void tap(Activity a, int number) {
        ShulteGridDraw g = grid(a);
        int n = 0;
        while (g.mButtons[n] != number) n++;
        ViewGroup ll = a.findViewById(R.id.LinLay);
        float x = (ll.getWidth() - g.btnSize * g.Size) / 2 + (n % g.Size + 0.5f) * g.btnSize;
        float y = (ll.getHeight() - g.btnSize * g.Size) / 2 + (n / g.Size + 0.5f) * g.btnSize;
        try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            ll.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle(10);
    }

    /** Class name of the screen the activity started last. */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The results screen's Grid tab. */
    static GridView table(Activity a) {
        return (GridView) ((ViewGroup) a.findViewById(R.id.frm_result)).getChildAt(0);
    }

    static void round(Activity a) {
        for (int k = 1; k <= grid(a).Size2; k++) tap(a, k);
    }
}
