/*
 * Holds one test-history record as seven strings, all supplied together through the single
 * constructor and each replaceable later through its setter. Nothing is parsed or checked, so the
 * date, the result fields and the picture URL are kept as whatever text was passed, null included.
 */
package com.zaltadex.hci.ModelClass.Privacy;

public  class ModelCovidHistory {
    private String date_of_test;

    private String id;

    private String igg;

    private String igm;

    private String overall_status;

    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    private String pictureURL;

    private String viral_ag_load;
    /**
     * All seven parameters are strings, so passing them out of order still compiles; the order is
     * date, id, igg, igm, overall status, picture URL, viral_ag_load.
     */
    public ModelCovidHistory(String date_of_test, String id, String igg, String igm, String overall_status, String pictureURL, String viral_ag_load) {
        this.date_of_test = date_of_test;
        this.id = id;
        this.igg = igg;
        this.igm = igm;
        this.overall_status = overall_status;
        this.pictureURL = pictureURL;
        this.viral_ag_load = viral_ag_load;
    }

    public String getDate_of_test ()
    {
        return date_of_test;
    }

    public void setDate_of_test (String date_of_test)
    {
        this.date_of_test = date_of_test;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getIgg ()
    {
        return igg;
    }

    public void setIgg (String igg)
    {
        this.igg = igg;
    }

    public String getIgm ()
    {
        return igm;
    }

    public void setIgm (String igm)
    {
        this.igm = igm;
    }

    public String getOverall_status ()
    {
        return overall_status;
    }

    public void setOverall_status (String overall_status)
    {
        this.overall_status = overall_status;
    }

    public String getPictureURL ()
    {
        return pictureURL;
    }

    public void setPictureURL (String pictureURL)
    {
        this.pictureURL = pictureURL;
    }

    public String getViral_ag_load ()
    {
        return viral_ag_load;
    }

    public void setViral_ag_load (String viral_ag_load)
    {
        this.viral_ag_load = viral_ag_load;
    }

}
