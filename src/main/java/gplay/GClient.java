/*
 * Forwards connection and lifecycle calls to an InnerGClient, but only while IsReal holds;
 * otherwise each method does nothing or returns false or null. IsReal is evaluated on every call
 * from the SDK version and Dbg's flags. The inner client is created only if IsReal held in the
 * constructor, so Dbg.setDebugFlags must have run before a GClient is built.
 */
package gplay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import develop.Dbg;

public class GClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	//---- true если версия системы и режимы отладки разрешают работу с сетью
	public static boolean IsReal()
	{
		// Requires Android 3.0 (Honeycomb) or later, network allowed, and at least one of Wi-Fi or
		// mobile allowed.
		return ( ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) && Dbg.getNetAllowed() && ( Dbg.getWifiAllowed() | Dbg.getMobileAllowed() ) );
	}
	
	//------ Класс-обёртка над InnerGClient
	public GClient( Context context )
	{
		// Each GClient gets its own InnerGClient; because that class keeps its GoogleApiClient in
		// a static field, building another GClient replaces the shared client.
		if ( IsReal() )
			mInnerGClient = new InnerGClient( context );
	}
	
	//--- Попытка соединения если еще нет и все готово к соединению
	public boolean Connect( Context context )
	{
		boolean result = false;
		if ( IsReal() )
			result = mInnerGClient.Connect( context );
		return result;
	}
	
	//--- Разрвать соединение
	public void Disonnect()
	{
		if ( IsReal() )
			mInnerGClient.Disonnect();
	}
	
	//------ Получить внутренний GoogleApiClient
	public GoogleApiClient getGoogleApiClient()
	{
		GoogleApiClient Result = null;
		if ( IsReal() )
			Result = mInnerGClient.getGoogleApiClient();
		return Result;
	}
	
	//--- Возвращает true если можно соединиться по правилам приложения
	public boolean IsReady( Context context )
	{
		boolean result = false;
		if ( IsReal() )
			result = mInnerGClient.IsReady( context );
		return result;
	}
	
	@Override
	public void onConnected( Bundle connectionHint ) 
	{
		if ( IsReal() )
			mInnerGClient.onConnected( connectionHint );
	}
	
	@Override
	public void onConnectionFailed( ConnectionResult result ) 
	{
		if ( IsReal() )
			mInnerGClient.onConnectionFailed( result );
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		if ( IsReal() )
			mInnerGClient.onConnectionSuspended( cause );
	}
	
	public void onDialogDismissed() 
	{
		if ( IsReal() )
			mInnerGClient.onDialogDismissed();
	}

	/**
	 * Request and result codes are passed through unchanged so the inner client can match its
	 * resolution request.
	 */
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) 
	{
		if ( IsReal() )
			mInnerGClient.onActivityResult( requestCode, resultCode, data );
	}

	protected void onSaveInstanceState( Bundle outState ) 
	{
		if ( IsReal() )
		mInnerGClient.onSaveInstanceState( outState );
	}	
	
	//----- внутренний GoogleApiClient
	private InnerGClient mInnerGClient;
}
