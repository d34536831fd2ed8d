/*
 * Holds one COVID history entry: a date, result and requisition URLs, user and entry ids, and a
 * list of CovidHistoryFields. It has getters, setters and a one-line debug string.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class CovidHistoryModel {
    private String covid_date;
    private String result_url;
    private String user_id;
    private String requisition_url;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private ArrayList<CovidHistoryFields> field;
    private String id;

    public String getCovid_date ()
    {
        return covid_date;
    }

    public void setCovid_date (String covid_date)
    {
        this.covid_date = covid_date;
    }

    public String getResult_url ()
    {
        return result_url;
    }

    public void setResult_url (String result_url)
    {
        this.result_url = result_url;
    }

    public ArrayList<CovidHistoryFields> getField ()
    {
        return field;
    }

    public void setField (ArrayList<CovidHistoryFields> field)
    {
        this.field = field;
    }

    public String getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (String user_id)
    {
        this.user_id = user_id;
    }

    public String getRequisition_url ()
    {
        return requisition_url;
    }

    public void setRequisition_url (String requisition_url)
    {
        this.requisition_url = requisition_url;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    /**
     * Joins every field into one line after the fixed label ClassPojo; null fields print as null,
     * and the list prints through its own toString, which calls each element's toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [covid_date = "+covid_date+", result_url = "+result_url+", field = "+field+", user_id = "+user_id+", requisition_url = "+requisition_url+", id = "+id+"]";
    }
}
