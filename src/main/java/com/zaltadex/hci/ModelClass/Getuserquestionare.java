/*
 * Holds a list of questionnaire items. The getter returns the list itself, so edits to the
 * returned list change this object.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class Getuserquestionare {
    private ArrayList<QuestionairItem> testing_criteria_fields;

    public ArrayList<QuestionairItem> getTesting_criteria_fields() {
        return testing_criteria_fields;
    }
}
