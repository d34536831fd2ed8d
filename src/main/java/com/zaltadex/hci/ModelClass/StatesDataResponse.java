/*
 * Models a response holding a list of GetState entries plus one PaginationResponse. Gson
 * annotations bind each field to a JSON key.
 */
package com.zaltadex.hci.ModelClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatesDataResponse {

    /**
     * The JSON key getcountrystates fills this list. Renaming the Java field therefore does not
     * change which key Gson reads.
     */
    @SerializedName("getcountrystates")
    private ArrayList<GetState> getStateArrayList;

    @SerializedName("pagination")
    private PaginationResponse paginationResponse;

    /**
     * Named getGetState rather than after the field. It returns the stored list itself, so edits
     * to it change this response.
     */
    public ArrayList<GetState> getGetState() {
        return getStateArrayList;
    }

    public void setGetState(ArrayList<GetState> getStateArrayList) {
        this.getStateArrayList = getStateArrayList;
    }

    public PaginationResponse getPaginationResponse() {
        return paginationResponse;
    }

    public void setPaginationResponse(PaginationResponse paginationResponse) {
        this.paginationResponse = paginationResponse;
    }


}
