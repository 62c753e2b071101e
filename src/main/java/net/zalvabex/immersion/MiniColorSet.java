/*
 * Palette for a mini grid that loads every color from the Mini resources. All three cell shades
 * share MiniCell, and all three pressed shades share GreenRich, so cells show no light or dark
 * variation. It also replaces the base class's three scale factors.
 */
package net.zalvabex.immersion;

public class MiniColorSet extends ColorSet
{

	public MiniColorSet()
	{
		super();

		clGridBk = ImmersionApplication.getInstance().getResources().getColor(R.color.MiniBack);
		clCell = ImmersionApplication.getInstance().getResources().getColor(R.color.MiniCell);

		clCellLt = ImmersionApplication.getInstance().getResources().getColor(R.color.MiniCell);
		clCellDk = ImmersionApplication.getInstance().getResources().getColor(R.color.MiniCell);
		clCellText = ImmersionApplication.getInstance().getResources().getColor(R.color.Black);

		clCellPressed = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenRich);

		clCellPressedLt = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenRich);
		clCellPressedDk = ImmersionApplication.getInstance().getResources().getColor(R.color.GreenRich);
		a_Button = 1.00f;
		m_Button = 0.98f;
		m_Corner = 0.04f;
	}
}
