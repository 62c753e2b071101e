/*
 * Hosts the training screen. On each start it applies the theme and orientation kept in the shared
 * ImmersionApplication.fulldata and sets the layout. On resume it reloads that data and shows
 * either the start fragment or a fresh game fragment, which onPause removes again. getInstance
 * exposes the last created activity, whose public feedback methods vibrate, and whose Finish may
 * show a leaderboard before opening ResultActivity.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import fw.absActivity;

import ga.GTracker;

import gplay.LBBuffer;

import graph.CanvasView;
import graph.MultiGraph;

@SuppressLint({"ResourceAsColor", "DefaultLocale"})
public class GameActivity extends absActivity
{
    // Vibration timings in milliseconds
    private static final int dash = 150;
    private static final int short_gap = 20;
    private static final int medium_gap = 80;

    private static final int long_gap = 400;

    // Vibrator patterns alternate off and on durations, starting with a delay
    public static final long[] patternHello = {medium_gap, dash, long_gap, dash};

    // Four 10 ms pulses split by 2 ms pauses with no initial delay; a repeat index of -1 plays it
    // once.
    public static final long[] patternClick = {0, 10, 2, 10, 2, 10, 2, 10, 0};
    // Fallback of a single 1 ms pulse, used when playing patternClick throws.
    public static final long[] patternReset = {0, 1, 0};

    // A value of -1 means no theme is recorded yet; onStart compares later themes against it to
    // detect a change.
    private int lastTheme = -1;

    private byte ActivityState;
    private boolean vibrdone;
    private CanvasView sv;
    private MultiGraph mg;
    private Vibrator vibr;
    private Button StatTbl;

    private Button GraphStart;
    // Set in onCreate; getInstance returns null before any activity is created, and the latest one
    // after that.
    private static GameActivity instance;

    public GameActivity()
    {
        this.mStackLevel = 0;
    }

    public static final GameActivity getInstance()
    {
        return instance;
    }

  public void Finish()
  {
      if (ImmersionApplication.fulldata.UseLB) {
          // The leaderboard buffer index is the board size minus 2; e.g. size 5 uses buffer 3.
          LBBuffer lbb = ImmersionApplication.getInstance().getLBBuffer(ImmersionApplication.fulldata.GetSize() - 2);
          lbb.ShowLB(this);
      }

      SetResultMode();
  }

    public void Init()
    {
        // Everything here runs only when fulldata reports a new training; the greeting vibration
        // then plays at most once until MainInit clears vibrdone.
        if (ImmersionApplication.fulldata.NewTraining())
        {
            ImmersionApplication.fulldata.FixNewTraining();

            GASendNewTraining();

            // The greeting also requires the dev_allow_sounds boolean resource to be true; the
            // non-short-circuit & evaluates both sides.
            if (!this.vibrdone & getResources().getBoolean(R.bool.dev_allow_sounds))
            {
                vibrHello();
                vibrdone = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super pops a pending fragment transaction if there is one; finish then ends the activity
        // either way.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        instance = this;

        this.vibr = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Items are cached in fields and hidden while the start fragment is attached.
        menu_item_result = menu.findItem(R.id.menu_item_result);
        menu_item_settings = menu.findItem(R.id.menu_item_settings);
        menu_item_tuning = menu.findItem(R.id.menu_item_tuning);
        menu_item_help = menu.findItem(R.id.menu_item_help);

        FragmentManager frm = getFragmentManager();
        Fragment frag = frm.findFragmentByTag(FRAGMENT_START_TAG);

        menu_item_result.setVisible(frag == null);
        menu_item_help.setVisible(frag == null);
        menu_item_settings.setVisible(frag == null);
        menu_item_tuning.setVisible(frag == null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            // Tuning is handled here; other items go to the application's shared handler, then to
            // the superclass.
            case R.id.menu_item_tuning:
                SetTuningOn();

                return true;
        }

        if(ImmersionApplication.getInstance().onOptionsItemSelected(this, item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Data is saved before the game fragment is removed; onResume later adds a new one.
        ImmersionApplication.fulldata.Save();
        super.onPause();
        RemoveGameFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Data must be reloaded before the theme index is used for the background and by
        // ActivityInit.
        ImmersionApplication.fulldata.load(this);

        ImmersionApplication.idHelp = ImmersionApplication.TOPICMAIN;

        (findViewById(R.id.frm_main))
                .setBackgroundColor(ImmersionApplication.arrColorSet[ImmersionApplication.fulldata.GetTheme()].clGridBk);

        ActivityInit();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(ImmersionApplication.aThemes[ImmersionApplication.fulldata.GetTheme()]);
        // The stored orientation is flipped, 0 to 1 and 1 to 0, before it is requested; Android
        // uses 0 for landscape and 1 for portrait.
        setRequestedOrientation(1 - ImmersionApplication.fulldata.GetOri());
        setContentView(R.layout.activity_game);
        // The action bar is shown only in portrait.
        getActionBar().hide();
        if (ImmersionApplication.fulldata.GetOri() == ImmersionData.ORI_PORTRAIT)
        {
            getActionBar().show();
        }

        if (this.lastTheme == -1)
            this.lastTheme = ImmersionApplication.fulldata.GetTheme();
        else if (this.lastTheme != ImmersionApplication.fulldata.GetTheme())
        {
            this.lastTheme = ImmersionApplication.fulldata.GetTheme();

            // Toggle the orientation to force the activity to be recreated with the new theme
            setRequestedOrientation(ImmersionApplication.fulldata.GetOri());
            setRequestedOrientation(1 - ImmersionApplication.fulldata.GetOri());
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        ImmersionApplication.fulldata.Save();
    }


    public void soundClick()
    {
        // Click feedback here also goes to the vibrator, whenever sound feedback is not
        // PREF_SOUND_NO.
        if (ImmersionApplication.fulldata.SoundFB != ImmersionData.PREF_SOUND_NO) {
            try
            {
                vibr.vibrate(patternClick, -1);
            }
            catch (Exception e)
            {
                vibr.vibrate(patternReset, -1);
            }
        }
    }

    public void StartFragmentDone()
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment old_frag = getFragmentManager().findFragmentByTag(FRAGMENT_START_TAG);
        if (old_frag != null)
        {
            ft.remove(old_frag);
        }
        // Committed even when nothing was removed; StartScreenShowed then makes later resumes skip
        // the start screen.
        ft.commit();
        ImmersionApplication.StartScreenShowed = true;

        MainInit();
    }

    public void vibrClick()
    {
        if (ImmersionApplication.fulldata.VibroFB)
        {
            try
            {
                vibr.vibrate(patternClick, -1);
            }
            catch (Exception e)
            {
                vibr.vibrate(patternReset, -1);
            }
        }
    }

    public void vibrHello()
    {
        this.vibr.vibrate(patternHello, -1);
    }

    private void ActivityInit()
    {
        // The non-short-circuit | reads both flags; either one skips the start screen.
        if (ImmersionApplication.fulldata.NoShow | ImmersionApplication.StartScreenShowed) {
            MainInit();
        }
        else
        {
            // Without either flag, the Holo theme is set and the start fragment is added into
            // frm_main.
            setTheme(android.R.style.Theme_Holo);
            StartStart();
        }
    }

    private void GASendNewTraining()
    {
        // Five custom dimensions (size, mode, tsc, theme and the best minimum), then one session
        // event labelled with the size.
        GTracker.trkDM(this, GTracker.TrackerName.APP_TRACKER, ImmersionApplication.GADIM_SIZE, Integer.toString(ImmersionApplication.fulldata.GetSize()));
        GTracker.trkDM(this, GTracker.TrackerName.APP_TRACKER, ImmersionApplication.GADIM_MODE, Integer.toString(ImmersionApplication.fulldata.GetMode()));
        GTracker.trkDM(this, GTracker.TrackerName.APP_TRACKER, ImmersionApplication.GADIM_TSC, Integer.toString(ImmersionApplication.fulldata.tsc));
        GTracker.trkDM(this, GTracker.TrackerName.APP_TRACKER, ImmersionApplication.GADIM_THEME, Integer.toString(ImmersionApplication.fulldata.GetTheme()));
        GTracker.trkDM(this, GTracker.TrackerName.APP_TRACKER, ImmersionApplication.GADIM_ALLBEST, Integer.toString(ImmersionApplication.fulldata.dvAllBest.Min));

        GTracker.trkEvent(this, GTracker.TrackerName.APP_TRACKER,
                R.string.event_category_session, R.string.event_action_size, Integer.toString(ImmersionApplication.fulldata.GetSize()));
    }

    private void MainInit()
    {
        SetGameMode();
        // vibrdone is cleared so Init can greet again for a new training.
        this.vibrdone = false;
        Init();
    }

    private FragmentTransaction RemoveGameFragment()
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        GameFragment old_frag = null;
        try
        {
            // Lookup and cast failures are ignored, leaving old_frag null so nothing is committed.
            old_frag = (GameFragment)getFragmentManager().findFragmentByTag(FRAGMENT_GAME_TAG);
        }
        catch (Exception ignored)
        {
        }
        if (old_frag != null)
        {
            try
            {
                // Added to the back stack, so back can restore the removed fragment.
                ft.addToBackStack(null);
                ft.remove(old_frag);
            }
            catch (Exception ignored)
            {
            }
            ft.commit();
        }

        // Returns the transaction, which was committed only when a game fragment was found.
        return ft;
    }

    private void SetGameMode()
    {
        // Any old game fragment is removed first, in its own transaction, so only one fragment
        // carries the GAME tag.
        RemoveGameFragment();

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        GameFragment gameFragment = new GameFragment();
        ft.add(R.id.frm_main, gameFragment, FRAGMENT_GAME_TAG);
        ft.show(gameFragment);

        ft.commit();
    }

    private void SetResultMode()
    {
        // Results are prepared before ResultActivity opens.
        ImmersionApplication.fulldata.PrepareAllData();
        startActivity(new Intent(getBaseContext(), ResultActivity.class));
    }

    private void StartStart()
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment startFragment = new StartFragment();
        // The START tag is what onCreateOptionsMenu and StartFragmentDone look up.
        fragmentTransaction.add(R.id.frm_main, startFragment, FRAGMENT_START_TAG);
        fragmentTransaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    void SetTuningOn()
    {
        // A game fragment must be attached under FRAGMENT_GAME_TAG, otherwise gf is null.
        GameFragment gf = (GameFragment)getFragmentManager().findFragmentByTag(FRAGMENT_GAME_TAG);
        gf.SetTuningOn();
    }

    // Filled in onCreateOptionsMenu; null until the menu is first created.
    MenuItem menu_item_result;
    MenuItem menu_item_settings;
    MenuItem menu_item_tuning;
    MenuItem menu_item_help;

    static final String FRAGMENT_GAME_TAG = "GAME";
    static final String FRAGMENT_START_TAG = "START";
    private final int mStackLevel;

}
