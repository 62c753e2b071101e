/*
 * Lays out and draws a framed graph with four GraphAxe sides and any number of GraphLine series
 * inside. Draw has two phases. With a null canvas it reads the view's size and padding, derives
 * the axis positions, and has each axis build its path and label spots. With a real canvas it
 * paints the axes and then every line in the order added. All four sides must be set through
 * TuneAxe or NoneAxe before either phase, and before AddLine for the side a line uses.
 */
package graph;

import android.graphics.Canvas;

import java.util.Vector;

public class MultiGraph implements CanvasDrawListener
{
    /**
     * Tick length in unscaled units; Draw multiplies it by the canvas factor.
     */
    public static final int MARK_LENGTH = 5;
    private final CanvasView view;
    private final float mCanvasKoef;
    public static final byte SIDE_LEFT = 0;
    public static final byte SIDE_RIGHT = 1;
    public static final byte SIDE_TOP = 2;
    public static final byte SIDE_BOTTOM = 3;
    /**
     * Indexed by the SIDE_ constants; a slot stays null until TuneAxe or NoneAxe fills it.
     */
    private final GraphAxe[] axes = new GraphAxe[4];
    /**
     * Plot box edges inside the padding; the Ax fields are these edges moved inward by each axis
     * margin.
     */
    private int Left, Right, Top, Bottom;

    private int LeftAx, RightAx, TopAx, BottomAx;
    /**
     * Starts with capacity 4 and grows by 4; nDraw counts the entries added.
     */
    private final Vector<GraphLine> forDraw = new Vector<GraphLine>(4, 4);
    private int nDraw = 0;
    private final String sSec;

    public MultiGraph(CanvasView aview, String s, float koef)
    {
        this.view = aview;
        this.axes[SIDE_LEFT] = null;
        this.axes[SIDE_RIGHT] = null;
        this.axes[SIDE_TOP] = null;
        this.axes[SIDE_BOTTOM] = null;
        this.sSec = s;
        this.mCanvasKoef = koef;
    }

    public void AddLine(int[] nn, int n, double k, int side, int color) {
        // The axis is captured now, so a later TuneAxe on that side does not change this line's
        // scaling.
        GraphLine gl = new GraphLine(nn, n, k, this.axes[side], color, this.mCanvasKoef);
        this.forDraw.add(gl);
        this.nDraw += 1;
    }

    @Override
    public void Draw(Canvas canvas)
    {
        // Tick length: MARK_LENGTH scaled by the canvas factor.
        int ml = (int)(MARK_LENGTH * this.mCanvasKoef);

        // A null canvas only lays out the axes; a real one draws them with the lines
        if (canvas == null)
        {
            if (!((this.axes[SIDE_LEFT] == null) | (this.axes[SIDE_RIGHT] == null) | (this.axes[SIDE_TOP] == null) | (this.axes[SIDE_BOTTOM] == null)))
            {
                this.Left = this.view.getPaddingLeft();
                this.Right = (this.view.getWidth() - this.view.getPaddingRight());
                // Top moves down by twice the canvas factor and bottom up by once; e.g. with
                // padding 0, factor 2 and measured height 300, Top is 4 and Bottom is 298.
                this.Top = (int)(this.view.getPaddingTop() + this.mCanvasKoef + this.mCanvasKoef);
                this.Bottom = (int)(this.view.getMeasuredHeight() - this.view.getPaddingBottom() - this.mCanvasKoef);

                this.LeftAx = (this.Left + this.axes[SIDE_LEFT].getMargin());
                this.RightAx = (this.Right - this.axes[SIDE_RIGHT].getMargin());
                this.TopAx = (this.Top + this.axes[SIDE_TOP].getMargin());
                this.BottomAx = (this.Bottom - this.axes[SIDE_BOTTOM].getMargin());

                // Left and right get a vertical span with horizontal ticks, negative for the left;
                // top and bottom get a horizontal span with vertical ticks.
                this.axes[SIDE_LEFT].DrawAx(SIDE_LEFT, this.LeftAx, this.LeftAx, this.TopAx, this.BottomAx, -ml, 0);
                this.axes[SIDE_RIGHT].DrawAx(SIDE_RIGHT, this.RightAx, this.RightAx, this.TopAx, this.BottomAx, ml, 0);
                this.axes[SIDE_TOP].DrawAx(SIDE_TOP, this.LeftAx, this.RightAx, this.TopAx, this.TopAx, 0, -ml);
                this.axes[SIDE_BOTTOM].DrawAx(SIDE_BOTTOM, this.LeftAx, this.RightAx, this.BottomAx, this.BottomAx, 0, ml);
            }
        }
        else
        {
            // Absent axes return at once from DrawValues, but each slot must be non-null here.
            this.axes[SIDE_LEFT].DrawValues(canvas);
            this.axes[SIDE_RIGHT].DrawValues(canvas);
            this.axes[SIDE_TOP].DrawValues(canvas);
            this.axes[SIDE_BOTTOM].DrawValues(canvas);

            for (int i = 0; i < this.nDraw; i++)
            {
                // Lines use the box inset by one tick length, the same edges along which the axis
                // brackets run.
                this.forDraw.elementAt(i).DrawLine(canvas, this.LeftAx + ml, this.RightAx - ml, this.TopAx + ml, this.BottomAx - ml);
            }
        }
    }

    public void DrawAxes()
    {
        if ((this.axes[SIDE_LEFT] == null) | (this.axes[SIDE_RIGHT] == null) | (this.axes[SIDE_TOP] == null) | (this.axes[SIDE_BOTTOM] == null)) {}
    }

    public void DrawCanvas()
    {
        // Requests a redraw of the view through invalidate.
        this.view.invalidate();
    }

    public void DrawLines()
    {
        if ((this.axes[SIDE_LEFT] == null) | (this.axes[SIDE_RIGHT] == null) | (this.axes[SIDE_TOP] == null) | (this.axes[SIDE_BOTTOM] == null)) {}
    }

    public float getCanvasKoef()
    {
        return this.mCanvasKoef;
    }

    public void NoneAxe(byte aside)
    {
        // An absent axis with margin 0, so the plot reaches the padding on that side.
        this.axes[aside] = new GraphAxe(false, 0, this.mCanvasKoef, 0, 0, 0.0F, 0.0F, "%5f", "");
    }

    public void TuneAxe(byte aside, int midtextsize_, int amargin, int acolor, float amin, float amax, String format)
    {
        // Every tuned axis gets sSec as its description text.
        this.axes[aside] = new GraphAxe(true, midtextsize_, this.mCanvasKoef, amargin, acolor, amin, amax, format, this.sSec);
    }
}
