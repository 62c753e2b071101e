/*
 * Keeps the game's settings and timing records in the "net.zalvabex.ImmersionPrefs"
 * SharedPreferences file, with most keys built from a prefix plus the mode and the grid size. load
 * reads the settings, moving older keys to newer ones on first run, then builds four
 * PersistentDataVector histories for the current mode and size. During a round, FixStart, FixClick
 * and FixDone record click intervals and the total time into dvTable. PrepareAllData then folds
 * that total into the session, best and average histories. Save writes the base flags and all four
 * vectors.
 */
package net.zalvabex.immersion;

import android.content.Context;
import android.content.SharedPreferences;

import develop.Dbg;

public class ImmersionData
{
	/**
	 * Text form of the mode as read in load; GetByModeSize and the vector keys use it, while
	 * PutByModeSize formats Mode instead.
	 */
	protected String ModeString;
	/**
	 * Per-cell lower time bound: MinTime is Size3 * 16, so a 5x5 grid (Size3 125) rejects totals
	 * below 2000 ms.
	 */
	private final static int minDone = 16;
	/**
	 * Per-cell upper bound: a 5x5 grid accepts totals up to 125 * 10000 = 1,250,000 ms.
	 */
	private final static int maxDone = 10000;
	/**
	 * Spare capacity of the session history dvTraining.
	 */
	private static final int maxTraining = 1000;
	
	private int Theme;
	private int Mode;
	private int Ori;

	public int SoundFB;
	public boolean VibroFB;
	
	/**
	 * Size is the grid side; setSize keeps Size2 (cell count) and Size3 (side cubed) in step with
	 * it.
	 */
	private int Size;
	private int Size3;
	private int Size2;
	
	public boolean NoShow;
	protected byte ResultPage;
	/**
	 * Spare capacity of the dvAllBest and dvAllAvg histories.
	 */
	private static final int addAll = 4;
	public float	fontGameK;
	public int tsc;
	public boolean UseLB;

	public 	final static Integer MODE_FINGER = 0;
	public 	final static Integer MODE_EYE = 1;
	public static final Integer ORI_PORTRAIT = 0;
	public static final Integer ORI_LANDSCAPE = 1;
	public static final int AFTERFINISH_RESULT = 0;
	public static final int AFTERFINISH_NEXT = 1;
	public static final int PREF_SOUND_NO = 0;
	public static final int PREF_SOUND_OK = 1;
	public static final int PREF_SOUND_ERR = 2;
	public int afterFinish;

	public 	PersistentDataVector dvTable;
	public 	PersistentDataVector dvTraining;
	public 	PersistentDataVector dvAllBest;
	public 	PersistentDataVector dvAllAvg;

	public static SharedPreferences sharedPrefs;
	public static final String	APP_DATA					= "net.zalvabex.ImmersionPrefs";
	public static final String APP_PREF_SIZE			= "ImmersionPrefs_Size";
	public static final String APP_PREF_THEME			= "ImmersionPrefs_Th";
	public static final String APP_PREF_MODE			= "Mode";
	public static final String APP_PREF_ORI			= "Ori";
	public static final String	APP_PREF_VIBRO			= "VibroFB";

	public static final String	APP_PREF_USELB			= "UseLB";
	public static final String	APP_DATA_NOSHOW			= "ImmersionPrefs_NotShow";
	public static final String	APP_DATA_VERSION		= "DataVersion";
	public static final String	APP_DATA_RESPAGE		= "ResPage";
	public static final String	APP_FONTGAME			= "FontGameNewK";
	public static final String	NEW_PREF_SIZE			= "SizeInt";
	public static final String	NEW_PREF_THEME			= "ThemeInt";
	public static final String NEW_PREF_MODE			= "ModeInt";
	public static final String NEW_PREF_ORI			= "OriInt";
	public static final String NEW_PREF_SOUND			= "SoundFB";
	public static final String NEW_PREF_VIBRO			= "VibroFBBool";
	public static final String NEW_PREF_AF				= "AfterFinish";
	public static final String	APP_DATA_TABLE			= "Table";
	public static final String	APP_DATA_TRAINING		= "Training";
	public static final String APP_DATA_ALLBEST		= "AllBest";
	public static final String APP_DATA_ALLAVG			= "AllAvg";
	public static final String APP_TSC					= "TSC";
	public static final String APP_LAST_DATETIME		= "LastDateTime";
	public SharedPreferences mAppSettings;

	/**
	 * Index of the last recorded click; -1 means no click yet since FixStart.
	 */
	private int iBtn;

	public ImmersionData(Context context)
	{
		super();
		load(context);
	}

	public int MinTime()
	{
		return Size3 * minDone;
	}

