/*
 * Pairs a list of Getuserquestionare entries with an is_insert string, and renders both in
 * toString.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class QuestionaireSelfResponseDataModel {

    private ArrayList<Getuserquestionare> getuserquestionare;

    private String is_insert;

    public ArrayList<Getuserquestionare> getGetuserquestionare() {
        return getuserquestionare;
    }

    public void setGetuserquestionare(ArrayList<Getuserquestionare> getuserquestionare) {
        this.getuserquestionare = getuserquestionare;
    }

    public String getIs_insert() {
        return is_insert;
    }

    public void setIs_insert(String is_insert) {
        this.is_insert = is_insert;
    }

    /**
     * Builds a "ClassPojo [...]" line. For example, with a null list and is_insert "1" it yields
     * "ClassPojo [getuserquestionare = null, is_insert = 1]"; a non-null list prints in
     * ArrayList's bracketed form.
     */
    @Override
    public String toString() {
        return "ClassPojo [getuserquestionare = " + getuserquestionare + ", is_insert = " + is_insert + "]";
    }
}
