/*
 * Builds a colour set with a red grid background, pale and rich yellow cells and black cell text,
 * all taken from resources. It also sets the inherited button and corner values to 2.0, 0.85 and
 * 0.5.
 */
package net.zalvabex.immersion;

public class UserColorSet extends ColorSet
{
    public UserColorSet() {
		clGridBk=ImmersionApplication.getInstance().getResources().getColor(R.color.RedLt);
		clCellLt=ImmersionApplication.getInstance().getResources().getColor(R.color.YellowPale);
		clCellDk=ImmersionApplication.getInstance().getResources().getColor(R.color.YellowRich);
		clCellText=ImmersionApplication.getInstance().getResources().getColor(R.color.Black);
		a_Button=2.0f;
		m_Button=0.85f;
		m_Corner=0.5f;
    }
}
