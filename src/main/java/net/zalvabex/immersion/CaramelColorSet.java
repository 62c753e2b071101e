/*
 * ColorSet variant that keeps the base pressed-cell colors but replaces the grid, cell, light,
 * dark and text colors and sets its own button and corner factors. The base field initializers run
 * first, then this constructor overwrites them.
 */
package net.zalvabex.immersion;

public class CaramelColorSet
  extends ColorSet
{
  public CaramelColorSet()
  {
    this.clGridBk = ImmersionApplication.getInstance().getResources().getColor(R.color.RedLt);
    this.clCell = ImmersionApplication.getInstance().getResources().getColor(R.color.YellowPale);
    this.clCellLt = ImmersionApplication.getInstance().getResources().getColor(R.color.White75);
    this.clCellDk = ImmersionApplication.getInstance().getResources().getColor(R.color.YellowRich);
    
    this.clCellText = ImmersionApplication.getInstance().getResources().getColor(R.color.Black);
    this.a_Button = 2.0F;
    this.m_Button = (0.92F);
    this.m_Corner = 0.5F;
  }
}
