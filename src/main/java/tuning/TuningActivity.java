package tuning;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import net.zalvabex.util.R;

public class TuningActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		// A floating dialog theme, set before the window is made on create.
		setTheme(android.R.style.Theme_Holo_Dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // The fragment is looked up by tag "PM" first so an existing instance is reused instead of
        // being recreated.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        PlusMinusFragment prev = (PlusMinusFragment) getFragmentManager().findFragmentByTag("PM");
        if (prev == null) {
            prev = PlusMinusFragment.newInstance("FontGame",R.string.app_name);
            ft.add(R.id.frmTuning, prev, "PM");
        } else {
            ft.show(prev);
        }
        ft.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The layout is set on the first start, before onResume adds the fragment into
		// R.id.frmTuning; a later start keeps it, with the fragment's view in it.
		if (findViewById(R.id.frmTuning) == null) setContentView(R.layout.activity_viewtuning);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
