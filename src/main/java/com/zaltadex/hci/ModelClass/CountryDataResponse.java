/*
 * Gson target for a country list response: the JSON keys getcountries and pagination fill a list
 * of GetCountries and a PaginationResponse.
 */
package com.zaltadex.hci.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountryDataResponse {

    /**
     * Gson matches the key given here, not the Java field name, so the field can be renamed freely
     * but the key must match the JSON.
     */
    @SerializedName("getcountries")
    private ArrayList<GetCountries> getCountriesArrayList;
    /**
     * Stays null when the pagination key is absent from the JSON.
     */
    @SerializedName("pagination")
    private PaginationResponse paginationResponse;

    public ArrayList<GetCountries> getGetCountriesArrayList() {
        return getCountriesArrayList;
    }

    public void setGetCountriesArrayList(ArrayList<GetCountries> getCountriesArrayList) {
        this.getCountriesArrayList = getCountriesArrayList;
    }

    public PaginationResponse getPaginationResponse() {
        return paginationResponse;
    }

    public void setPaginationResponse(PaginationResponse paginationResponse) {
        this.paginationResponse = paginationResponse;
    }
}
