/*
 * Holds one vitals entry: the text field bp and two int fields, percent and temp, which start at
 * 0.
 */
package com.zaltadex.hci.ModelClass.Privacy;

public class ModelHistoryVitals {

    /**
     * Starts as an empty string, not null, though setBp(null) still stores null.
     */
    private String bp="";

    private int percent;

    private int temp;

    public String getBp ()
    {
        return bp;
    }

    public void setBp (String bp)
    {
        this.bp = bp;
    }

    public int getPercent ()
    {
        return percent;
    }

    public void setPercent (int percent)
    {
        this.percent = percent;
    }

    public int getTemp ()
    {
        return temp;
    }

    public void setTemp (int temp)
    {
        this.temp = temp;
    }

}
