/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class QuestionaireSelfResponseModel {
    private QuestionaireSelfResponseDataModel data;

    public QuestionaireSelfResponseDataModel getData() {
        return data;
    }
}
