/*
 * Describes one side of a graph frame: an optional axis with min, middle and max value labels and
 * a description text. DrawAx computes, for the given side, a bracket-shaped Path with three tick
 * marks and the pixel positions of the labels. DrawValues then paints the labels and the path onto
 * a Canvas, so DrawAx, or setPath plus the setPos methods, must run first. An axis built with
 * Present false does nothing in either call, but its min, max and margin can still be read for
 * layout and scaling.
 */
package graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class GraphAxe
{
    private final boolean Present;
    private final int midtextsize;
    /**
     * Canvas scale factor; it nudges left-side labels and sets the axis stroke width.
     */
    private final float mCanvasKoef;

    /**
     * Pixel gap reserved between the view edge and this axis; label positions are also offset by
     * it.
     */
    private final int margin;
    private final int color;
    private final float minValue;
    private final float maxValue;

    /**
     * Label anchor points for the min, max and middle values, set by DrawAx or the setPos methods.
     */
    private int xmin, ymin;
    private int xmax, ymax;
    private int xavg, yavg;
    /**
     * X of the description text; only the left and right sides set it, so top and bottom keep the
     * default 0.
     */
    private int xdesc;

    private final String smin;
    private final String smax;
    private final String savg;
    private final String Desc;

    private Path path;

    public GraphAxe(boolean apresent, int midtextsize_, float canvasKoef, int amargin, int acolor, float amin, float amax, String format, String desc)
    {
        this.Present = apresent;
        this.midtextsize = midtextsize_;
        this.mCanvasKoef = canvasKoef;
        this.margin = amargin;
        this.color = acolor;
        this.minValue = amin;
        this.maxValue = amax;
        // Labels are formatted once here; e.g. format "%.0f" with min 0 and max 60 gives "0", "60"
        // and a middle label of "30".
        this.smin = String.format(format, amin);
        this.smax = String.format(format, amax);
        this.savg = String.format(format, (amin + amax) / 2.0F);
        this.Desc = desc;
    }

    // Builds the axis path and the label positions for the given side (0 left, 1 right, 2 top, 3 bottom)
    public void DrawAx(byte aside, int x0, int x1, int y0, int y1, int dx, int dy)
    {
        if (this.Present)
        {
            int xm = (x0 + x1) / 2;
            int ym = (y0 + y1) / 2;

            // The inset runs along the axis, perpendicular to the tick: for a vertical axis (dx
            // nonzero, dy 0) the ends move inward by |dx| in y.
            int dx0 = Math.abs(dy);
            int dy0 = Math.abs(dx);

            this.path = new Path();

            // Trace for the left side with tick 10, x 50, y 20..220, dx -10, dy 0: (50,30) to
            // (60,30) to (60,210) to (50,210), then the middle tick from (50,120) to (60,120); the
            // long edge lies at x0 - dx, the inner plot border.
            this.path.moveTo(x0 + dx0, y0 + dy0);
            this.path.lineTo(x0 + dx0 - dx, y0 + dy0 - dy);
            this.path.lineTo(x1 - dx0 - dx, y1 - dy0 - dy);
            this.path.lineTo(x1 - dx0, y1 - dy0);
            this.path.moveTo(xm, ym);
            this.path.lineTo(xm - dx, ym - dy);
            // Other side values build the path but leave the label positions unchanged.
            if (aside == MultiGraph.SIDE_LEFT)
            {
                // Left labels share one x near the axis, shifted by the canvas factor; each y adds
                // 5 so the baseline sits just below its tick.
                this.xmax = (int)(x1 - this.margin + this.mCanvasKoef);
                this.xavg = this.xmax;
                this.xmin = this.xmax;
                // The description goes at x1 + 2*dy0, beyond the axis; dy0 equals the tick length
                // here.
                this.xdesc = (x1 + dy0 * 2);
                this.ymax = (y0 + dy0 + 5);
                this.yavg = (ym + dy + 5);
                this.ymin = (y1 - dy0 + 5);
            }
            else
            {
                if (aside == MultiGraph.SIDE_RIGHT)
                {
                    // For the right side dx is positive, so the labels start one tick length
                    // outside the axis.
                    this.xmax = (x1 + dx);
                    this.xavg = this.xmax;
                    this.xmin = this.xmax;
                    // The description sits left of the labels by two tick lengths plus the margin.
                    this.xdesc = (this.xmax - dy0 * 2 - this.margin);
                    this.ymax = (y0 + dy0 + 5);
                    this.yavg = (ym + dy + 5);
                    this.ymin = (y1 - dy0 + 5);
                }
                else
                {
                    if (aside == MultiGraph.SIDE_TOP)
                    {
                        // Horizontal axes shift each label half the margin left of its tick; all
                        // three share one baseline.
                        this.xmax = (x1 - this.margin / 2);
                        this.xavg = (xm - this.margin / 2);
                        this.xmin = (x0 - this.margin / 2);
                        // Top labels sit a full margin above the axis line.
                        this.ymax = (y0 - this.margin);
                        this.yavg = this.ymax;
                        this.ymin = this.ymax;
                    }
                    else if (aside == MultiGraph.SIDE_BOTTOM)
                    {
                        this.xmax = (x1 - this.margin / 2);
                        this.xavg = (xm - this.margin / 2);
                        this.xmin = (x0 - this.margin / 2);
                        // For the bottom, dy is the positive tick length, so the labels sit below
                        // the ticks with 5 extra pixels.
                        this.ymax = (y0 + dy + 5);
                        this.yavg = this.ymax;
                        this.ymin = this.ymax;
                    }
                }

            }

        }

    }

    public void DrawValues(Canvas canvas)
    {
        if (this.Present)
        {
            // A new Paint is made on each call; the labels are drawn before the stroke width is
            // raised, so only the path gets the thicker line.
            Paint pt = new Paint();

            pt.setColor(this.color);
            pt.setStyle(Paint.Style.STROKE);
            pt.setTextSize(this.midtextsize);

            DrawValue(canvas, pt, this.smin, this.xmin, this.ymin);
            DrawValue(canvas, pt, this.smax, this.xmax, this.ymax);
            DrawValue(canvas, pt, this.savg, this.xavg, this.yavg);

            // The description shares the max label's baseline.
            canvas.drawText(this.Desc, this.xdesc, this.ymax, pt);

            pt.setStrokeWidth(2.01F * this.mCanvasKoef);
            pt.setAntiAlias(true);

            canvas.drawPath(this.path, pt);
        }

    }

    public int getColor()
    {
        return this.color;
    }

    public int getMargin()
    {
        return this.margin;
    }

    public float getMax()
    {
        return this.maxValue;
    }

    public float getMin()
    {
        return this.minValue;
    }

    public boolean isPresent()
    {
        return this.Present;
    }

    /**
     * setPath and the setPos methods replace what DrawAx computed.
     */
    public void setPath(Path p)
    {
        this.path = p;
    }

    public void setPosAvg(int x, int y)
    {
        this.xavg = x;
        this.yavg = y;
    }

    public void setPosMax(int x, int y)
    {
        this.xmax = x;
        this.ymax = y;
    }

    public void setPosMin(int x, int y)
    {
        this.xmin = x;
        this.ymin = y;
    }

    private void DrawValue(Canvas canvas, Paint paint, String s, int x, int y)
    {
        canvas.drawText(s, x, y, paint);
    }
}
