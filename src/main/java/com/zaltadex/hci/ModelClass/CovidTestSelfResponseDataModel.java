/*
 * Holds the user's own COVID test details: a date, result and requisition URLs, an insert flag, an
 * id, country and state ids and names, a lab id, a test centre and a list of Getusercovidtest
 * entries. Every value except that list is a String, and the getters and setters store and return
 * values without checks or conversion.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class CovidTestSelfResponseDataModel {
    private String covid_date;
    private String result_url;
    /**
     * is_insert is a String flag; any text is accepted and nothing here parses it.
     */
    private String is_insert;
    private String requisition_url;
    /**
     * Null until set; the getter returns this list itself, so changes made through it show in this
     * object.
     */
    private ArrayList<Getusercovidtest> getusercovidtest;
    private String id;
    /**
     * State and country each appear as both an id and a name; setting one never updates its
     * partner, so the caller keeps each pair in step.
     */
    private String state_id;
    private String country_name;
    private String country_id;
    private String lab_id;
    private String state_name;
    private String covid_test_center;

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getLab_id() {
        return lab_id;
    }

    public void setLab_id(String lab_id) {
        this.lab_id = lab_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCovid_test_center() {
        return covid_test_center;
    }

    public void setCovid_test_center(String covid_test_center) {
        this.covid_test_center = covid_test_center;
    }

    public String getCovid_date() {
        return covid_date;
    }

    public void setCovid_date(String covid_date) {
        this.covid_date = covid_date;
    }

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public String getIs_insert() {
        return is_insert;
    }

    public void setIs_insert(String is_insert) {
        this.is_insert = is_insert;
    }

    public String getRequisition_url() {
        return requisition_url;
    }

    public void setRequisition_url(String requisition_url) {
        this.requisition_url = requisition_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<Getusercovidtest> getGetusercovidtest() {
        return getusercovidtest;
    }

    public void setGetusercovidtest(ArrayList<Getusercovidtest> getusercovidtest) {
        this.getusercovidtest = getusercovidtest;
    }

    /**
     * Prints only covid_date, result_url, is_insert, requisition_url, id and the test list; the
     * state, country, lab and test-centre fields never appear in this output.
     */
    @Override
    public String toString() {
        return "ClassPojo [covid_date = " + covid_date + ", result_url = " + result_url + ", is_insert = " + is_insert + ", requisition_url = " + requisition_url + ", id = " + id + ", getusercovidtest = " + getusercovidtest + "]";
    }
}
