/*
 * Read-only record of a person's insurance details: name, contact number, social security number,
 * the primary and secondary insurance card images, ids and groups, and an access flag. Every field
 * is a string with only a getter. The image fields therefore carry URLs or paths as text, and
 * nothing here loads or checks them.
 */
package com.zaltadex.hci.ModelClass;

public class InsuranceItemModel {
    private String name;
    private String social_security_number;
    private String contact_number;
    private String primary_insured_image_url;
    private String primary_insurance_card_image_url;
    private String primary_insurance_id;
    private String primary_insurance_group;
    private String secondary_insurance_card_image_url;
    private String secondary_insurance_id;
    private String secondary_insurance_group;
    /**
     * The access flag is kept as text; callers decide which string values grant access.
     */
    private String is_insurance_info_access;

    public String getName() {
        return name;
    }

    public String getSocial_security_number() {
        return social_security_number;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getPrimary_insured_image_url() {
        return primary_insured_image_url;
    }

    public String getPrimary_insurance_card_image_url() {
        return primary_insurance_card_image_url;
    }

    public String getPrimary_insurance_id() {
        return primary_insurance_id;
    }

    public String getPrimary_insurance_group() {
        return primary_insurance_group;
    }

    public String getSecondary_insurance_card_image_url() {
        return secondary_insurance_card_image_url;
    }

    public String getSecondary_insurance_id() {
        return secondary_insurance_id;
    }

    public String getSecondary_insurance_group() {
        return secondary_insurance_group;
    }

    public String getIs_insurance_info_access() {
        return is_insurance_info_access;
    }
}
