/*
 * Works out a star score and a title length for this app's review from its Play Store page, and
 * caches them in SharedPreferences. The constructor loads the cached values. If none are stored,
 * or they are older than dateLuft, it starts a DownloadWebpageTask. That task fetches the page (or
 * a bundled raw test page), finds the title and rating between fixed markers, and stores the
 * result with its fetch time on the UI thread. mContext and dateLuft are static, so each new
 * instance replaces them for all instances.
 */
package gplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import develop.Dbg;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zalvabex.util.R;

public class FBFinder 
{
	private static final String DEBUG_TAG = "FBFinderDebug";

	//------ Ссылка
	private static Context mContext;
	
	//------- Preferences
	private final String appPref;
	
	//------ Время когда значения mLen и mValue были загружены последний раз
	private long mDate;
	//------ Срок актуальности значений, зависит от режима отладки (задаётся в конструкторе)
	private static long dateLuft = 30L * 24 * 60 * 60 * 1000;
	
	//------ Цитата, сколько букв и оценка
	private int mLen;
	/**
	 * Star score from 1 to 5; -1 when the page had no usable rating, and 0 while nothing has been
	 * stored.
	 */
	private int mValue;
	
	//-- Preferences Для цитаты, сколько букв и оценки
	static final private String FBFPREF_VALUE = "FBFValue";
	static final private String FBFPREF_LENGTH = "FBFLength";
	static final private String FBFPREF_DATE = "FBFDate";
	
	//------ Подстроки - поиск Value
	static final private String SH_VALUE_BEGIN = "<divclass=\"current-rating\"style=\"width:";
	/**
	 * Markers contain no spaces because every page is stripped of spaces before it is searched.
	 */
	static final private String SH_VALUE_END = "%\"></div></div></div>";

	//------ Подстроки - поиск кол-ва букв
	static final private String SH_LEN_BEGIN = "<divclass=\"review-row\"><spanclass=\"review-title\">";
	static final private String SH_LEN_END = "</div><divclass=\"review-row\"><divclass=\"review-stars-container\">";
	//------- Конструктор
	public FBFinder( Context context, String appPreference )
	{
		// One minute in debug, otherwise 30 days (a long: as an int it would overflow).
		dateLuft = Dbg.getDevDebug() ? ( 1000 * 60 ) : 30L * 24 * 60 * 60 * 1000;
		appPref = appPreference;
		mContext = context;
		Load( mContext );
	}

	//------- Проверка валидности данных
	private void Check( Context context )
	{
		long curDate = System.currentTimeMillis();
		// A zero date means no lookup has been stored yet; otherwise the values expire after
		// dateLuft. For example, with 30 days, a lookup from 31 days ago triggers a new fetch.
		boolean shouldWeRefund = 
			( mDate == 0 )
			|
			( ( mDate + dateLuft ) < curDate );
		
		if ( shouldWeRefund )
		{
			TryFindValues( context );
		}
	}

	//------- Чтение raw-ресурса в String (без пробелов)
	private String readDebugFile( int rFile )
	{
		// Stays null if reading fails, since every exception is caught.
		String res = null;
		InputStream iFile = mContext.getResources().openRawResource( rFile );
		try
		{
			StringBuffer sBuffer=new StringBuffer();
		    DataInputStream  dataIO = new DataInputStream( iFile );
		    for ( String sLine = null; ( sLine = dataIO.readLine() ) != null; )
		    {			    
			    // Lines are joined with no separator and with spaces removed, matching the form of
			    // the search markers.
			    sBuffer.append( sLine.replace( " ", "") );
		    }
			dataIO.close();
			iFile.close();
			res = sBuffer.toString(); 
		}
		catch ( Exception e ) 
	    {
		}
		return res;
	}
	