	public int MaxTime()
	{
		return Size3 * maxDone;
	}

	/**
	 * Gap that must pass after the last stored result before a new session starts: 60,000 ms when
	 * the dev_tinySession flag is set, otherwise 7,200,000 ms (two hours).
	 */
	public long NextSession()
	{
		return ImmersionApplication.getInstance().getResources().getBoolean(R.bool.dev_tinySession) ? 60 * 1000 :
				60 * 60 * 1000 * 2;
	}

	/**
	 * Values outside the MinTime..MaxTime range are dropped silently. With force, or on an empty
	 * vector, n is appended. Otherwise n overwrites the last entry, Sum is adjusted and Min is
	 * taken again over the entries. Example: [3000, 2500] with n = 2200 becomes [3000, 2200], Sum
	 * goes 5500 → 5200 and Min becomes 2200.
	 */
	public void AddToVector(PersistentDataVector v, int n, boolean force)
	{
		if ((n >= MinTime()) & (n <= MaxTime()))
		{
			if (force | v.Count == 0)
			{
				v.Add(n);
			}
			else
			{
				v.Sum -= v.DataArray[v.Count - 1];
				v.Sum += n;
				v.DataArray[v.Count - 1] = n;
				v.Min = Integer.MAX_VALUE;
				for (int i = 0; i < v.Count - 1; i++) v.Min = Math.min(v.Min, v.DataArray[i]);
				if (v.Min > n)
				{
					v.Min = n;
				}
			}
		}
	}

	private void saveFullData()
	{
		dvTable.Save();
		dvTraining.Save();
		dvAllBest.Save();
		dvAllAvg.Save();
	}

	/**
	 * Raises the training counter and commits it at once under the plain TSC key.
	 */
	public void FixNewTraining() {
		tsc++;
		SharedPreferences.Editor ed = mAppSettings.edit();
		ed.putString(APP_TSC, Integer.toString(tsc));
		ed.commit();
	}

	

	/**
	 * Starts a round: the reset iBtn makes the next FixClick measure from timestart.
	 */
	public void FixStart()
	{
		Dbg.ld(ImmersionApplication.TAG, "FixStart()");
		iBtn = -1;
		timestart = System.currentTimeMillis();
		dvTable.Clear();
	}

	/**
	 * Replaces the click intervals with a single total. After the clear, Count is 0 but Sum holds
	 * the elapsed ms, which is the value PrepareAllData reads.
	 */
	public void FixDone() {
		int t = (int) (System.currentTimeMillis() - timestart);
		dvTable.Clear();
		dvTable.Sum = t;
		FixTableFinish("N");
	}

	/**
	 * Each entry is the time since the previous click. tPrev advances by the last stored interval,
	 * so it equals the previous click time. Example: timestart 1000 with clicks at 1400 and 1900
	 * stores 400, then 500. Clicks are ignored once iBtn reaches Size2.
	 */
	public void FixClick()
	{
		long t = System.currentTimeMillis();

		if (iBtn == -1) {
			tPrev = timestart;
		} else if (iBtn < Size2) {
			tPrev += dvTable.DataArray[iBtn];
		} else return;
		iBtn++;
		dvTable.Add((int)(t - tPrev));
	}

	public long timestart;
	private long tPrev;

	/**
	 * Saves every vector through the shared application instance, not this object; the argument is
	 * not read.
	 */
	public void FixTableFinish(String each)
	{
		ImmersionApplication.fulldata.Save();
	}

	/**
	 * The stored time defaults to "0", so a mode and size with no result always start a new
	 * session.
	 */
	public boolean NewTraining()
	{
		return Long.parseLong(GetByModeSize(APP_LAST_DATETIME, "0")) + NextSession() < System.currentTimeMillis();
	}

	/**
	 * Population standard deviation of the first Size2 intervals, taken around the integer mean
	 * from Avg.
	 */
	public double AvgQ()
	{
		double A = dvTable.Avg();
		double s2 = 0;

		for (int i = 0; i < Size2; i++)
		{
			s2 += (dvTable.DataArray[i] - A) * (dvTable.DataArray[i] - A);
		}
		return Math.sqrt(s2 / Size2);
	}

	public void PrepareAllData()
	{
		// force must be computed before the timestamp below is rewritten, or the session check
		// would always see a fresh time.
		boolean force = NewTraining();
		if (force) dvTraining.Clear();
		// The round total is always appended. On a new session, the session's best and average
		// become new entries in the long histories; within a session, they replace the last entry.
		AddToVector(dvTraining, dvTable.Sum, true);
		AddToVector(dvAllBest, dvTraining.Min, force);
		AddToVector(dvAllAvg, dvTraining.Avg(), force);

		SharedPreferences.Editor ed = mAppSettings.edit();
		PutByModeSize(APP_LAST_DATETIME, Long.toString(System.currentTimeMillis()), ed);
		ed.commit();
	}

