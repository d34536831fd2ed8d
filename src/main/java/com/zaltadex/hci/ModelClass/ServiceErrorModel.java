package com.zaltadex.hci.ModelClass;

public class ServiceErrorModel {
    private String text;

    public String getText() {
        return text;
    }
}
