package net.zalvabex.immersion;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Start screen of a first run: the start help topic, an option not to show it again and a button
 * that goes on to the game.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbNoShow) {
			ImmersionApplication.fulldata.SetNoShow(((CheckBox) v).isChecked() ? "Y" : "N");
		} else if (v.getId() == R.id.btnStartGo) {
			((GameActivity) getActivity()).StartFragmentDone();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_start, container, false);
		((TextView) v.findViewById(R.id.tvStartTopic)).setText(getResources().getStringArray(R.array.topics)[ImmersionApplication.TOPICSTART]);
		((TextView) v.findViewById(R.id.tvStartHelp)).setText(getResources().getStringArray(R.array.helps)[ImmersionApplication.TOPICSTART]);
		CheckBox cb = (CheckBox) v.findViewById(R.id.cbNoShow);
		cb.setChecked(ImmersionApplication.fulldata.NoShow);
		cb.setOnClickListener(this);
		v.findViewById(R.id.btnStartGo).setOnClickListener(this);
		return v;
	}
}
