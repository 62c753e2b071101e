/*
 * Shows results in two action-bar tabs, a table and a graph, each backed by a fragment placed in
 * the frm_result container. onStart rebuilds the tabs whenever the screen becomes visible. The tab
 * callbacks create each fragment the first time its tab is chosen, and after that they only detach
 * and reattach the same instance. Theme and orientation come from the shared fulldata settings.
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

@SuppressLint({"ResourceAsColor", "DefaultLocale"})
@SuppressWarnings("deprecation")
public class ResultActivity extends absActivity implements ActionBar.TabListener{
	ActionBar.Tab tabGrid;
	ActionBar.Tab tabGraph;
	Fragment fragmentTable;
	Fragment fragmentGraph;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.menu_item_settings).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
		// The settings item only closes this screen, and the item is still passed on to the
		// application handler below.
		case R.id.menu_item_settings:
			finish();
			break;
		}
		if (ImmersionApplication.getInstance().onOptionsItemSelected(this, item))
			return true;
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		ImmersionApplication.idHelp = ImmersionApplication.TOPICRES;
	}

	@Override
	public void onStart(){
		Dbg.ld(ImmersionApplication.TAG, "ResultActivity: onStart()");
		super.onStart();
		setTheme( ImmersionApplication.aThemes[ ImmersionApplication.fulldata.GetTheme() ]  );
		// Maps the stored value onto the platform orientation constants: 0 becomes 1 (portrait)
		// and 1 becomes 0 (landscape).
		setRequestedOrientation(1 - ImmersionApplication.fulldata.GetOri());
		// The layout is set on the first start; a later start keeps it, with the kept tab
		// fragment's view in frm_result.
		if (findViewById(R.id.frm_result) == null) setContentView(R.layout.activity_result);

		final ActionBar ab = getActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ab.setDisplayShowTitleEnabled(true);
		// onStart runs on every return to this screen, so the old tabs are removed first. Without
		// this, each restart would add another pair. Adding the first tab to an empty bar selects
		// it, which calls onTabSelected.
		ab.removeAllTabs();

		tabGrid = ab.newTab().setText(R.string.res_grid).setTabListener(this);
		ab.addTab(tabGrid);

		tabGraph = ab.newTab().setText(R.string.res_graph).setTabListener(this);
		ab.addTab(tabGraph);
	}


	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}


	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if( tab == tabGrid ){
			// The first selection creates the fragment and puts it in the container under a tag.
			// Later selections reattach the kept instance, which rebuilds its view.
			if (fragmentTable==null){
				fragmentTable = new StatTableFragment();
				ft.replace(R.id.frm_result, fragmentTable, "Table");
			} else ft.attach(fragmentTable);
		} else if(tab == tabGraph){
			if (fragmentGraph==null){
				fragmentGraph = new StatGraphFragment();
				ft.replace(R.id.frm_result, fragmentGraph, "Graph");
			} else ft.attach(fragmentGraph);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if( tab == tabGrid ){
			if( fragmentTable != null ) ft.detach(fragmentTable);
		} else if( tab == tabGraph ){
			if( fragmentGraph != null ) ft.detach(fragmentGraph);
		}
	}

}
