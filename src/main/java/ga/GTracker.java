/*
 * Keeps one Google Analytics tracker per TrackerName in a static map, each made on first use by
 * getTracker. trkDM sets a field on that tracker so that the hits sent after it carry the value.
 * trkEvent builds an event from two string resources and a label and sends it at once.
 */
package ga;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Google Analytics trackers, one per TrackerName, made on first use.
 */
public class GTracker
{
	public enum TrackerName
	{
		APP_TRACKER
	}

	private static final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized, so two threads asking for the same name at once cannot both create a tracker.
	 * The tracker is named after the enum constant, for example "APP_TRACKER".
	 */
	private static synchronized Tracker getTracker( Context context, TrackerName trackerId )
	{
		if ( !mTrackers.containsKey( trackerId ) )
			mTrackers.put( trackerId, GoogleAnalytics.getInstance( context ).newTracker( trackerId.name() ) );
		return mTrackers.get( trackerId );
	}

	//------- Custom dimension ("&cd01" ... "&cd05"), carried by the hits sent after it
	public static void trkDM( Context context, TrackerName trackerId, String key, String value )
	{
		getTracker( context, trackerId ).set( key, value );
	}

	//------- Event hit
	public static void trkEvent( Context context, TrackerName trackerId, int categoryRes, int actionRes, String label )
	{
		getTracker( context, trackerId ).send( new HitBuilders.EventBuilder()
				.setCategory( context.getString( categoryRes ) )
				.setAction( context.getString( actionRes ) )
				.setLabel( label )
				.build() );
	}
}
