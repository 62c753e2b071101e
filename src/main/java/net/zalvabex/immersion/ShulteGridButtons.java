/*
 * Builds the grid from real Button views: Size rows of Size buttons, each inside a padded wrapper
 * whose background shows as grid lines. Shuffle reorders the mButtons array, not the layout.
 * ShowButtonsText then labels mButtons[n] with n+1, so mButtons[k-1] is the button showing k. In
 * finger mode only the next expected button is enabled.
 */
package net.zalvabex.immersion;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Виджет для представления таблицы Шульте, где каждая ячейка - кнопка.
 */
public class ShulteGridButtons extends ShulteGrid implements View.OnClickListener{

	Button mButton;
	protected Button[] mButtons;
	protected Button[] mOrdered;

	public ShulteGridButtons(Activity ma, ShulteGridListener sgl, LinearLayout aLL_Output){
		super(ma, sgl, aLL_Output);
	}


	@Override
	protected void CreateBtns(Activity ma, LinearLayout aLL) {
		LLRout.removeAllViews();
		// The byte loop counters in this class wrap past 127, so Size2 has to stay below 128.
		mButtons = new Button[Size2];
		mOrdered = new Button[Size2];

		LinearLayout.LayoutParams PosWW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int textSize = GetTextSize();
		for(byte i=0; i<Size; i++){
			LinearLayout mLL = new LinearLayout(ma);
			LLRout.addView(mLL, PosWW);
			mLL.setGravity(Gravity.CENTER_VERTICAL);
			mLL.setOrientation(LinearLayout.HORIZONTAL);
			for(byte j=0; j<Size; j++){
				LinearLayout mLLL = new LinearLayout(ma);
				mLL.addView(mLLL, PosWW);
				mLLL.setGravity(Gravity.CENTER_HORIZONTAL);
				mLLL.setOrientation(LinearLayout.VERTICAL);
				mLLL.setBackgroundColor( ma.getResources().getColor( colorSet.clGridBk ) );

				mLLL.setPadding(1, 1, 1, 1);
				mButton = new Button(ma);
				mButton.setWidth(btnSize);
				mButton.setHeight(btnSize);
				mButton.setPadding(3, 3, 3, 3);
				mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				mButton.setOnClickListener(this);

				mButton.setBackgroundResource( colorSet.clCellLt );

				mButton.setTextColor(colorSet.clCellText);
				mButtons[Size*i+j] = mButton;
				mLLL.addView(mButton, PosWW);
				mButton.setEnabled(false);
			}
		}
	}

	
	@Override
	public boolean BtnFinish(int n){
		// n is the clicked label, so n-1 indexes its button. For example, tapping 3 disables
		// mButtons[2] and, in finger mode, enables mButtons[3], the one labelled 4.
		mButtons[n-1].setEnabled(false);

		if( n != Size2 )
		if( ImmersionApplication.fulldata.GetMode() == ImmersionData.MODE_FINGER ) mButtons[n].setEnabled(true); 
		return super.BtnFinish(n);
	}
	
	
	public void HideButtonsText() {
		for(byte n=0; n<Size2; n++) mButtons[n].setText("");
	}
	
	
	@Override
	public void ModifyFontSize() {
		int i = GetTextSize();
		
		for(byte n=0; n<Size2; n++)  mButtons[n].setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
	}
	
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		
		Button b = (Button) v;
		// The number comes from the button's own label, and a true result (last number) triggers
		// the finish callback.
		if( BtnFinish( Integer.parseInt(b.getText().toString()) ) )
			mSGL.OnShulteFinish();
	}
	
	
	public void ShowButtonsText(){
		for(byte n=0; n<Size2; n++) mButtons[n].setText( Integer.toString(n+1) );
	}

	
	public void Shuffle(){
		for(byte i=0; i<Size2; i++) mOrdered[i] = mButtons[i];
		// Forward Fisher–Yates: step n picks one of the Size2-n buttons left in mOrdered[n..],
		// puts it in mButtons[n], and fills its slot with mOrdered[n].
		for(int n=0, v; n<Size2; n++){
			v = rnd.nextInt( Size2 - n );
			mButtons[n] = mOrdered[n + v];
			mButtons[n].setEnabled(false); 

			mOrdered[ n + v ] = mOrdered[n];
		}
		// Clears the scratch copy so it holds no button references between shuffles.
		for(byte i=0; i<Size2; i++) mOrdered[i] = null;
	}


	@Override
	public void Start(){
		if( ImmersionApplication.fulldata.GetMode() == ImmersionData.MODE_FINGER ) mButtons[0].setEnabled(true); 
		super.Start();
	}



	long t;
}
