/*
 * Pairs one Getuservaccinedose object with an is_insert string.
 */
package com.zaltadex.hci.ModelClass;

public class VaccineDoseSelfResponseDataModel {

    private Getuservaccinedose getuservaccinedose;

    private String is_insert;

    public String getIs_insert() {
        return is_insert;
    }

    public void setIs_insert(String is_insert) {
        this.is_insert = is_insert;
    }

    /**
     * The accessor names drop the field's leading "get". A field-based mapper sees
     * getuservaccinedose, not uservaccinedose.
     */
    public Getuservaccinedose getUservaccinedose() {
        return getuservaccinedose;
    }

    public void setUservaccinedose(Getuservaccinedose uservaccinedose) {
        this.getuservaccinedose = uservaccinedose;
    }
}
