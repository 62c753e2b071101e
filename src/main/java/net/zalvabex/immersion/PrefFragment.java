/*
 * Settings screen built from the preferences XML over the same "net.zalvabex.ImmersionPrefs" file
 * that ImmersionData uses. SetSumms refreshes each summary on resume and after every change; the
 * change listener is registered in onResume and removed in onPause. ClearData asks for
 * confirmation before erasing the stored histories.
 */
package net.zalvabex.immersion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class PrefFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(ImmersionData.APP_DATA);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Remove the listener while paused
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		SetSumms(ImmersionApplication.fulldata.mAppSettings);
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		SetSumms(sharedPreferences);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		if ("ClearData".equals(preference.getKey()))
			ClearData();
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	public void ClearData()
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
		ad.setTitle(R.string.ad_cleardata); 
		ad.setMessage(R.string.ad_sure); 
		ad.setPositiveButton(R.string.ad_yes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int arg1)
				{
					// Clears all four histories in memory and removes their stored keys.
					ImmersionApplication.fulldata.Erase();
					Toast.makeText(PrefFragment.this.getActivity(), R.string.ad_done, Toast.LENGTH_LONG).show();
				}
			});
		ad.setNegativeButton(R.string.ad_cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int arg1)
				{
					Toast.makeText(PrefFragment.this.getActivity(), R.string.ad_no, Toast.LENGTH_LONG).show();
				}
			});
		ad.show();
	}
	
	public static final String KEY_PREF_SYNC_CONN = "pref_syncConnectionType";

	/**
	 * The size summary reads as "5 x 5 = 25", and it is skipped when no size is stored.
	 */
	private void SetSumms(SharedPreferences sharedPreferences)
	{
		Preference connectionPref = findPreference(ImmersionData.NEW_PREF_SIZE);
		String s = sharedPreferences.getString(ImmersionData.NEW_PREF_SIZE, "-");
		if (!s.equals("-"))
		{
			int n = Integer.parseInt(s);
			connectionPref.setSummary(s + " x " + s + " = " + Integer.toString(n * n));
		}
		SetSumm(ImmersionData.NEW_PREF_MODE, R.array.modes);
		SetSumm(ImmersionData.NEW_PREF_ORI, R.array.oris);
		SetSumm(ImmersionData.NEW_PREF_THEME, R.array.theme);
		// Any exception from the sound summary is swallowed, so the summaries after it are still
		// set.
		try {
			SetSumm(ImmersionData.NEW_PREF_SOUND, R.array.sound);
		} catch (Exception e) {}
		SetSumm(ImmersionData.NEW_PREF_AF, R.array.afterfinish);
	}

	/**
	 * The stored string, "0" by default, is used as an index into the resource array. Reads always
	 * go through ImmersionApplication.fulldata.mAppSettings, whichever preferences the caller was
	 * given.
	 */
	private void SetSumm(String key, int a)
	{
		Preference connectionPref = findPreference(key);
		String s = ImmersionApplication.fulldata.mAppSettings.getString(key, "0");
		connectionPref.setSummary((getResources().getStringArray(a)[Integer.parseInt(s)]));
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}
