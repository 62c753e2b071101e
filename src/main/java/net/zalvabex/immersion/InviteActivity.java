/*
 * Screen with Grid and Graph action-bar tabs, each showing its own fragment in the frm_result
 * container. onStart rebuilds the tabs with the stored orientation and theme. The tab callbacks
 * create each fragment the first time it is selected, then detach and reattach that same instance
 * as the user switches tabs. The menu offers settings, which closes this screen, and also passes
 * every item on to the application handler.
 */
package net.zalvabex.immersion;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import develop.Dbg;

import fw.absActivity;

@SuppressLint({"ResourceAsColor", "DefaultLocale" })
public class InviteActivity extends absActivity implements ActionBar.TabListener
{
	Fragment fragmentTable;
	Fragment fragmentGraph;
	
	ActionBar.Tab tabGrid;
	ActionBar.Tab tabGraph;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);

		menu.findItem(R.id.menu_item_settings).setVisible(true);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case R.id.menu_item_settings:
			// Closing this screen is the settings action; the item still reaches the shared
			// handler below.
			finish();
			break;

		default:
			break;
		}		
		return ImmersionApplication.getInstance().onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Set again on every resume, so the value holds while this screen is in front.
		ImmersionApplication.idHelp = ImmersionApplication.TOPICRES;
	}

	
	
	@Override
	public void onStart() 
	{
		Dbg.ld(ImmersionApplication.TAG, "ResultActivity: onStart()");
		super.onStart();
		// Flips the stored value into Android's constants: ORI_PORTRAIT 0 becomes 1 (portrait) and
		// ORI_LANDSCAPE 1 becomes 0 (landscape).
		setRequestedOrientation(1 - ImmersionApplication.fulldata.GetOri());
		setTheme(ImmersionApplication.aThemes[ImmersionApplication.fulldata.GetTheme()]);
		setContentView(R.layout.activity_result);
		  final ActionBar ab = getActionBar();

		  // Specify that tabs should be displayed in the action bar.
		  ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		  ab.setDisplayShowTitleEnabled(true);
		  // onStart runs on every restart, so old tabs are cleared first to avoid duplicates.
		  ab.removeAllTabs();

		  tabGrid = ab.newTab()
		          .setText(R.string.res_grid)
		          .setTabListener(this);
		  ab.addTab(tabGrid);
		
		  tabGraph = ab.newTab()
		          .setText(R.string.res_graph)
		          .setTabListener(this);
		  ab.addTab(tabGraph);

		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (tab == tabGrid) {
			if (fragmentTable == null) {
				fragmentTable = new StatTableFragment();
				// The first selection puts a new fragment in the container; later selections
				// reattach the instance kept in the field.
				ft.replace(R.id.frm_result, fragmentTable, "Table");
			} else {
				ft.attach(fragmentTable);
			}
		} else if (tab == tabGraph) {
				if (fragmentGraph == null) {
					fragmentGraph = new StatGraphFragment();
					ft.replace(R.id.frm_result, fragmentGraph, "Graph");
				} else {
					ft.attach(fragmentGraph);
				}
			}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Detaching keeps the fragment instance, so onTabSelected can attach it again.
		if (tab == tabGrid) {
			if (fragmentTable != null) {
				ft.detach(fragmentTable);
			}			
		} else if (tab == tabGraph) {
			if (fragmentGraph != null) {
				ft.detach(fragmentGraph);
			}
		}
		
	}	
}
