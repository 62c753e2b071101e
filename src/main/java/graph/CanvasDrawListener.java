/*
 * Callback contract for objects that paint themselves onto an Android Canvas.
 */
package graph;

import android.graphics.Canvas;

public interface CanvasDrawListener
{
  void Draw(Canvas canvas);
}