	public void Erase()
	{
		dvTable.Erase();
		dvTraining.Erase();
		dvAllBest.Erase();
		dvAllAvg.Erase();
	}

	public void SetResultPage(byte Value)
	{
		ResultPage = Value;
	}

	public int GetTheme()
	{
		return Theme;
	}

	public int GetMode()
	{
		return Mode;
	}

	public int GetOri()
	{
		return Ori;
	}

	
	public byte GetResultPage()
	{
		return ResultPage;
	}

	public int GetSize()
	{
		return Size;
	}

	/**
	 * Plain key lookup with no mode or size suffix.
	 */
	public String GetString(String key, String def)
	{
		return mAppSettings.getString(key, def);
	}

	/**
	 * Writes only when the value changes, as the boolean that load reads once data version 2 is
	 * saved.
	 */
	public void setVibroFB(boolean newVibro)
	{
		if (VibroFB != newVibro)
		{
			VibroFB = newVibro;
			SharedPreferences.Editor ed = mAppSettings.edit();
			ed.putBoolean(NEW_PREF_VIBRO, newVibro);
			ed.commit();
		}
	}

	public void Save()
	{
		saveBaseData();
		saveFullData();
	}

	/**
	 * The key is Prefix + Mode + Size, for example "LastDateTime" + "0" + "5". When edParam is
	 * given, the caller must commit it; when it is null, a new editor is made and committed here.
	 */
	public void PutByModeSize(String Prefix, String s, SharedPreferences.Editor edParam)
	{
		String ModeS = Integer.toString(Mode);
		SharedPreferences.Editor ed;
		ed = ( edParam == null ) ? mAppSettings.edit() : edParam;
		ed.putString(Prefix.concat(ModeS).concat(Integer.toString(Size)), s);
		if (edParam == null) ed.commit();
	}


	public String GetByModeSize(String Prefix, String s)
	{
		return mAppSettings.getString(Prefix.concat(ModeString).concat(Integer.toString(Size)), s);
	}

	/**
	 * Same as PutByModeSize, but the key carries only the size suffix.
	 */
	public void PutBySize(String Prefix, String s, SharedPreferences.Editor edParam)
	{
		SharedPreferences.Editor ed;
		ed = ( edParam == null ) ? mAppSettings.edit() : edParam;
		ed.putString(Prefix.concat(Integer.toString(Size)), s);
		if (edParam == null) {ed.commit();}
	}


	public String GetBySize(String Prefix, String s)
	{
		return mAppSettings.getString(Prefix.concat(Integer.toString(Size)), s);
	}

	/**
	 * Only an exact "Y" turns NoShow on; the string is stored as passed.
	 */
	public void SetNoShow(String NoShowD)
	{
		SharedPreferences.Editor ed;
		ed = mAppSettings.edit();
		NoShow = NoShowD.equals("Y");
		ed.putString(APP_DATA_NOSHOW, NoShowD);
		ed.commit();
	}

	/**
	 * Writing version "2" makes later load calls take the newer-key branch.
	 */
	public void saveBaseData()
	{
		SharedPreferences.Editor ed;
		ed = mAppSettings.edit();
		ed.putString(APP_DATA_NOSHOW, NoShow ? "Y" : "N");
		ed.putString(APP_DATA_VERSION, "2");
		ed.putString(APP_DATA_RESPAGE, Byte.toString(ResultPage));
		ed.commit();
	}

	public void savePrefData()
	{
		SharedPreferences.Editor ed;
		ed = mAppSettings.edit();
		String s = Integer.toString(Size);
		ed.putString(NEW_PREF_SIZE, s);
		ed.putString(NEW_PREF_THEME, Integer.toString(Theme));
		ed.putString(NEW_PREF_MODE, Integer.toString(Mode));
		ed.putString(NEW_PREF_ORI, Integer.toString(Ori));
		ed.putBoolean(NEW_PREF_VIBRO, VibroFB);
		ed.commit();
	}
	
	/**
	 * Size2 and Size3 derive from aSize, for example 4 gives 16 and 64. The bounds and the dvTable
	 * capacity depend on them.
	 */
	protected void setSize(int aSize)
	{
		Size = aSize;
		Size2 = Size * Size;
		Size3 = Size2 * Size;
	}
	
