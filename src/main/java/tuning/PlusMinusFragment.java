/*
 * Shows a setting's title and its integer value, with minus and plus buttons. Each press reads the
 * stored int, adds or subtracts one, commits the result to the default SharedPreferences under the
 * name given to newInstance, and shows the new value. The name and the title resource travel in
 * the fragment arguments, so they are still there after the system re-creates the fragment.
 */
package tuning;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zalvabex.util.R;

/**
 * Tuning item: a title, the value of the setting it names, and minus and plus buttons that lower
 * and raise that value by one and keep it in the default preferences under that name.
 */
public class PlusMinusFragment extends TuningItemFragment implements View.OnClickListener {

	private static final String ARG_NAME = "name";
	private static final String ARG_TITLE = "title";

	private TextView tvValue;

	public static PlusMinusFragment newInstance(String name, int titleRes) {
		PlusMinusFragment f = new PlusMinusFragment();
		Bundle args = new Bundle();
		args.putString(ARG_NAME, name);
		args.putInt(ARG_TITLE, titleRes);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_plusminus, container, false);
		((TextView) v.findViewById(R.id.tvPMTitle)).setText(getArguments().getInt(ARG_TITLE));
		tvValue = (TextView) v.findViewById(R.id.tvPMValue);
		tvValue.setText(Integer.toString(getValue()));
		v.findViewById(R.id.btnPMMinus).setOnClickListener(this);
		v.findViewById(R.id.btnPMPlus).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// The value is read again from preferences on each click, not taken from the text shown.
		// So with a stored 3, minus gives 2. No lower or upper bound is applied.
		int value = getValue() + (v.getId() == R.id.btnPMPlus ? 1 : -1);
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putInt(getArguments().getString(ARG_NAME), value).commit();
		tvValue.setText(Integer.toString(value));
	}

	private int getValue() {
		// A name that has not been stored yet reads as 0.
		return PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(getArguments().getString(ARG_NAME), 0);
	}
}
