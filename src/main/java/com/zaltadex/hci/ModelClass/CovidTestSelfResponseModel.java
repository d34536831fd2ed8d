/*
 * Holds one self-reported COVID test record: boolean flags for viral antigen, IgG, IgM and an
 * overall status, plus string id, test date, picture URL and requisition URL. Callers fill it
 * through setters and read it through getters, with no checks on any value.
 */
package com.zaltadex.hci.ModelClass;

/**
 * Unlike ModelCovidHistory, the result fields here are booleans. An unset result reads as false.
 * There is no explicit constructor.
 */
public class CovidTestSelfResponseModel
{
    private boolean viral_ag_load;

    private boolean igg;

    /**
     * Stored on its own; nothing here derives it from igg, igm or viral_ag_load, so setting those
     * leaves it unchanged.
     */
    private boolean overall_status;

    /**
     * Null until setId is called.
     */
    private String id;

    private boolean igm;

    /**
     * Kept as plain text; no date format is parsed or checked.
     */
    private String date_of_test;

    public boolean getViral_ag_load ()
    {
        return viral_ag_load;
    }

    public void setViral_ag_load (boolean viral_ag_load)
    {
        this.viral_ag_load = viral_ag_load;
    }

    public boolean getIgg ()
    {
        return igg;
    }

    public void setIgg (boolean igg)
    {
        this.igg = igg;
    }

    public boolean getOverall_status ()
    {
        return overall_status;
    }

    public void setOverall_status (boolean overall_status)
    {
        this.overall_status = overall_status;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public boolean getIgm ()
    {
        return igm;
    }

    public void setIgm (boolean igm)
    {
        this.igm = igm;
    }

    public String getDate_of_test ()
    {
        return date_of_test;
    }

    public void setDate_of_test (String date_of_test)
    {
        this.date_of_test = date_of_test;
    }

    /**
     * pictureURL and requisitionTestURL are not included in this output.
     */
    @Override
    public String toString()
    {
        // Null id or date_of_test appear as the text null, since string concatenation converts
        // null that way.
        return "ClassPojo [viral_ag_load = "+viral_ag_load+", igg = "+igg+", overall_status = "+overall_status+", id = "+id+", igm = "+igm+", date_of_test = "+date_of_test+"]";
    }

    /**
     * Like requisitionTestURL, defaults to null and is stored exactly as passed.
     */
    private String pictureURL;

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    private String requisitionTestURL;

    public String getRequisitionTestURL() {
        return requisitionTestURL;
    }

    public void setRequisitionTestURL(String requisitionTestURL) {
        this.requisitionTestURL = requisitionTestURL;
    }
}
