/*
 * Collects integer samples while tracking their sum, minimum and maximum; Avg returns the mean
 * truncated by integer division.
 */
package net.zalvabex.immersion;

public class DataVector
{
    public int Max;
    public int Min;
    public int Sum;
    protected int Size;
    protected int Length;
    public int Count;
    public int[] DataArray;

    /**
     * Count starts equal to the array length, so Clear must run before Add, which writes at index
     * Count.
     */
    public DataVector(int size, int length)
    {
        this.Size = size;
        this.Length = length;
        this.Count = length;

        this.DataArray = new int[this.Count];
    }

    public int Avg()
    {
        return this.Sum / this.Count;
    }

    public void Add(int n)
    {
        this.Sum += n;
        this.Min = Math.min(this.Min, n);
        this.Max = Math.max(this.Max, n);

        this.DataArray[this.Count] = n;

        this.Count += 1;
    }

    public void Clear()
    {
        this.Count = 0;
        this.Sum = 0;
        // Min starts at the largest int, so the first Add replaces it.
        this.Min = Integer.MAX_VALUE;
        this.Max = 0;
    }
}
