/*
 * Holds process-wide state for the app: the ImmersionData created in onCreate and read statically
 * by the screens, the color sets and theme resource tables indexed by theme number, the help topic
 * index, and leaderboard buffers made on first use. It also offers one options-menu handler that
 * activities call with themselves.
 */
package net.zalvabex.immersion;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import fw.absApplication;

import gplay.FBFinder;
import gplay.LBBuffer;

public class ImmersionApplication extends absApplication {

    public static final String TAG = "ImmersionDebug";
    
    public static final String EXTRAHELP = "ImmersionExtraHelp";
    
    public static final int TOPICSTART = 0;
    public static final int TOPICMAIN  = 1;
    public static final int TOPICRES   = 2;
    
    /**
     * Current help topic, read and changed by HelpFragment.
     */
    public static int idHelp = ImmersionApplication.TOPICSTART;      
    
    public static final String GADIM_SIZE   = "&cd01";
    public static final String GADIM_MODE   = "&cd02";
    public static final String GADIM_TSC    = "&cd03"; // Training Solution Counter
    public static final String GADIM_THEME  = "&cd04";
    public static final String GADIM_ALLBEST= "&cd05";
    
    public static final String GAMET_SIZE   = "&cd02";
    
    public static ColorSet[] arrColorSet;
    
    /**
     * aThemes, aThemesFS and aBtnBkg run in parallel, each with one entry for theme index 0 and
     * one for theme index 1.
     */
    public static final int[] aThemes = {
    	R.style.Minimalism,
    	R.style.Caramel
    };

    public static final int[] aThemesFS = {
    	R.style.MinimalismFullscreen,
    	R.style.CaramelFullscreen
    };
    
    public static final int[] aBtnBkg = {
    	R.drawable.minimalism_control_btn,
    	R.drawable.caramel_control_btn
    };
    
    // ==============================================================================
    
	public static ImmersionData fulldata;
	static boolean StartScreenShowed = false;

	/**
	 * One slot per leaderboard; getLBBuffer fills a slot on its first request.
	 */
	private final LBBuffer[] lbBuffers = new LBBuffer[9];
	
	public static ImmersionApplication getInstance() {
		return (ImmersionApplication)appInstance;
	}

	/**
	 * n must be 0 to 8 and must index an entry in the lboards array, whose name goes to the new
	 * buffer.
	 */
	public LBBuffer getLBBuffer(int n) {
		if (lbBuffers[n]==null) // lb not created
			lbBuffers[n] = new LBBuffer(this, getResources().getStringArray(R.array.lboards)[n], false);
		
		return lbBuffers[n];
	}
	
	@Override
	public final void onCreate() {
		super.onCreate();

		// Created before any activity runs, so screens can read it through the static field.
		fulldata  = new ImmersionData(this);
		
		// Indexed by theme number like the arrays above, with a third, user set at index 2.
		arrColorSet = new ColorSet[3];
		arrColorSet[0] = new MiniColorSet();
		arrColorSet[1] = new CaramelColorSet();
		arrColorSet[2] = new UserColorSet();
		 
		new FBFinder(this, ImmersionData.APP_DATA);		
	}

	
    // ==============================================================================================================
	// == Common menu handling
	public boolean onOptionsItemSelected(Activity act, MenuItem item) {
		boolean r = true;
		
		switch (item.getItemId ())
 	 	{
	 	 	// Home is reported as handled without doing anything.
	 	 	case android.R.id.home :
	 	 		break;

            case R.id.menu_item_result:
       	 		fulldata.dvTable.Load();
        	 	act.startActivity(new Intent(act, ResultActivity.class));
        	 	break;
        	 	
       	 	case R.id.menu_item_settings: 
            	act.startActivity(new Intent(act, SettingsActivity.class));
            	break;

       	 	case R.id.menu_item_help: 
            	act.startActivity(new Intent(act, HelpActivity.class));
            	break;
            	
	 	 	// Returning false lets the calling activity fall back to its superclass handling.
	 	 	default : 
	 	 		r=false;
 	 	}	
 	 	
		return r;
	}
    // ==============================================================================================================
       
}
