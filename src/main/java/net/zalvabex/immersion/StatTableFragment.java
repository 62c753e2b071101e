package net.zalvabex.immersion;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Grid tab of the results: StatAdapter's five columns over the stored times of the current mode
 * and size.
 */
public class StatTableFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView gv = new GridView(getActivity());
		gv.setNumColumns(5);
		gv.setAdapter(new StatAdapter(ImmersionApplication.fulldata, ImmersionApplication.width));
		return gv;
	}
}
