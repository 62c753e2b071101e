/*
 * Base for a grid of Size×Size cells numbered 1 to Size2 in shuffled order and tapped in sequence,
 * with the drawing left to subclasses through the abstract hooks. The constructor sizes cells from
 * the container, then calls CreateBtns, InitBtns and Start in that order. BtnFinish reports each
 * correct tap to fulldata; on the last number it ends the round and reshuffles.
 */
package net.zalvabex.immersion;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Random;

public abstract class ShulteGrid{
	protected int btnSize, pxTableSize;
	protected int Size, Size2;
	protected LinearLayout LLRout;
	protected boolean isActive = false;

	public interface ShulteGridListener{
		public void OnShulteClick();
		public void OnShulteFinish();
	}

	protected final ColorSet colorSet;
	protected ShulteGridListener mSGL;
	Random rnd = new Random( System.currentTimeMillis() );

	public ShulteGrid(Activity ma, ShulteGridListener sgl, LinearLayout aLL){
		LLRout = aLL;
		mSGL = sgl;
		Size = ImmersionApplication.fulldata.GetSize();
		Size2 = Size * Size;
		
		// The container must already be measured, since cells fit its shorter side: 600 px and
		// Size 5 give btnSize 600/5 - 2 = 118.
		pxTableSize = Math.min(aLL.getMeasuredWidth(), aLL.getMeasuredHeight()); 
		btnSize = pxTableSize / Size - 2;

		colorSet = ImmersionApplication.arrColorSet[ ImmersionApplication.fulldata.GetTheme() ];

		// Order matters: InitBtns shuffles the arrays that CreateBtns allocates, and Start shows
		// the numbers only after that.
		CreateBtns(ma, aLL);
		InitBtns();
		Start();
	}


	/**
	 * Создает ячейки стола внутри контейнера
	 * @param activity
	 */
	protected abstract void CreateBtns(Activity activity, LinearLayout aLL);


	/**
	 * Момент нажатия на кнопку
	 * @param n - Если =Size2, то заврешение теста.
	 * @return true - если таблица пройдена полностью
	 */
	public boolean BtnFinish(int n){
		boolean z = false;
		ImmersionApplication.fulldata.FixClick();
		// Only the last number ends the round; every earlier one vibrates and returns false.
		if( n == Size2 ) {
			isActive = false;
			ImmersionApplication.fulldata.FixTableFinish("Y");	
			InitBtns(); 
			z = true;
		} else GameActivity.getInstance().vibrClick();
		return z;		
	}
	

	/**
	 * Фиксирует завершение и заново готовит стол
	 */
	public void Done(){
		ImmersionApplication.fulldata.FixDone();
		InitBtns();
	}
	

	public abstract void HideButtonsText();

	
	public void InitBtns(){
		// Text is hidden before reshuffling so the new layout stays unseen until Start shows it.
		HideButtonsText();
		Shuffle();
	}
	
	
	public void onClick(View v){
		mSGL.OnShulteClick();
	}
	
	
	public abstract void ModifyFontSize();

	
	public abstract void ShowButtonsText();

	
	public abstract void Shuffle();

	
	public void Start(){
		ShowButtonsText();
		ImmersionApplication.fulldata.FixStart();
		isActive = true;
	}
	
	
	/**
	 * Размер шрифта в кнопочном столе
	 * @return размер шрифта
	 */
	protected int GetTextSize(){
		float v = ImmersionApplication.getInstance().getResources().getDimension( R.dimen.cell_midtextsize);
		// For example, btnSize 118, a dimension of 20 and fontGameK 1 give (int)(118*20*0.0285) =
		// 67.
		return (int)(btnSize * v * 0.0285 *  ImmersionApplication.fulldata.fontGameK);
	}

}
