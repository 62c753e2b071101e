package net.zalvabex.immersion;

/**
 * Maps the current theme (1 caramel, 2 black, otherwise minimalism) to resource ids, not colour
 * values.
 */
public class ColorSet1
{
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
  
  public static final int getColorTextCell()
  {
    int theme = ImmersionApplication.fulldata.GetTheme();
    return theme == 1 ? R.color.BlueBk : theme == 2 ? R.color.Black : R.color.GrayDk;
  }
}
