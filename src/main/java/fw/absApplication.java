package fw;

import android.app.Application;

import develop.Dbg;

public class absApplication extends Application 
{
	//------- Размеры экрана, -1 пока не заданы
	public static int width = -1;
	/**
	 * Static screen size, -1 means not yet known.
	 */
	public static int height = -1;
	
	//------- Экземпляр приложения
	public static Application appInstance = null;
	
	//------- Инициализация отладочных данных
	@Override
	public void onCreate() 
	{
		// Flags are set before super.onCreate so code started from here already sees the resource
		// values.
		Dbg.setDebugFlags( this );
		super.onCreate();
		appInstance = this;
	}
	
	
}
