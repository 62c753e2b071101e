/*
 * Integer history saved in SharedPreferences as space-separated numbers under DataLabel +
 * ModeString + Size. Load reads the string and UnPack parses it into DataArray, sized to the count
 * plus Luft spare slots, while keeping Sum, Min and Max. Save packs the first Count entries back
 * into the string.
 */
package net.zalvabex.immersion;

import android.content.SharedPreferences;

import develop.Dbg;

public class PersistentDataVector
{
	final private SharedPreferences mAppSettings;
	final private String DataLabel;
	final private int Size;
	/**
	 * Extra slots beyond the loaded entries; Add silently drops values once they are used up.
	 */
	final private int Luft;
	final private String ModeString;
	private int Length;
	private StringBuffer DataString;
	
	public int Sum;
	public int Max;
	public int Min;
	public int[] DataArray;
	public int Count;

	
	public PersistentDataVector(SharedPreferences settings, int size, String dataLabel, String modeString, int luft)
	{
		mAppSettings = settings;
		DataLabel = dataLabel;
		Size = size;
		Luft = luft;
		ModeString = modeString;
		Load();
	}

	public void Pack()
	{
		DataString = new StringBuffer();
		if (Count > 0)
		{
			DataString.append(DataArray[0]);
			for (int i = 1; i < Count; i++)
			{
				DataString.append(" ");
				DataString.append(DataArray[i]);
			}
		}
	}

	/**
	 * Example: "3000 2500" with Luft 4 gives Count 2, an array length of 6, Sum 5500, Min 2500 and
	 * Max 3000. An empty string gives an empty array of length Luft.
	 */
	public void UnPack()
	{

		Clear();
		if (DataString.length() == 0)
		{
			Length = Luft;
			DataArray = new int[Luft];
		}
		else
		{
			String[] s = DataString.toString().split(" ");
			Count = s.length;
			Length = Count + Luft;
			DataArray = new int[Length];
			for (int i = 0; i < Count; i++) {
					DataArray[i] = Integer.parseInt(s[i]);
					Sum += DataArray[i];
					Min = Math.min(Min, DataArray[i]);
					Max = Math.max(Max, DataArray[i]);
				}
		}
		
	}

	/**
	 * Resets the statistics but keeps the array; Min starts at Integer.MAX_VALUE so the first
	 * value always replaces it.
	 */
	public void Clear()
	{
		Count = 0;
		Sum = 0;
		Min = Integer.MAX_VALUE;
		Max = 0;
	}

	public void Save()
	{
		this.Pack();
		SharedPreferences.Editor ed = mAppSettings.edit();
		ed.putString(DataLabel.concat(ModeString).concat(Integer.toString(Size)), DataString.toString());
		ed.commit();
	}

	/**
	 * Removes the stored key, then rebuilds an empty array of Luft slots.
	 */
	public void Erase()
	{
		Clear();
		DataString = new StringBuffer();
		SharedPreferences.Editor ed = mAppSettings.edit();
		ed.remove(DataLabel.concat(ModeString).concat(Integer.toString(Size)));
		ed.commit();
		UnPack();
	}
	
	public void Load()
	{
		DataString = new StringBuffer(mAppSettings.getString(DataLabel.concat(ModeString).concat(Integer.toString(Size)), ""));
		UnPack();
	}

	public void Add(int n)
	{
		// Проверка на переполнение
		if (Count < this.DataArray.length)
		{
			Dbg.ld(ImmersionApplication.TAG, Integer.toString(n).concat("   n value    Add() start"));
			Dbg.ld(ImmersionApplication.TAG, Integer.toString(Count).concat("   Count value    Add() start"));
			Sum += n;
			Min = Math.min(Min, n);
			Max = Math.max(Max, n);
			DataArray[Count] = n;
			Count++;
		}
	}

	/**
	 * Integer mean: 5500 / 2 gives 2750, and an empty vector gives 0.
	 */
	public int Avg()
	{
		return (Count == 0) ? 0 : Sum / Count;
	}

}
