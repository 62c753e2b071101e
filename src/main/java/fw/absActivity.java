package fw;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import gplay.GClient;

/**
 * Base activity: owns the Google Play client of its screen and records the screen size.
 */
public class absActivity extends Activity
{
	//------- Клиент Google Play этого экрана
	private GClient mGClient;

	public GClient getGClient()
	{
		return mGClient;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		mGClient = new GClient( this );

		DisplayMetrics dm = getResources().getDisplayMetrics();
		absApplication.width = dm.widthPixels;
		absApplication.height = dm.heightPixels;
	}
}
