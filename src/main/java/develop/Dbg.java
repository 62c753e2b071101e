/*
 * Keeps four debug switches loaded from boolean resources, and wraps android.util.Log so that
 * messages are written only while the dev-debug switch is on. All switches start false, so until
 * setDebugFlags runs nothing is logged and every getter reports false.
 */
package develop;

import android.content.Context;
import android.util.Log;

import net.zalvabex.util.R;

public class Dbg 
{
	//----- (Предельно) режим Разработки (или выпуска) - дополнительные отладочные данные, сообщения и т.п.
	private static boolean devDebug = false;
	private static boolean netAllowed = false;
	private static boolean wifiAllowed = false;
	private static boolean mobileAllowed = false;
	
	//--- (предельные) Режимы отладки
	public static boolean getDevDebug() { return devDebug; }
	public static boolean getMobileAllowed() { return mobileAllowed; }
	public static boolean getNetAllowed() { return netAllowed; }
	public static boolean getWifiAllowed() { return wifiAllowed; }
	
	//------- Отладочные сообщения
	public static void ld( String tag, String msg )
	{
		// Each of these wrappers drops the message when devDebug is false; otherwise the tag and
		// message go to Log unchanged.
		if ( devDebug )
			Log.d( tag, msg );
	}

	public static void le( String tag, String msg )
	{
		if ( devDebug )
			Log.e( tag, msg );
	}
	
	public static void li( String tag, String msg )
	{
		if ( devDebug )
			Log.i( tag, msg );
	}

	public static void lv( String tag, String msg )
	{
		if ( devDebug )
			Log.v( tag, msg );
	}
	
	public static void lw( String tag, String msg )
	{
		if ( devDebug )
			Log.w( tag, msg );
	}
	
	//------- Установка (Предельных)режимов отладки
	public static void setDebugFlags( Context context )
	{
		// Every call re-reads the resources and overwrites all four flags.
		devDebug = context.getResources().getBoolean( R.bool.dev_debug );
		netAllowed = context.getResources().getBoolean( R.bool.dev_allow_net );
		wifiAllowed = context.getResources().getBoolean( R.bool.dev_allow_wifi );
		mobileAllowed = context.getResources().getBoolean( R.bool.dev_allow_mobile );
	}

}
