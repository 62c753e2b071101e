/*
 * Plots one integer series as a polyline over a rectangle, scaling each value by k and mapping it
 * onto the vertical range of a given GraphAxe. Points are spread evenly from x0 to x1, and each
 * point after the first gets a small square marker.
 */
package graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class GraphLine
{
    private final int color;
    private final GraphAxe axe;
    /**
     * Multiplier applied to each raw value before it is mapped against the axis range.
     */
    private final double k;
    private final int Count;
    private final int[] nn;
    private final float mCanvasKoef;
    private Path path;

    public GraphLine(int[] ann, int count, double ak, GraphAxe aaxe, int acolor, float CanvasKoef)
    {
        this.color = acolor;
        this.nn = ann;
        this.axe = aaxe;
        this.k = ak;
        this.Count = count;
        this.mCanvasKoef = CanvasKoef;
    }

    public void DrawLine(Canvas canvas, int x0, int x1, int y0, int y1)
    {
        // The path is rebuilt on every call; with a null array nothing is drawn.
        this.path = new Path();
        if (this.nn != null)
        {
            int n = this.Count;

            // Y mapping: a value v = nn[i]*k lands at y0 for the axis max and at y1 for its min;
            // e.g. y0 30, y1 210, min 0, max 60 and v 15 give 30 + 180*45/60 = 165.
            int y = (int)(y0 + (y1 - y0) * (this.axe.getMax() - this.nn[0] * this.k) / (this.axe.getMax() - this.axe.getMin()));
            this.path.moveTo(x0, y);

            for (int i = 1; i < n; i++)
            {
                // Integer x spacing reaches x1 at the last point; a count of 1 leaves only the
                // starting point, with no segments.
                int x = x0 + (x1 - x0) * i / (n - 1);
                y = (int)(y0 + (y1 - y0) * (this.axe.getMax() - this.nn[i] * this.k) / (this.axe.getMax() - this.axe.getMin()));
                // Line to the point, then a small square marker around it
                this.path.lineTo(x, y);
                this.path.lineTo(x + 1, y + 1);
                this.path.lineTo(x + 1, y - 1);
                this.path.lineTo(x - 1, y - 1);
                this.path.lineTo(x - 1, y + 1);
                this.path.lineTo(x + 1, y + 1);
                this.path.lineTo(x, y);
            }
            Paint pt = new Paint();
            pt.setColor(this.color);
            pt.setStrokeWidth(1.31F * this.mCanvasKoef);
            pt.setStyle(Paint.Style.STROKE);
            pt.setAntiAlias(true);

            canvas.drawPath(this.path, pt);
        }
    }
}
