/*
 * Holds five strings about one user: the user id, plus a date and an expiry date for a covid test
 * and for a questionnaire. toString lists all five.
 */
package com.zaltadex.hci.ModelClass;

public class TestStatusesResponseModel {
    /**
     * Dates are kept as raw strings and nothing here parses or checks their format, so any date
     * comparison must parse them first.
     */
    private String covidtestDate;

    private String questionnairyDate;

    private String covidtestExpDate;

    private String userId;

    private String questionnairyExpDate;

    public String getCovidtestDate() {
        return covidtestDate;
    }

    public void setCovidtestDate(String covidtestDate) {
        this.covidtestDate = covidtestDate;
    }

    public String getQuestionnairyDate() {
        return questionnairyDate;
    }

    public void setQuestionnairyDate(String questionnairyDate) {
        this.questionnairyDate = questionnairyDate;
    }

    public String getCovidtestExpDate() {
        return covidtestExpDate;
    }

    public void setCovidtestExpDate(String covidtestExpDate) {
        this.covidtestExpDate = covidtestExpDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuestionnairyExpDate() {
        return questionnairyExpDate;
    }

    public void setQuestionnairyExpDate(String questionnairyExpDate) {
        this.questionnairyExpDate = questionnairyExpDate;
    }

    /**
     * Prints the fields in declaration order. For example, with only userId "7" set it gives
     * "ClassPojo [covidtestDate = null, questionnairyDate = null, covidtestExpDate = null, userId
     * = 7, questionnairyExpDate = null]".
     */
    @Override
    public String toString() {
        return "ClassPojo [covidtestDate = " + covidtestDate + ", questionnairyDate = " + questionnairyDate + ", covidtestExpDate = " + covidtestExpDate + ", userId = " + userId + ", questionnairyExpDate = " + questionnairyExpDate + "]";
    }

}