	/**
	 * Returns x as the star score and y as the title length, each -1 when not found. Parsing stops
	 * at the first missing marker, so y can be set while x stays -1.
	 */
	public Point analizeString( String page )
	{
		Dbg.ld( DEBUG_TAG, page );

		//------ Для неизвестности значений проще всего установить их в -1
		Point p = new Point( -1, -1 );
		
		// IOE is getPage's value when reading failed, and it leaves both results at -1.
		if ( !page.equals( "IOE" ) )
		{
			//----- Находу кол-во букв
			int lenBegin = page.indexOf( SH_LEN_BEGIN, 1 );
			if ( lenBegin == -1 )
			{
				Log.d( DEBUG_TAG, "lenBegin == -1  p=" + p.toString() );
				return p;
			}

			// The end marker is searched from one character before the end of the start marker.
			int lenEnd = page.indexOf( SH_LEN_END, SH_LEN_BEGIN.length() + lenBegin - 1 );
			if ( lenEnd == -1 )
			{
				Log.d( DEBUG_TAG, "lenEnd == -1   p=" + p.toString() );
				return p;
			}

			// The title text lies between the two markers, and span closing tags are removed
			// before counting, so for Greatapp</span> the length y is 8.
			String sl = page.substring( SH_LEN_BEGIN.length() + lenBegin, lenEnd ).replace( "</span>", "" );
			Log.d( DEBUG_TAG, sl );

			p.y = sl.length();
			
			//----- Нахожу саму оценку
			int valBegin = page.indexOf( SH_VALUE_BEGIN, SH_LEN_END.length() + lenEnd - 1 );
			if ( valBegin == -1 )
			{
				Log.d( DEBUG_TAG, "valBegin == -1  p=" + p.toString() );
				return p;
			}

			int valEnd = page.indexOf( SH_VALUE_END, SH_VALUE_BEGIN.length() + valBegin - 1 );
			if ( valEnd == -1 )
			{
				Log.d( DEBUG_TAG, "valEnd == -1  p=" + p.toString() );
				return p;
			}
			
			// The slice begins at the colon that ends the start marker and includes the percent
			// sign: for width:80%"> it gives :80%.
			String sv = page.substring( SH_VALUE_BEGIN.length() + valBegin - 1, valEnd + 1 );
			Log.d( DEBUG_TAG, sv  );
			
			// Widths map to stars in steps of 20 percent: 100% gives 5 and 20% gives 1; any other
			// width leaves x at -1.
			if ( sv.equals( ":100%" ) )
			{
				p.x = 5;
			}
			else if ( sv.equals( ":80%" ) )
			{
				p.x = 4;
			}
			else if ( sv.equals( ":60%" ) )
			{
				p.x = 3;
			}
			else if ( sv.equals( ":40%" ) )
			{
				p.x = 2;
			}
			else if ( sv.equals( ":20%" ) )
			{
				p.x = 1;
			}
		}
		Dbg.ld( DEBUG_TAG, "end   p=" + p.toString() );
		return p;
	}
	
	//------ Получение кол-ва букв
	public int getLen() 
	{
		return mLen;
	}
	
	//------ Получение страницы (отладочной из ресурсов или по адресу)
	public String getPage( String suffix )
	{
		Dbg.ld( DEBUG_TAG, suffix );
		// Stays IOE when the download throws an IOException.
		String page = "IOE";
		
		try 
		{
			// These four names select bundled test pages; any other suffix is treated as a full
			// URL.
			if ( suffix.equals( "nono" ) )
				page = readDebugFile( R.raw.nono );
			else if ( suffix.equals( "no_5" ) )
				page = readDebugFile( R.raw.no_5 );
			else if ( suffix.equals( "yes_2" ) )
				page = readDebugFile( R.raw.yes_2 );
			else if ( suffix.equals( "yes_4" ) )
				page = readDebugFile( R.raw.yes_4 );
			else
				// Made space-free and joined like the debug pages, so the search strings match.
				page = downloadUrl( suffix ).replace( " ", "" ).replace( "\n", "" );
		} 
		catch ( IOException e ) 
		{}
		
		return page;
	}
	
	//------ Получение значения
	public int getValue() 
	{
		return mValue;
	}

	//------ Чтение InputStream'a в String
	public String readIt( InputStream stream, int len) 
			throws IOException, UnsupportedEncodingException 
	{
		// The stream is decoded as UTF-8 and read in chunks of up to 500 characters until read
		// returns -1.
		int blen = 500;
		Reader reader = new InputStreamReader( stream, "UTF-8" );        
		char[] buffer = new char[ blen ];
		StringBuffer sb = new StringBuffer( blen );
		int i = reader.read( buffer, 0, blen );
		int n = 0;
		
		while( i != -1 )
		{
			n += i;
			sb.append( String.copyValueOf( buffer, 0, i  ) );
			Log.d( DEBUG_TAG, "i= " + Integer.toString( i ) + "   n=" + Integer.toString( n ) + "   buffer.length=" + Integer.toString( buffer.length ) + "   sb.length()=" + Integer.toString( sb.length() ));
			buffer = new char[ blen ];
			i = reader.read( buffer, 0, blen );
		}
		Log.d( DEBUG_TAG, "exit   sb: " + sb.toString() );
		
		return new String( sb );
	}

