/*
 * Fills its spinners and toggles from the shared fulldata each time it resumes, and handles two
 * clicks itself. The clear-data button asks for confirmation before erasing. The vibration toggle
 * writes its checked state straight to fulldata. Views are looked up through the host activity
 * rather than the inflated view, so the fragment's layout must already be attached when Prepare
 * runs.
 */
package net.zalvabex.immersion;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Erase runs only from the positive button; the negative button just shows a toast and leaves
	 * the data alone.
	 */
	public void ClearData(){
		AlertDialog.Builder ad = new AlertDialog.Builder( this.getActivity() );
		ad.setTitle( R.string.ad_cleardata );
		ad.setMessage( R.string.ad_sure );
		ad.setPositiveButton( R.string.ad_yes, 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					ImmersionApplication.fulldata.Erase();
					Toast.makeText(SettingsFragment.this.getActivity(), R.string.ad_done, Toast.LENGTH_LONG).show();
				}
			}
		);
		ad.setNegativeButton( R.string.ad_cancel, 
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					Toast.makeText(SettingsFragment.this.getActivity(), R.string.ad_no, Toast.LENGTH_LONG).show();
				}
			}
		);
		ad.show();
	}

	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.btnClearData ){
			ClearData();
		} else if(v.getId() == R.id.tbVibr ){
			ToggleButton tb = (ToggleButton) v;
			// Vibration changes are saved at once on each toggle, with no confirmation, unlike
			// clearing data.
			ImmersionApplication.fulldata.setVibroFB( tb.isChecked() );
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_settings, container, false);
		return v;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, so the adapters are rebuilt and every control is reset to the
		// current fulldata values each time the screen returns.
		Prepare();
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop(){
		super.onStop();
	}

	@SuppressWarnings("unused")
	private void Prepare(){
		ImmersionData data = ImmersionApplication.fulldata;
		Activity a = getActivity();

		// Размер стола
		Spinner sizeSpinner = (Spinner) a.findViewById(R.id.spin_size);
		ArrayAdapter<CharSequence> SizeAdapter = ArrayAdapter.createFromResource(
		        getActivity(), R.array.size, android.R.layout.simple_spinner_item);
		SizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sizeSpinner.setAdapter(SizeAdapter);
		int Size = data.GetSize();
		// The stored size is shifted by 2 to get the list index: size 2 selects index 0 and size 5
		// selects index 3. The size array's order has to match this.
		sizeSpinner.setSelection(Size - 2);

		// Тема
		Spinner thSpinner = (Spinner) getActivity().findViewById(R.id.spin_theme);
		ArrayAdapter<CharSequence> ThemeAdapter = ArrayAdapter.createFromResource(
		        getActivity(), R.array.theme, android.R.layout.simple_spinner_item);
		ThemeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		thSpinner.setAdapter(ThemeAdapter);
		int Theme = data.GetTheme();
		// Theme, mode and orientation values are used directly as list indexes, so their arrays
		// must list entries in the same order as the stored numbers.
		thSpinner.setSelection(Theme);

		// Режим
		Spinner modeSpinner = (Spinner) getActivity().findViewById(R.id.spin_mode);
		ArrayAdapter<CharSequence> ModeAdapter = ArrayAdapter.createFromResource(
		        getActivity(), R.array.modes, android.R.layout.simple_spinner_item);
		ModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(ModeAdapter);
		int Mode = data.GetMode();
		modeSpinner.setSelection(Mode);

		// Ориентация
		Spinner oriSpinner = (Spinner) getActivity().findViewById(R.id.spin_ori);
		ArrayAdapter<CharSequence> OriAdapter = ArrayAdapter.createFromResource(
		        getActivity(), R.array.oris, android.R.layout.simple_spinner_item);
		OriAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		oriSpinner.setAdapter(OriAdapter);
		int Ori = data.GetOri();
		oriSpinner.setSelection(Ori);

		// Обработчик кнопки Clear Data
		Button bcd = (Button) getActivity().findViewById( R.id.btnClearData);
		bcd.setOnClickListener(this);

		// Тогл вибрации
		ToggleButton tbVibr = (ToggleButton) getActivity().findViewById(R.id.tbVibr);
		// The checked state mirrors the VibroFB field read from fulldata, and onClick writes it
		// back.
		tbVibr.setChecked( data.VibroFB );
		tbVibr.setOnClickListener(this);

		// Тогл звука
		final ToggleButton tbSound = (ToggleButton) getActivity().findViewById(R.id.tbSound);
		tbSound.setOnClickListener(this);
	}
}
