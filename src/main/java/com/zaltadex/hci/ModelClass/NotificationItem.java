/*
 * Read-only notification entry carrying a user id and name, a business name, a subject, message
 * text and a date. The date is an unparsed string, so callers must parse it with a pattern that
 * matches its stored form.
 */
package com.zaltadex.hci.ModelClass;

public class NotificationItem {
    private String user_id;
    private String user_name;
    private String business_name;
    private String subject;
    private String message;
    private String date;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
