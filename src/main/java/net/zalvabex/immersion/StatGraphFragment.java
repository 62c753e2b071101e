/*
 * Draws the statistics screen from ImmersionApplication.fulldata. On each resume it builds a
 * MultiGraph on the layout's CanvasView, with a left axis for the table series and a right axis
 * shared by the training and all-time series. It then plots those series and fills the summary
 * text views. onCreateView only inflates the layout, and all drawing happens in onResume once the
 * activity's views can be found, so the graph and texts are rebuilt with current data whenever the
 * fragment returns.
 */
package net.zalvabex.immersion;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import graph.CanvasView;
import graph.MultiGraph;

public class StatGraphFragment extends Fragment implements View.OnClickListener {
	
    @Override
    public void onClick(View v) {
    }

	@Override
	public View onCreateView(LayoutInflater inflater
							,ViewGroup container
							,Bundle savedInstanceState
							) {
		View v=inflater.inflate(R.layout.fragment_graph,container,false);
		return v;
    }
    
    @Override
    public void onResume(){
    	super.onResume();
		// The axis text size comes from the button dimension, and the left and right axis widths
		// are 3.1 and 3.5 times it, so a size of 20 gives widths of 62 and 70.
		int v = (int) getActivity().getResources().getDimension(R.dimen.btn_midtextsize),
			xM = (int) (v * 3.1), xP = (int) (v * 3.5);
        CanvasView sv = (CanvasView) getActivity().findViewById(R.id.vGraph);
		float r = (ImmersionApplication.width + ImmersionApplication.height)/800; 
		MultiGraph mg = new MultiGraph(sv, getResources().getString(R.string.sec), r);
		// The graph is attached to the canvas as its draw listener before any axes or lines are
		// set up.
		sv.AddDrawListener(mg);
		// The left axis top is the dvTable maximum scaled by 0.0011 plus one, leaving headroom
		// above the largest value; a Max of 9000 gives 10.
		mg.TuneAxe(MultiGraph.SIDE_LEFT, v, xM, Color.RED, 0f, (int) (ImmersionApplication.fulldata.dvTable.Max*0.0011) + 1, "%4.2f");
		// The right axis is shared by the training, all-best and all-average lines and is sized
		// by the larger of the training and all-average maxima.
		mg.TuneAxe(MultiGraph.SIDE_RIGHT, v, xP, Color.YELLOW, 0f, (int) (Math.max(ImmersionApplication.fulldata.dvTraining.Max,ImmersionApplication.fulldata.dvAllAvg.Max)*0.0011) + 1, "%4.1f");
		mg.NoneAxe(MultiGraph.SIDE_BOTTOM);
		mg.NoneAxe(MultiGraph.SIDE_TOP);
		mg.DrawAxes();
		// The table line and its average appear only in finger mode and when the first table
		// value is positive.
		if (ImmersionApplication.fulldata.GetMode()==ImmersionData.MODE_FINGER && ImmersionApplication.fulldata.dvTable.DataArray[0]>0){
			mg.AddLine(ImmersionApplication.fulldata.dvTable.DataArray,
					   ImmersionApplication.fulldata.dvTable.Count,
					   0.001, MultiGraph.SIDE_LEFT, Color.RED);
			ShowTimeInTextView(R.id.tvLastIrr,(int)ImmersionApplication.fulldata.AvgQ(),"%7.2f");
		}
		mg.AddLine(ImmersionApplication.fulldata.dvTraining.DataArray,
				   ImmersionApplication.fulldata.dvTraining.Count,
				   0.001, MultiGraph.SIDE_RIGHT, Color.YELLOW);
		mg.AddLine(ImmersionApplication.fulldata.dvAllBest.DataArray,
				   ImmersionApplication.fulldata.dvAllBest.Count,
				   0.001, MultiGraph.SIDE_RIGHT, Color.BLUE);
		mg.AddLine(ImmersionApplication.fulldata.dvAllAvg.DataArray,
				   ImmersionApplication.fulldata.dvAllAvg.Count,
				   0.001, MultiGraph.SIDE_RIGHT, Color.GREEN);
		// The canvas is drawn only after every axis and line has been added.
		mg.DrawCanvas();
		// dvTable.Sum fills the last-result field, using the default one-decimal format.
		ShowTimeInTextView(R.id.tvLastBestTime,ImmersionApplication.fulldata.dvTable.Sum);
		ShowTimeInTextView(R.id.tvSesBestTime,ImmersionApplication.fulldata.dvTraining.Min);
		ShowTimeInTextView(R.id.tvSesAvgTime,ImmersionApplication.fulldata.dvTraining.Avg());
		ShowTimeInTextView(R.id.tvAllBestTime,ImmersionApplication.fulldata.dvAllBest.Min);
		ShowTimeInTextView(R.id.tvAllAvgTime,ImmersionApplication.fulldata.dvAllAvg.Avg());
    }
   
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState)  {
    	super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onStart(){
    	super.onStart();
    }

    /**
     * Uses the one-decimal format that most of the summary fields share.
     */
    private void ShowTimeInTextView(int id, int Value) {
    	ShowTimeInTextView (id, Value, "%8.1f");
    }

    /**
     * The value is divided by 1000 and the format padding is trimmed, so 12345 shows as 12.3 with
     * the default format. Integer.MAX_VALUE shows as blank instead of a number.
     */
    private void ShowTimeInTextView(int id, int Value, String format) {
    	TextView tv=(TextView)getActivity().findViewById(id);
    	String s;
    	if (Value == Integer.MAX_VALUE)
    		s="";
    	else 
    		s=String.format(format,(float)Value / 1000.0f).trim();
    	tv.setText(s);
    }
}
