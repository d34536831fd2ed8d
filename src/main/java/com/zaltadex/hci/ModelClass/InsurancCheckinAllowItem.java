/*
 * Mutable record of a name, a check id and an allow flag, all strings, each with a plain getter
 * and setter. Unlike most neighbouring models, its fields use camelCase names.
 */
package com.zaltadex.hci.ModelClass;

public class InsurancCheckinAllowItem {
    private String name;
    private String checkId;
    private String isAllow;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(String isAllow) {
        this.isAllow = isAllow;
    }
}
