package gplay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.games.Games;

import fw.absActivity;

/**
 * Keeps the best score of all time and of this session; only the all-time best and the last
 * all-time value sent are saved.
 */
public class LBBuffer 
{
	//------ Класс, инкапсулирующий данные и логику работы с рейтингами
	//--------------------------------------------------------------------------------------------------------------------------------------------------
	//Хранит лучший результат АБСОЛЮТНЫЙ 
	//Хранит лучший результат только за текущую сессию
	//В постоянных данных сохраняет абсолютный лучший результат и последний отправленный гуглу.
	//---- Тег
	public static final String TAG = "LBBuffer";
	
	//-------- Preferences
	private final static String PREFERENCES = "LBBuffer.";
	private final static String ALL = "All";  
	private final static String SUBMITTED = "Submitted";
	
	//-------- Абсолютный лучший результат
	private long allBestScore;
	//-------- Лучший решультат за сессию
	private long todayBestScore;
	//-------- Последний результат отправленный на сервер
	private long allBestScoreSubmitted;
	private long scoreSubmitted;

	//-------- Таблица
	private final String lbStr;
	//-------- Сам Preferences
	private SharedPreferences mSettings = null;
	//-------- Больший результат считается лучшим
	private final boolean moreIsBetter;
	
	//--- Возвращает начальное значение (наихудшее: 0 или Long.MAX_VALUE)
	private long InitValue()
	{
		long Result;
		if ( moreIsBetter )
			Result = 0L;
		else
			Result = Long.MAX_VALUE;
		return Result; 
	}
	
	//-------- Проверяет лучше ли value в сравнении с base с учетом moreIsBetter
	private boolean IsBetter( long value, long base )
	{
		boolean Result = false;
		// Equal values are never better, so the same score is not sent twice.
		if ( ( value > base ) & moreIsBetter )
			Result = true;
		else
			if ( ( value < base ) & !moreIsBetter )
				Result = true;
		return Result;
	}
	
	//-------- Загрузить значения из preferences для этой таблицы
	private void LoadData( Context context )
	{
		CheckmSettings( context );
		// -1 stored or missing means no value yet; a real score of -1 is also reset to the initial
		// value.
		allBestScore = Long.parseLong( mSettings.getString( ALL, "-1" ) );
		if ( allBestScore == -1 )
			allBestScore = InitValue();
		allBestScoreSubmitted = Long.parseLong( mSettings.getString( SUBMITTED, "-1" ) );
		if ( allBestScoreSubmitted == -1 )
			allBestScoreSubmitted = InitValue();
	}
	
	//-------- Проверить что mSettings заполнен (заполняет, если еще не заполнен)
	private void CheckmSettings( Context context )
	{
		if ( mSettings == null )
		{
			// One preferences file per leaderboard, named "LBBuffer." plus the leaderboard id.
			mSettings = context.getSharedPreferences( PREFERENCES + lbStr, 0 );		
		}
	}
	
	//-------- Сохранить значения в preferences
	private void SaveData( Context context )
	{
		CheckmSettings( context );		
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putString( ALL, Long.toString( allBestScore ) );
		editor.putString( SUBMITTED, Long.toString( allBestScoreSubmitted ) );
		// commit writes synchronously and blocks the calling thread.
		editor.commit();
	}
	
	
	//--------- Пытается отправить значение результата на сервер
	private boolean SuccessSubmit( absActivity activity, long score )
	{
		boolean result = false;
		
		if ( activity.getGClient().IsReady( activity ) )
		{
			try
			{
				// Counts as success once the call returns; whether the server accepted it is not
				// checked.
				Games.Leaderboards.submitScore( activity.getGClient().getGoogleApiClient(), lbStr, score );						
				result = true;
				Log.d( TAG, Long.toString( score ) + "   Successful Submitted" );
			}
			catch( Exception e )
			{
				Log.d( TAG, e.getMessage() + "   Games.Leaderboards.submitScore(mGoogleApiClient, getResources().getString(fulldata.GetLeaderBoard_ID()), fulldata.dvTable.Sum);" );
			}   				
		}
		Log.d( TAG, Boolean.toString( result ) + "   SuccessSubmit result"  );
		return result;
	}
	
	
	
	//-------- Отобразить рейтинг
	public void ShowLB( absActivity activity )
	{
		// Connect returns false until a connection is done, so the first call may show nothing.
		if ( activity.getGClient().Connect( activity ) )
		{
			try
			{
				activity.startActivityForResult( 
					Games.Leaderboards.getLeaderboardIntent( 
						activity.getGClient().getGoogleApiClient(), 
						lbStr ), 
					0 );
			}
			catch( Exception e )
			{
				Log.d( TAG, e.getMessage() + "   startActivityForResult(Games.Leaderboards.getLeaderboardIntent(" );
			}
		}
	}
	
	//-------- Представить значение результата для отсылки в таблицу
	public void submitScore( absActivity activity, long pScore )
	{
		if( IsBetter( pScore, allBestScore ) )
		{
			allBestScore = pScore;
			// The new best is saved at once, before sending, so it survives if sending fails.
			SaveData( activity );
		}
		if( IsBetter( pScore, todayBestScore ) )
			todayBestScore = pScore;

		CheckSubmit( activity );
	}
	
	//------- Отправить лучший результат, если он ещё не отправлен
	private void CheckSubmit( absActivity activity )
	{
		// An unsent all-time best has priority; the session best is sent only when the all-time
		// best is already sent.
		if( IsBetter( allBestScore, allBestScoreSubmitted ) )
		{
			if ( SuccessSubmit( activity, allBestScore ) )
			{
				allBestScoreSubmitted = allBestScore;
				SaveData( activity );
			}
		}
		else
		{
			if( IsBetter( todayBestScore, scoreSubmitted ) )
			{
				if ( SuccessSubmit( activity, todayBestScore ) )
				{
					// The session value sent is kept only in memory and resets with each new
					// object.
					scoreSubmitted = todayBestScore;
				}
			}
		}
	}
	
	//------- Конструктор
	public LBBuffer( Context context, String lbStr_, boolean pMoreIsBetter )
	{
		lbStr = lbStr_;
		moreIsBetter = pMoreIsBetter;
		todayBestScore = InitValue();
		// Both session values start at the worst value, so the first score of a session counts as
		// better.
		scoreSubmitted = todayBestScore;
		LoadData( context );
	}
}
