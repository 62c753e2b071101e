/*
 * Colors and shape factors for one visual theme, read as resource color values, plus static
 * helpers that pick resource ids from the theme number stored in fulldata.
 */
package net.zalvabex.immersion;

public class ColorSet
{
  /**
   * Initializers run before any subclass constructor, so a subclass assigns only what it changes;
   * ImmersionApplication.getInstance must already be available.
   */
  public int clGridBk = ImmersionApplication.getInstance().getResources().getColor(R.color.GrayDk);
  public int clCell = ImmersionApplication.getInstance().getResources().getColor(R.color.GrayLt);
  public int clCellLt = ImmersionApplication.getInstance().getResources().getColor(R.color.GrayLt);
  public int clCellDk = ImmersionApplication.getInstance().getResources().getColor(R.color.GrayLt);
  public int clCellPressed = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenRich);
  public int clCellPressedLt = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenLt);
  public int clCellPressedDk = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenDk);
  
  public int clCellText = ImmersionApplication.getInstance().getResources().getColor(R.color.Black);
  public float a_Button = 1.0F;
  public float m_Button = 0.96F;
  public float m_Corner = 0.1F;

  protected ColorSet()
  {
  }

  /**
   * Returns a drawable id for theme 1 and for any unlisted theme, but a color id for theme 2, so
   * callers must accept either kind.
   */
  public static final int getBgCell()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return theme == 1 ? R.drawable.caramel_btn_sq : theme == 2 ? R.color.Black : R.drawable.minimalism_btn_sq;
  }
  
  public static final int getColorAP()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return (theme == 1) || (theme == 2) ? R.color.Black : R.color.GrayLt;
  }
  
  public static final int getColorBorder()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return theme == 1 ? R.color.Yellow : theme == 2 ? R.color.Black : R.color.GrayDk;
  }
  
  public static final int getColorMain()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return (theme == 1) || (theme == 2) ? R.color.Black : R.color.GrayDk;
  }
  
  /**
   * Like the other helpers, any theme other than 1 or 2 falls back to the GrayDk id.
   */
  public static final int getColorTextCell()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return theme == 1 ? R.color.BlueBk : theme == 2 ? R.color.Black : R.color.GrayDk;
  }
}
