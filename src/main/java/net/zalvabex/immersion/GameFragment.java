/*
 * Runs one screen of the grid game. onResume reloads the shared ImmersionApplication.fulldata,
 * themes and wires the Start, Stop, zoom and landscape buttons, then NewGame drops the grid and
 * starts a countdown. When the countdown ends, it builds a ShulteGridDraw in LinLay if none
 * exists, shuffles and starts it, and only then makes Start clickable. The grid reports back
 * through OnShulteClick and OnShulteFinish; a finish may submit a score, and Finish then either
 * closes the activity or prepares data and counts down again. The zoom buttons' visibility doubles
 * as the tuning-mode flag that onClick and OnShulteClick read.
 */
package net.zalvabex.immersion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomButton;
import android.widget.ZoomButtonsController;

import develop.Dbg;

import fw.absActivity;

public class GameFragment extends Fragment implements 
												View.OnClickListener, View.OnLongClickListener, ZoomButtonsController.OnZoomListener, ShulteGrid.ShulteGridListener {

	/* Dynamic step of FontSize Modifying height */
	private final static float FONTSIZE_STEP_MAX = 0.2f;
	/**
	 * Each zoom press in the same direction as the last multiplies the step by FONTSIZE_STEP_MULT,
	 * never below FONTSIZE_STEP_MIN, so repeated presses make finer changes.
	 */
	private final static float FONTSIZE_STEP_MIN = 0.04f;
	private final static float FONTSIZE_STEP_MULT = 0.9f;
	
	private Animation           before;
	
	/**
	 * Null until a countdown's onFinish creates the grid; NewGame sets it back to null so the next
	 * countdown builds a fresh one.
	 */
	private volatile ShulteGrid sgrid;
    /**
     * Created on the first showTimer call and reused afterwards, so later calls restart the same
     * timer with the first call's duration and period.
     */
    private CountDownTimer 		timer;
    
    /**
     * Direction of the last zoom press (1, -1, or 0 before any press) and the step it used;
     * NewFontSize compares the next press against them.
     */
    private int   fontsize_LastDirection = 0;
    private float fontsize_LastStep = FONTSIZE_STEP_MAX;

    // Click handler
	@Override
	public void onClick(View v) {
		if(v instanceof Button){
			Button b = (Button)v;
			if(b.getId() == R.id.buttonStart) {
				SetTuningOff();
				// Done is handled only while Start shows the btn_done label that NewGame sets.
				if(b.getText() == getText(R.string.btn_done)){
					// Presses before timestart plus MinTime are ignored, and the round keeps
					// running.
					if(System.currentTimeMillis()>(ImmersionApplication.fulldata.timestart+ImmersionApplication.fulldata.MinTime()))
					{
						if(sgrid != null)
							sgrid.Done();
	                    
						Finish();
					}
				}
			} else if(b.getId() == R.id.buttonStop) {
				// Read before SetTuningOff hides it: the hidden minus zoom button marks training
				// mode, where the grid restarts at once; leaving tuning runs the countdown.
				boolean training = getActivity().findViewById(R.id.zoomGameMinus).getVisibility() == View.INVISIBLE;
				SetTuningOff();
				if(sgrid != null)
					sgrid.Shuffle();
	
				if(training){
					if(sgrid != null) sgrid.Start();
				} else {
					showTimer(1600, 400);
				}
			} else if(b.getId() == R.id.btnLandGame_Result) {
				StartResultActivity();
			} else if(b.getId() == R.id.btnLandGame_Zoom) {
				SetTuningOn();
			} else if(b.getId() == R.id.btnLandGame_Pref) {
				getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
			} else if(b.getId() == R.id.btnLandGame_Help) {
				getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
			}
		} else if(v instanceof ZoomButton) {
			// k is a multiplier from NewFontSize; for example, a first plus press gives 1.2 and a
			// second one gives 1.18.
			float k;
			if(v.getId() == R.id.zoomGamePlus) 
				k = NewFontSize(1);
			else k = NewFontSize(-1);

			// The factor accumulates across presses and is stored at once, so it survives the next
			// load.
			ImmersionApplication.fulldata.fontGameK *= k;
			ImmersionApplication.fulldata.PutBySize(ImmersionData.APP_FONTGAME, Float.toString(ImmersionApplication.fulldata.fontGameK), null);
				      
			// Tuning can be turned on in the countdown, before a grid exists.
			if(sgrid != null) sgrid.ModifyFontSize();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View res = inflater.inflate(R.layout.fragment_game, container, false);
		
		return(res);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	@Override
	public boolean onLongClick(View v) {
		// Only Stop gets this listener in onResume, so the cast matches the view that reaches
		// here.
		Button b= (Button) v;
		if(b.getId()==R.id.buttonStop)
			StartResultActivity();
		return true;
	}

	
	@Override
	public void onPause() {
		// Cancelling keeps a pending onFinish from building or starting a grid while paused;
		// onResume begins a new game anyway.
		if(timer!=null)
			timer.cancel();
   	 	getActivity().getWindow().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   	 	// Persists data such as the font factor before the fragment leaves the foreground.
   	 	ImmersionApplication.fulldata.Save();
		super.onPause();
		if (before != null) {
            TextView logo1 = (TextView) getActivity().findViewById(R.id.tvAnim);
            logo1.clearAnimation();
            before = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
   	 	// Reloaded on every resume so that the mode, theme and orientation read below reflect
   	 	// changes made in other screens.
   	 	ImmersionApplication.fulldata.load(getActivity());
		if (ImmersionApplication.fulldata.GetMode()==ImmersionData.MODE_EYE) 
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getActivity().getWindow().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The menu items exist only once the activity has created its options menu; only
		// menu_item_help is checked before all four are used.
		if(GameActivity.getInstance().menu_item_help != null){
			GameActivity.getInstance().menu_item_result.setVisible(true);
			GameActivity.getInstance().menu_item_help.setVisible(true);
			GameActivity.getInstance().menu_item_settings.setVisible(true);
		    GameActivity.getInstance().menu_item_tuning.setVisible(true);
		}

  	 	Button Start= ((Button)getActivity().findViewById(R.id.buttonStart));
   	 	Button Stop = ((Button)getActivity().findViewById(R.id.buttonStop));
   	 	// The theme index selects from aBtnBkg, which has two entries, so GetTheme must return 0
   	 	// or 1 here.
   	 	Start.setBackgroundDrawable(getResources().getDrawable(ImmersionApplication.aBtnBkg[ImmersionApplication.fulldata.GetTheme()]));
   	 	Stop.setBackgroundDrawable(getResources().getDrawable(ImmersionApplication.aBtnBkg[ImmersionApplication.fulldata.GetTheme()]));
        Start.setShadowLayer(0.0f, 0, 0f, 0);
        Stop.setShadowLayer(0.0f, 0, 0f, 0);
   	 	Start.setText(R.string.btn_start);
   	 	Start.setOnClickListener(this);
   	 	Stop.setOnLongClickListener(this);
   	 	Stop.setOnClickListener(this);
   	 	
   	 	final ZoomButton zPlus = (ZoomButton) getActivity().findViewById(R.id.zoomGamePlus);
   	 	final ZoomButton zMinus = (ZoomButton) getActivity().findViewById(R.id.zoomGameMinus);
   	 	zPlus.setOnClickListener(this);
   	 	zMinus.setOnClickListener(this);
   	 	
   	 	// Landscape mode
   	 	if (ImmersionApplication.fulldata.GetOri() == ImmersionData.ORI_LANDSCAPE.intValue()) {
   	 		Button landRes = (Button) getActivity().findViewById(R.id.btnLandGame_Result);
		 	Button landZoom = (Button) getActivity().findViewById(R.id.btnLandGame_Zoom);
	   	 	Button landPref = (Button) getActivity().findViewById(R.id.btnLandGame_Pref);
	   	 	Button landHelp = (Button) getActivity().findViewById(R.id.btnLandGame_Help);
	   	 	if (landRes != null) landRes.setOnClickListener(this);
	   	 	if (landZoom != null) landZoom.setOnClickListener(this);
	   	 	if (landPref != null) landPref.setOnClickListener(this);
	   	 	if (landHelp != null) landHelp.setOnClickListener(this);
   	 	} 
   	 	
   	 	// Clears the current table's data before the new game starts.
   	 	ImmersionApplication.fulldata.dvTable.Clear();
   	 	getActivity().findViewById(R.id.frm_main).setBackgroundColor(ImmersionApplication.arrColorSet[ImmersionApplication.fulldata.GetTheme()].clGridBk);
   	
   	 	final LinearLayout llLand = (LinearLayout) getActivity().findViewById(R.id.abLand);
   	 	if (llLand != null) 
   	 		llLand.setBackgroundColor(getResources().getColor(ImmersionApplication.fulldata.GetTheme() == 0 ? R.color.MiniABar : R.color.CaramelABar));
   	 	
   	 	// Every resume, including a return from settings or help, starts a new game and countdown.
   	 	NewGame();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}	

	
	// ==================================================================
	// == ShulteGridListener implemetation 
	
	/* by Click Contol */
	@Override
	public void OnShulteClick() {
		// Nothing happened if in round mode 
		if (getActivity().findViewById(R.id.zoomGameMinus).getVisibility() != View.VISIBLE) return;
			
		// In tuning mode, a tap on the grid hides the zoom buttons and restarts the countdown.
		SetTuningOff();
		showTimer(1600, 400);
	}
	
	/* by Win Conformation*/
	@Override
	public void OnShulteFinish() {
		Dbg.ld(ImmersionApplication.TAG,"GameFragment: OnFinish()");
		
 	 	// Only a Sum below dvTraining.Min is submitted. The leaderboard index is GetSize() minus
 	 	// 2; for example, size 5 uses buffer 3, so the index must lie within the nine lbBuffers.
 	 	if(ImmersionApplication.fulldata.dvTable.Sum < ImmersionApplication.fulldata.dvTraining.Min)
 	 		ImmersionApplication.getInstance().
 	 			getLBBuffer(ImmersionApplication.fulldata.GetSize()-2).
 	 			submitScore((absActivity) getActivity(), ImmersionApplication.fulldata.dvTable.Sum);
 	 	
 	 	Finish();
	}


	
	// ==============================================================================================================
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onZoom(boolean zoomIn) {
		// Nothing
	}

	
	@Override
	public void onVisibilityChanged(boolean visible) {
		// Nothing
	}

	
	// MY METHODS
	
	private void Finish() {
		// With afterFinish at AFTERFINISH_RESULT the activity ends; any other value prepares the
		// data and runs another countdown.
		if (ImmersionApplication.fulldata.afterFinish == ImmersionData.AFTERFINISH_RESULT) {
			((GameActivity) getActivity()).Finish();
		} else {
			ImmersionApplication.fulldata.PrepareAllData();
                                   
            showTimer(1600, 400);
		}
	}
	
	/**
	 * Traced from the start state (direction 0, step 0.2): plus gives 1.2; plus again shrinks the
	 * step to 0.18 and gives 1.18; minus keeps 0.18 and gives 0.82. A change of direction keeps
	 * the current step, so the step never grows back.
	 */
	private float NewFontSize(int direction) {
		if(direction - fontsize_LastDirection == 0 ){
			fontsize_LastStep *= FONTSIZE_STEP_MULT;
			if(fontsize_LastStep < FONTSIZE_STEP_MIN ) fontsize_LastStep = FONTSIZE_STEP_MIN;
		}
			
		fontsize_LastDirection = direction;

		return 1f + direction*fontsize_LastStep;
	}
	

	private void StartResultActivity() {
   	 	// Loads the table data first, as the menu handler in ImmersionApplication does, before
   	 	// ResultActivity opens.
   	 	ImmersionApplication.fulldata.dvTable.Load();
	   getActivity().startActivity(new Intent(ImmersionApplication.getInstance(), ResultActivity.class));
	}

	
	
	// Start new game
	void NewGame() {
   	 	Button Start= ((Button)getActivity().findViewById(R.id.buttonStart));	
   	 	Button Stop=((Button)getActivity().findViewById(R.id.buttonStop));	
   	 	TextView logo1 = (TextView) getActivity().findViewById(R.id.tvAnim);
   	 	logo1.setVisibility(View.VISIBLE);
   	 	Stop.setVisibility(View.VISIBLE);	
   	 	// Start becomes the Done button; it is visible only in MODE_EYE and is not clickable until
   	 	// the countdown's onFinish starts the grid.
   	 	Start.setText(R.string.btn_done);
   	 	if (ImmersionApplication.fulldata.GetMode()==ImmersionData.MODE_EYE) 
   	 		Start.setVisibility(View.VISIBLE);
   	 	else 
   	 		Start.setVisibility(View.INVISIBLE);
   	 	Start.setClickable(false);
    
   	 	// Dropping the grid makes the countdown's onFinish build a new one.
   	 	sgrid = null;
        try{ showTimer(1600, 400);
        } catch(NumberFormatException e) {}
 	 	
	}

	
	void SetTuningOff(){
		Activity a = getActivity();
		a.findViewById(R.id.zoomGameMinus).setVisibility (View.INVISIBLE);
		a.findViewById(R.id.zoomGamePlus).setVisibility (View.INVISIBLE);
	}
	
	void SetTuningOn(){
		Activity a = getActivity();
		ZoomButton zm = ((ZoomButton)a.findViewById(R.id.zoomGameMinus));
		ZoomButton zp = ((ZoomButton)a.findViewById(R.id.zoomGamePlus));
		zm.setVisibility (View.VISIBLE);
        zp.setVisibility (View.VISIBLE);
		// A held ZoomButton repeats its click every 50 ms, so each repeat goes through onClick and
		// NewFontSize.
		zm.setZoomSpeed (50);
		zp.setZoomSpeed (50);
	}
    
    // Countdown shown before the grid starts
    void showTimer(int countdownMillis, int period) {
    	final TextView logo1 = (TextView) getActivity().findViewById(R.id.tvAnim);
		// The countdown starts from 4; each onTick parses the shown number and writes it back one
		// lower.
		logo1.setText("4");        
    	logo1.setVisibility(View.VISIBLE);
    	// Hides the digits of an existing grid while the countdown runs.
    	if (sgrid != null) sgrid.HideButtonsText();
        
        final GameFragment fragment = this;
        if(timer==null){
        
            timer = new CountDownTimer(countdownMillis, period) {
                @Override
                public void onFinish() {
                	Activity a  = getActivity();
                	// The callbacks can fire after the fragment is detached, when getActivity
                	// returns null; in that case they do nothing.
                	if (a  != null){
	                    ((TextView) getActivity().findViewById(R.id.tvAnim)).setVisibility(View.INVISIBLE) ; 
	                    
	                    if (sgrid == null) 
	                    	sgrid = new ShulteGridDraw   (getActivity(), fragment, (LinearLayout) getActivity().findViewById(R.id.LinLay));
	                    
	                    if(timer!=null) timer.cancel();
	                    sgrid.Shuffle(); 
	                	sgrid.Start();
	                	// Start becomes clickable only here, so Done cannot be pressed during a
	                	// countdown.
	                	getActivity().findViewById(R.id.buttonStart).setClickable(true);
                	} 
                }
                @Override
                public void onTick(long millisUntilFinished) {
                	Activity a  = getActivity();
                	if (a  != null){
                		((TextView)getActivity().findViewById(R.id.tvAnim)).setText(
                                Integer.toString(Integer.parseInt(((TextView)getActivity().findViewById(R.id.tvAnim)).getText().toString())-1)
                        );
                	}
                }
            };
        }
        timer.start();

    }

}
