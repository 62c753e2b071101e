/*
 * Feeds a five-column statistics grid where each row shows a one-based row number and then one
 * value from each of four ImmersionData series, each value scaled by 0.001. Positions are
 * flattened row by row. getView splits each position into a row and a column, getItemString picks
 * the series value for that cell, and idColor gives each column its own text colour.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

@SuppressLint("DefaultLocale") 
public class StatAdapter extends BaseAdapter {
	
	private final ImmersionData data;
	/**
	 * getCount, getItemString and idColor all split positions by this column count, so the three
	 * must agree on it.
	 */
	private final static int ColCnt = 5; 
	private final LayoutParams layParams;

	public StatAdapter (ImmersionData adata
						,int wGrid
						) {
		super();
		data=adata;
		// Each cell is a fifth of the grid width less 4 pixels, so a 500-pixel grid gives 96-pixel
		// cells, and the height is twice the button text size.
		layParams=new LayoutParams(wGrid/ColCnt-4,(int)ImmersionApplication.getInstance().getResources().getDimension(R.dimen.btn_textsize)*2);
	}
	
	@Override
	public int getCount() {
		// The row count follows the longest series, so shorter series leave blank cells. For
		// example, counts of 3, 7, 2 and 5 give 7 rows and 35 positions.
		return (Math.max(Math.max(data.dvTable.Count,data.dvTraining.Count),Math.max(data.dvAllBest.Count,data.dvAllAvg.Count))*ColCnt);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// A new cell gets its layout, background and text size once, and a recycled cell keeps
		// them. Only the text and colour below are reset on every call.
		if (convertView == null) {
			tv=new TextView(ImmersionApplication.getInstance());
			tv.setLayoutParams(layParams);
			tv.setBackgroundColor(ImmersionApplication.getInstance().getResources().getColor(R.color.Black));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImmersionApplication.getInstance().getResources().getDimension(R.dimen.cell_midtextsize));
            tv.setGravity(Gravity.CENTER);
		} else {
			tv=(TextView)convertView;
		}
        tv.setText(getItemString(position));
        tv.setTextColor(ImmersionApplication.getInstance().getResources().getColor(idColor(position)));
        return tv;
	}
	
	private String getItemString (int position) {
		// Position 12 gives row 2 and column 2, which reads dvTraining.DataArray[2].
		int r=position/ColCnt;
		int c=position%ColCnt;
		switch (c) {
		case 0: try {
					return String.format("%3d",r+1);
				} catch(NumberFormatException e) {
					return "Err";
				}
		// A row past this series' count shows blank, because getCount sizes the rows by the
		// longest series.
		case 1: if (r>=data.dvTable.Count) return "";
				try {
					return String.format("%5.2f",(float)data.dvTable.DataArray[r]*0.001);
				} catch(NumberFormatException e) {
					return "Err";
				}
		case 2: if (r>=data.dvTraining.Count) return "";
				try {
					return String.format("%6.1f",(float)data.dvTraining.DataArray[r]*0.001);
				} catch(NumberFormatException e) {
					return "Err";
				}
		case 3: if (r>=data.dvAllBest.Count) return "";
				try {
					return String.format("%6.1f",(float)data.dvAllBest.DataArray[r]*0.001);
				} catch(NumberFormatException e) {
					return "Err";
				}
		case 4: if (r>=data.dvAllAvg.Count) return "";
				try {
					return String.format("%6.1f",(float)data.dvAllAvg.DataArray[r]*0.001);
				} catch(NumberFormatException e) {
					return "Err";
				}
		default:return "";
		}
	}
	
	private int idColor(int position) {
		switch (position%ColCnt) {
		case 0:	return R.color.GrayLt;
		case 1:	return R.color.Red;
		case 2:	return R.color.Yellow;
		case 3:	return R.color.Blue;
		case 4:	return R.color.Green;
		}
		return R.color.GrayLt;
	}
}
