package graph;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Vector;

/**
 * View that draws through its CanvasDrawListeners; each listener first gets Draw(null) to lay
 * itself out at the view's current size, then Draw(canvas).
 */
public class CanvasView extends View
{
	private final Vector<CanvasDrawListener> listeners = new Vector<CanvasDrawListener>();

	public CanvasView(Context context)
	{
		super(context);
	}

	public CanvasView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void AddDrawListener(CanvasDrawListener listener)
	{
		listeners.add(listener);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		for (CanvasDrawListener l : listeners)
		{
			l.Draw(null);
			l.Draw(canvas);
		}
	}
}
