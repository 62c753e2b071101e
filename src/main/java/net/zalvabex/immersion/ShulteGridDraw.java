/*
 * Draws the grid on one CanvasView instead of separate widgets. mButtons[n] holds the number shown
 * in cell n, and cells are laid out row-major from a centring offset (x00, y00). onTouch maps a
 * touch to a cell and drops repeats within 30 ms. When the cell shows estimN, it highlights the
 * cell and calls performClick, which reaches onClick and BtnFinish.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import develop.Dbg;

import graph.CanvasDrawListener;
import graph.CanvasView;

@SuppressLint("ClickableViewAccessibility")
public class ShulteGridDraw extends ShulteGrid implements CanvasDrawListener, View.OnClickListener, View.OnTouchListener {
	protected int[] mButtons, mOrdered;

	public Path pEmpty;
	private CanvasView cv;
	private CountDownTimer timer;
	@SuppressWarnings("unused")
	long t;
	private Paint pt, ptText;
	private long lastTouchDown, lastTouchUp;
	
	private static final int UPDOWNLUFT = 30;
	private boolean textVisible = true;

	// No initializer: it would run after the super constructor and undo the 1 that its Shuffle sets.
	private int estimN;  // номер ячейки, нажатие на которую ожидается следующим
	private int x00 = 0, y00 = 0;
	private int nPressed = -1;

	public ShulteGridDraw(Activity ma, ShulteGridListener sgl, LinearLayout aLL){
		super(ma, sgl, aLL);
		int w = aLL.getMeasuredWidth();
		int h = aLL.getMeasuredHeight();
		// Centres the grid: width 720, height 1000, btnSize 118 and Size 5 give x00 = (720-590)/2
		// = 65 and y00 = 205.
		x00 = (w - btnSize * Size) /2;
		y00 = (h - btnSize * Size) /2;
	}

	
	@Override
	public boolean BtnFinish(int n){
		if( n != Size2 )
		if( ImmersionApplication.fulldata.GetMode() == ImmersionData.MODE_FINGER ) estimN = n + 1;
		return super.BtnFinish(n);
	}
	

	@Override
	public void Draw(Canvas canvas) {
		if( canvas == null ) return;
		for(byte n=0; n<Size2; n++) DrawBtn(canvas, n);
	}
	
	
	public void DrawBtn(Canvas canvas, int n){
		int ct = 0;

		// Row-major layout: with Size 5, cell n 7 is row 1, column 2.
		int row = n / Size, col = n % Size;
		float y = row * btnSize + y00;
		float x = col * btnSize + x00;

		int c1, c2;
		if( n == nPressed) {
			c1 = colorSet.clCellPressedDk; 
			c2 = colorSet.clCellPressedLt;
		} else {
			c1 = colorSet.clCellLt;
			c2 = colorSet.clCellDk;
		}
	
		PrepareSquarePath(pEmpty, x, y, colorSet.m_Button, colorSet.a_Button);
		
		pt.setAntiAlias(true);

		// инициализируем pathEffect для скругления углов
		pt.setPathEffect(new CornerPathEffect(btnSize*colorSet.m_Corner));
		
        pt.setShader(new LinearGradient(
        		btnSize/2, y,// стартовая точка градиента
        		btnSize/2, y+btnSize, // конечная точка градиента
        		c1, c2, // цвет в стартовой и конечной точках
        		Shader.TileMode.CLAMP)); // алгоритм  раскрашивания фигуры
        pt.setColor(c1);

		canvas.drawPath(pEmpty, pt);

		if( textVisible ) {
			int tsize = GetTextSize();
			pt.setColor(ct);
			ptText.setTextSize(tsize);
			String s = Integer.toString(mButtons[n]);
			float mt = ptText.measureText(s);
			Paint.FontMetrics fm = new Paint.FontMetrics();
			ptText.getFontMetrics(fm);
			// The label is centred horizontally by its measured width; vertically it sits at the
			// cell middle moved down by 1.3 descents.
			canvas.drawText(s,  x + (btnSize-mt)/2, y + btnSize/2 + 1.3f*fm.descent, ptText);
		}
	}

	@Override
	public void HideButtonsText() {
		textVisible = false;
		cv.invalidate();
	}

	
	@Override
	public void ModifyFontSize() {
		ShowButtonsText();
	}

	
	@Override
	public void onClick(View v){
		super.onClick(v);

		// estimN is passed as the tapped number, since onTouch only clicks when the touched cell
		// shows it.
		if( BtnFinish(estimN) ) {
			Dbg.ld(ImmersionApplication.TAG, "onClick:  BtnFinish(estimN) - true   estimN="+Integer.toString(estimN));
			mSGL.OnShulteFinish();
		}
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true in every case, so the view never handles the touch itself and clicks arrive
		// only through performClick below.
		if( !isActive ) return true;

		if( ImmersionApplication.fulldata.GetMode() == ImmersionData.MODE_EYE ) return true;

		int act = event.getAction();
		if( !(act==MotionEvent.ACTION_UP | act==MotionEvent.ACTION_DOWN) ) return true;
		
		float x = event.getX(), y = event.getY();
		long t = System.currentTimeMillis();
		if( act == MotionEvent.ACTION_DOWN ) {
			// For example, a down at 1000 ms followed by one at 1020 ms is dropped and
			// lastTouchDown becomes 1020, so a burst stays filtered while it lasts.
			if( t - lastTouchDown < UPDOWNLUFT ) {  // мусор
				lastTouchDown = t;
				return true;
			} else lastTouchDown = t;
		}
		if( act == MotionEvent.ACTION_UP ) {
			if( System.currentTimeMillis() - lastTouchUp < UPDOWNLUFT ) {  // мусор
				lastTouchUp = t;
				return true;
			} else lastTouchUp = t;
		}
		
		// For example, x00 20, btnSize 100 and x 255 give column i = 2; with Size 5 and row j = 1,
		// this gives n = 7.
		int i = (int) ((x - x00) / btnSize), j = (int) ((y - y00) / btnSize);
		
		if( i<0 | j<0 | i >= Size | j >= Size ) return true;
		int n = j*Size + i;

		boolean pressed = (act==MotionEvent.ACTION_UP) | (act==MotionEvent.ACTION_DOWN);
		if( (n>=0) & (n<=Size2) & pressed ) {
			if( estimN==mButtons[n] ) {
				TimerStart();
				nPressed = n;
				v.performClick();
				cv.invalidate();
			}
		}
		return true;
	}


	@Override
	public void ShowButtonsText() {
		textVisible = true;
		cv.invalidate();
	}

	
	public void Shuffle(){
		// Shuffles the numbers 1..Size2 themselves with a forward Fisher–Yates, then resets estimN
		// to 1 for the new layout.
		for(byte i=0; i<Size2; i++) mOrdered[i] = i + 1;
		for(int n=0, v; n<Size2; n++){
			v = rnd.nextInt( Size2 - n );
			mButtons[n] = mOrdered[n + v];
			mOrdered[ n + v ] = mOrdered[n];
		}
		estimN = 1;
	}
	
	
	private void PrepareSquarePath(Path apath, float x, float y, float m, float a){
		// d is the drawn square's side and dd its margin within the cell: btnSize 100, m 0.9 and a
		// 4 give d = 86 and dd = 7.
		float d = m*btnSize - a;
		float dd = (btnSize - d) / 2f;
		apath.reset();
		apath.moveTo(x+dd,y+dd);
		apath.lineTo(x+dd+d,y+dd);
		apath.lineTo(x+dd+d,y+dd+d);
		apath.lineTo(x+dd,y+dd+d);
		apath.lineTo(x+dd,y+dd);
		apath.close();
	}


	private void TimerStart() {
		// One timer is kept and restarted on every correct tap, so the highlight clears one second
		// after the latest tap.
		if( timer==null ) {
			timer = new CountDownTimer(1000, 250) {
		         public void onTick(long l) {}
		         public void onFinish() {
		        	 nPressed = -1;
		        	 cv.invalidate();
		        	 cancel();
		     		} 
		    };
		}
		timer.start();
	}


	@Override
	protected void CreateBtns(Activity ma, LinearLayout aLL) {
		mButtons = new int[Size2];
		mOrdered = new int[Size2];

		pEmpty = new Path();
		pt = new Paint();
		ptText = new Paint();

		aLL.removeAllViews();
		cv = new CanvasView(ma);
		cv.setOnClickListener(this);
		cv.setOnTouchListener(this);
		cv.AddDrawListener(this);
		cv.setBackgroundColor( colorSet.clGridBk );
		aLL.addView(cv);
		cv.invalidate();
	}
}
