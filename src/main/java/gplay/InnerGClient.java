/*
 * Manages one GoogleApiClient for the Games and Plus APIs, and decides from the active network
 * type and Dbg's Wi-Fi and mobile flags whether the app may connect. Connect only starts an
 * asynchronous connection. ConnectDone turns true later in onConnected and false in
 * onConnectionSuspended, so a first Connect usually returns false and a later one true. A failed
 * connection that has a resolution launches it with request code 1001, and that result must be
 * forwarded to onActivityResult to reconnect; a failure without one shows a Play services error
 * dialog. The client and mResolvingError are static, shared by every instance.
 */
package gplay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import develop.Dbg;

class InnerGClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public static final String TAG = "GClient";

	// Request code to use when launching the resolution activity
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    // Unique tag for the error dialog state.
    private static final String DIALOG_ERROR = "dialog_error";
    // Сохранение ошибки разрешения в bundle
    private static final String STATE_RESOLVING_ERROR = "resolving_error";
	
	//------- Единственный экземпляр 
	private static InnerGClient mGClient = null;
	
	//------- Единственное соединение с гуглом
	private static GoogleApiClient mGoogleApiClient = null;

    // Идёт ли разрешение ошибки соединения
    private static boolean mResolvingError = false;
    
    //------- главный активити
    private final Activity mActivity;
    
    //------- Указатель на текущее состояние
    private boolean ConnectDone = false;
    
    InnerGClient( Context context )
    {
    	// The context must be an Activity; a plain context makes this cast throw.
    	mActivity = (Activity) context;
    	
    	// Without net permission the shared client stays null; Connect is then never ready and
    	// Disonnect skips it.
    	if ( Dbg.getNetAllowed() )
    	{
			// The builder registers this instance for both callbacks; building does not connect.
			mGoogleApiClient = new GoogleApiClient.Builder( context )
				.addApi( Games.API )
				.addApi( Plus.API )
				.addScope( Plus.SCOPE_PLUS_PROFILE )
				.addScope( Games.SCOPE_GAMES )
				.addConnectionCallbacks( this )
				.addOnConnectionFailedListener( this )
				.build();
    	}
    }
    
    //------- Получить "единый" GClient
    public static InnerGClient getClient( Context context )
    {
    	// Only the first call's context is used; later calls return the same instance whatever
    	// context they pass.
    	if ( mGClient == null )
    		mGClient = new InnerGClient( context );
    	return mGClient;
    }

	//---- Попытка соединения если еще нет и все готово к соединению
	public boolean Connect( Context context )
	{
		// IsReady comes before isConnected, so when net is disallowed and the client is null,
		// evaluation stops before the client is dereferenced.
		if ( !ConnectDone && IsReady( context ) && !mGoogleApiClient.isConnected() && !mResolvingError )
		{
			try
			{
				mGoogleApiClient.connect();
			}
			catch( Exception e )
			{
				Log.d( TAG, e.getMessage()  + "   Ошибка при mGoogleApiClient.connect();" );
			}   				
		}
		Log.d( TAG, Boolean.toString( ConnectDone ) + "   Connect ConnectDone state" );
		// Reports the state from earlier callbacks, not the outcome of the connect just started.
		return ConnectDone;
	}
	
    //--- Разрвать соединение
	public void Disonnect()
    {
		// The null check covers the case where the constructor ran with net disallowed.
		if ( mGoogleApiClient != null ) mGoogleApiClient.disconnect();
    }

	//------ Получить внутренний GoogleApiClient
	public GoogleApiClient getGoogleApiClient()
	{
		return mGoogleApiClient;
	}
	
	//--- Возвращает true если можно скоммуницировать по правилам приложения
	public boolean IsReady( Context context ) 
	{
		boolean result = false;
		
		if ( Dbg.getNetAllowed() )
		{
			boolean isWifiConn = false;
			boolean isMobileConn = false;
	        try
	        {
		        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
		        // Only the active network's type is checked.
		        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		        if ( networkInfo != null && networkInfo.isConnected() )
		        {
	        		isWifiConn = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	        		isMobileConn = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		        }
        	}
        	catch( Exception ex )
        	{
        		Log.d( TAG, ex.getMessage() + "   Ошибка в IsReady" );
        		return false;
        	}
	        // For example, with Wi-Fi allowed and mobile not, a phone on mobile data gets false
	        // and one on Wi-Fi gets true.
	        result = ( Dbg.getWifiAllowed() & isWifiConn ) | ( Dbg.getMobileAllowed() & isMobileConn );
		}
        Log.d( TAG, Boolean.toString( result ) + "   IsReady result"  );
        return result;
	}

	@Override
	public void onConnected( Bundle connectionHint )
	{
		ConnectDone = true;
	}

	@Override
	public void onConnectionFailed( ConnectionResult result ) 
	{
		if ( !mResolvingError ) 
		{
            if ( result.hasResolution() ) 
            {
                try 
                {
                	// The resolution activity reports back to the activity with
                	// REQUEST_RESOLVE_ERROR, and the activity must pass that on to
                	// onActivityResult.
                	result.startResolutionForResult( mActivity, REQUEST_RESOLVE_ERROR );
                } 
                catch( IntentSender.SendIntentException e ) 
                {
                	// If the resolution intent cannot be sent, a plain reconnect is tried instead.
                	mGoogleApiClient.connect();
                }
            }
           	else 
           	{
            	showErrorDialog( result.getErrorCode() );
          	}
        }
	}
	
	@Override
	public void onConnectionSuspended( int cause ) 
	{
		ConnectDone = false;
	}
	
    public void onDialogDismissed()
    {
        mResolvingError = false;
    }
    
	/* A fragment to display an error dialog */
    public static class ErrorDialogFragment extends DialogFragment {
        public ErrorDialogFragment() { }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The error code travels in the fragment arguments, which the framework keeps when it
            // recreates the fragment.
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            return GooglePlayServicesUtil.getErrorDialog(errorCode,
                    this.getActivity(), REQUEST_RESOLVE_ERROR);
        }
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }
    
    private void showErrorDialog( int errorCode ) 
    {
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt( DIALOG_ERROR, errorCode );
        dialogFragment.setArguments( args );
        dialogFragment.show( mActivity.getFragmentManager(), "errordialog" );
    }

    protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
    {
        // Other request codes are ignored; the resolving flag is cleared whether or not the user
        // resolved the error.
        if ( requestCode == REQUEST_RESOLVE_ERROR ) 
        {
            mResolvingError = false;
            if ( resultCode == Activity.RESULT_OK ) 
            {
                // Connects only if no attempt is already running or done.
                if ( !mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected() ) 
                {
                    mGoogleApiClient.connect();
                }
            }
        }
    }

    protected void onSaveInstanceState( Bundle outState ) 
    {
        // Stores the resolving flag under STATE_RESOLVING_ERROR in the activity's saved state.
        outState.putBoolean( STATE_RESOLVING_ERROR, mResolvingError );
    }	
}
