/*
 * Hosts the preference screen. On each resume it puts a PrefFragment into frm_settings once,
 * finding it again by its "SET" tag. On each pause it calls load on the shared fulldata. The theme
 * is fixed to Holo, while orientation follows the stored setting.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import fw.absActivity;

@SuppressLint({"ResourceAsColor", "DefaultLocale"})
@SuppressWarnings("deprecation")
public class SettingsActivity extends absActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme( android.R.style.Theme_Holo);
		setContentView(R.layout.activity_settings);
		setRequestedOrientation(1 - ImmersionApplication.fulldata.GetOri());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
		}

		if (ImmersionApplication.getInstance().onOptionsItemSelected(this, item))
			return true;
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume(){
		super.onResume();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Looking the fragment up by tag keeps repeated resumes from stacking a second copy in the
		// container.
		PrefFragment f = (PrefFragment) ( getFragmentManager().findFragmentByTag("SET") );
		if( f == null ) {
			f = new PrefFragment();
			ft.replace(R.id.frm_settings, f, "SET");
		} else {
			ft.show(f);
		}

		ft.commit();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This onPause runs before the next screen resumes, so that screen sees fulldata after
		// this reload.
		ImmersionApplication.fulldata.load(this);
	}
}
