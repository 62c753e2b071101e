/*
 * Shows one help topic and its text at a time, picked from the helps and topics string arrays by
 * the static ImmersionApplication.idHelp, so the chosen topic outlives this fragment. onResume
 * wires the buttons and text views to onClick and fills the texts; onClick moves the index and
 * refreshes them.
 */
package net.zalvabex.immersion;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HelpFragment extends Fragment implements 
							View.OnClickListener {
	
    public static HelpFragment newInstance() {
        return new HelpFragment();
    }
    
	public HelpFragment() {
		// Nothing
	}

	// ================================================================
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btn_PrevTopic) {
	        // Wraps around: with five helps, stepping back from 0 gives 4.
	        ImmersionApplication.idHelp--;
			if (ImmersionApplication.idHelp<0)
				ImmersionApplication.idHelp=getResources().getStringArray(R.array.helps).length-1;
		} else if (v.getId()==R.id.btn_NextTopic) {
	        // Stepping forward from the last index, for example 4 of five, returns to 0.
	        ImmersionApplication.idHelp++;
			if (ImmersionApplication.idHelp>=getResources().getStringArray(R.array.helps).length)
				ImmersionApplication.idHelp=0;
		}
		// Taps on the text or topic views match neither button, so they only refresh the texts.
		SetTexts();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_help, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		getActivity().findViewById(R.id.TextView_HelpText).setOnClickListener(this);
		getActivity().findViewById(R.id.tvHelpTopic).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_NextTopic).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_PrevTopic).setOnClickListener(this);
		SetTexts();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	
	// ================================================================
	
	private void SetTexts() {
		TextView tv = (TextView) getActivity().findViewById(R.id.TextView_HelpText);
		// The index is bounded by the helps array, so topics needs at least as many entries.
		tv.setText(getResources().getStringArray(R.array.helps)[ImmersionApplication.idHelp]);
		TextView tvTopic = (TextView) getActivity().findViewById(R.id.tvHelpTopic);
		tvTopic.setText(getResources().getStringArray(R.array.topics)[ImmersionApplication.idHelp]);
	}
}