	public void load(Context context)
	{
		int parseSize;
		String UseSize;
		String UseTheme;
		String UseOri;
		
		mAppSettings = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
		
		// A missing version counts as "1", so the older-key branch runs until saveBaseData has
		// written "2".
		if (mAppSettings.getString(APP_DATA_VERSION, "1").equals("1")) {
			// Первый запуск - переносим свойства
			UseSize = mAppSettings.getString(APP_PREF_SIZE, "-1");
			UseTheme = mAppSettings.getString(APP_PREF_THEME, "0");
			ModeString = mAppSettings.getString(APP_PREF_MODE, "0");
			UseOri = mAppSettings.getString(APP_PREF_ORI, "0");
			VibroFB = mAppSettings.getString(APP_PREF_VIBRO, "Y").equals("Y");
		} else {
			// Обычный запуск - загружаем свойства
			UseSize = mAppSettings.getString(NEW_PREF_SIZE, "-1");
			UseTheme = mAppSettings.getString(NEW_PREF_THEME, "0");
			ModeString = mAppSettings.getString(NEW_PREF_MODE, "0");
			UseOri = mAppSettings.getString(NEW_PREF_ORI, "0");

			// Это уже boolean
			VibroFB = mAppSettings.getBoolean(NEW_PREF_VIBRO, VibroFB);
		}

		SoundFB = Integer.parseInt(mAppSettings.getString(NEW_PREF_SOUND, "0")); // в первый раз ничего не разрешаем
		UseLB = mAppSettings.getBoolean(APP_PREF_USELB, false);
		parseSize = Integer.parseInt(UseSize);
		Theme = Integer.parseInt(UseTheme);
		Mode = Integer.parseInt(ModeString);
		Ori = Integer.parseInt(UseOri);
		NoShow = mAppSettings.getString(APP_DATA_NOSHOW, "N").equals("Y");
		ResultPage = Byte.parseByte(mAppSettings.getString(APP_DATA_RESPAGE, "1"));
		fontGameK = Float.parseFloat(GetBySize(APP_FONTGAME, "1"));
		afterFinish = Integer.parseInt(mAppSettings.getString(NEW_PREF_AF, "0")); 

		// -1 means no size was ever stored: the dev debug build starts on 2, others on 5.
		if (parseSize == -1)
		{
			// это первый запуск
			if (Dbg.getDevDebug())
			{
				parseSize = 2;
			}
			else
			{
				parseSize = 5;
			}
		}

		// Must run before the vectors are built, since dvTable takes Size2 as its spare capacity.
		setSize(parseSize);
		// The moved settings are written once they are parsed, not before.
		if (mAppSettings.getString(APP_DATA_VERSION, "1").equals("1")) savePrefData();

		// Загружаем
		dvTable = new PersistentDataVector(mAppSettings, Size, APP_DATA_TABLE, ModeString, Size2);
		dvTraining = new PersistentDataVector(mAppSettings, Size, APP_DATA_TRAINING, ModeString, maxTraining);
		dvAllBest = new PersistentDataVector(mAppSettings, Size, APP_DATA_ALLBEST, ModeString, addAll);
		dvAllAvg = new PersistentDataVector(mAppSettings, Size, APP_DATA_ALLAVG, ModeString, addAll);
		tsc = Integer.parseInt(GetString(APP_TSC, "-1"));

		// Наконец, если это первый запуск - подсчитываем номер
		if (tsc == -1) {
			tsc = 0;
			for (int i = 0; i <= 1; i++) {
				for (int j = 0; j <= 8; j++) {
					PersistentDataVector dt = new PersistentDataVector(mAppSettings, j + 2, APP_DATA_ALLBEST, Integer.toString(i), addAll);
					dt.Load();
					tsc += dt.Count;
				}
			}
			Dbg.ld(ImmersionApplication.TAG, Integer.toString(tsc).concat("   tsc value"));
		}
	}


	/**
	 * Maps sizes 2 to 10 onto their leaderboard string ids; any other size gives 0.
	 */
	public int GetLeaderBoard_ID() {
		if (this.Size == 2) {
			return R.string.leaderboard_schulte_2x2;
		}
		if (this.Size == 3) {
			return R.string.leaderboard_schulte_3x3;
		}
		if (this.Size == 4) {
			return R.string.leaderboard_schulte_4x4;
		}
		if (this.Size == 5) {
			return R.string.leaderboard_schulte_5x5;
		}
		if (this.Size == 6) {
			return R.string.leaderboard_schulte_6x6;
		}
		if (this.Size == 7) {
			return R.string.leaderboard_schulte_7x7;
		}
		if (this.Size == 8) {
			return R.string.leaderboard_schulte_8x8;
		}
		if (this.Size == 9) {
			return R.string.leaderboard_schulte_9x9;
		}
		if (this.Size == 10) {
			return R.string.leaderboard_schulte_10x10;
		}
		return 0;
	}
}
