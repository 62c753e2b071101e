/*
 * Shows the help screen. onStart locks the orientation from the stored setting and sets the
 * layout, and onResume puts a HelpFragment tagged "HELP" into frm_help or shows the existing one.
 * Menu selections go to the handler shared in ImmersionApplication.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import fw.absActivity;

@SuppressLint({ "ResourceAsColor", "DefaultLocale" })

public class HelpActivity extends absActivity{
    
	public HelpActivity() {
		super();
	}


    // ==========================================================================================================
    // == Create Menu
    // ==========================================================================================================
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Nothing is inflated here, and returning true still lets the menu be displayed.
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Falls back to the platform handling only when the shared handler does not know the item.
		return ImmersionApplication.getInstance().onOptionsItemSelected(this, item) ? true : super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Looking the fragment up by tag keeps each resume from adding a second one.
        HelpFragment prev = (HelpFragment) getFragmentManager().findFragmentByTag("HELP");
        if (prev == null)
        { 	
        	prev = new HelpFragment();
            ft.replace(R.id.frm_help, prev, "HELP");
        } else{
             ft.show(prev);    
        }
        ft.commit();
	}
	
	
	// ==========================================================================================================
	// == Life cycle
	// ==========================================================================================================
	
	@Override
	public void onStart() {
		super.onStart();
		// 1 minus the value maps the stored setting onto the platform constants: stored 0 gives 1
		// (portrait), and stored 1 gives 0 (landscape).
		setRequestedOrientation (1 - ImmersionApplication.fulldata.GetOri());
		// The layout is set on the first start, before onResume adds the fragment into frm_help;
		// a later start keeps it, with the fragment's view in it.
		if (findViewById(R.id.frm_help) == null) setContentView(R.layout.activity_help);

	} 
	
}