	private String downloadUrl( String myurl ) throws IOException 
	{
		InputStream is = null;
		int len = 2 * 1000 * 1000;
		
	    try 
	    {
	        URL url = new URL( myurl );
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Both timeouts are in milliseconds: 15 seconds to connect, 10000*1000 for reads.
	        conn.setReadTimeout( 10000 * 1000 );
	        conn.setConnectTimeout( 15000 );
	        conn.setRequestMethod( "GET" );
	        conn.setDoInput( true );
	        conn.connect();
	        // The response code is only logged; for error statuses getInputStream throws
	        // IOException, which reaches getPage.
	        int response = conn.getResponseCode();
	        Log.d( DEBUG_TAG, "The response is: " + response );
	        is = conn.getInputStream();
	        Log.d( DEBUG_TAG, "The response is: " + response );
	        String contentAsString = readIt( is, len );
	        Log.d( DEBUG_TAG, "contentAsString: " + contentAsString );
	        Log.d( DEBUG_TAG, "contentAsString.length() = " + contentAsString.length() );
	        return contentAsString;      
	    } 
	    finally 
	    {
	        // The stream is closed whether reading succeeds or throws; exceptions still propagate.
	        if ( is != null ) 
	        {
	            is.close();
	        } 
	    }
	}
	
	//------- Загрузка значений
	private void Load( Context context )
	{
		SharedPreferences mAppSettings;
		mAppSettings = context.getSharedPreferences( appPref, 0 );
		// Missing keys default to "0", so a first run has a zero date and Check starts a fetch.
		mValue = Integer.decode( mAppSettings.getString( FBFPREF_VALUE, "0" ) );
		mLen = Integer.decode( mAppSettings.getString( FBFPREF_LENGTH, "0" ) );
		mDate = Long.parseLong( mAppSettings.getString( FBFPREF_DATE, "0" ) );
		//----- Проверяем на актуальность
		Check( context );
	}

	//------ Запуск загрузки страницы для поиска значений цитаты
	private void TryFindValues( Context context )
	{
		// Network use is decided from the dev_allow_net resource directly, not from Dbg's cached
		// flag; without it no fetch is started.
		boolean shouldWeRefund = !context.getResources().getBoolean( R.bool.dev_allow_net );
		boolean shouldWeRefund2 = !context.getResources().getBoolean( R.bool.dev_allow_net );
		if ( !( shouldWeRefund | shouldWeRefund2 ) )
		{
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
			// Only a connected Wi-Fi network leads to the real page; mobile data alone does not.
			NetworkInfo networkInfo = connMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
			boolean isWifiConn = false;
			if ( networkInfo != null && networkInfo.isConnected() )
				isWifiConn = true;
			if ( isWifiConn )
			{
				String packageName = context.getApplicationInfo().packageName;
				// The store page address is built from this application's own package name.
				String s = "https://play.google.com/store/apps/details?id=" + packageName;

				new DownloadWebpageTask().execute( s );
			}
			else
			{
				// Without Wi-Fi, a task is still started in dev-debug mode, with debug as its
				// argument.
				if ( context.getResources().getBoolean( R.bool.dev_debug ) )
				{
					new DownloadWebpageTask().execute( "debug" );
				}
			}
		}
	}
	
	//------- Классы
	//------- AsyncTask for downloading text
	private class DownloadWebpageTask extends AsyncTask< String, Void, Point > 
	{
		
	    /**
	     * The parsed result is kept in the fields and in preferences with the time of the lookup.
	     */
	    @Override
	    protected Point doInBackground( String... urls ) 
	    {
	    	// Download and parsing run on the background thread.
	    	return analizeString( getPage( urls[0] ) );
	    }

	    @Override
	    protected void onPostExecute( Point p ) 
	    {
	    	// Runs on the UI thread. Results are stored even when they are -1, and the new date
	    	// stops Check from fetching again until dateLuft has passed.
	    	mValue = p.x;
	    	mLen = p.y;
	    	mDate = System.currentTimeMillis();
	    	mContext.getSharedPreferences( appPref, 0 ).edit()
	    		.putString( FBFPREF_VALUE, Integer.toString( mValue ) )
	    		.putString( FBFPREF_LENGTH, Integer.toString( mLen ) )
	    		.putString( FBFPREF_DATE, Long.toString( mDate ) )
	    		.commit();
	    }        
	}
}
