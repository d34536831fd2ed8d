/*
 * Holds one vaccine-dose record as five strings (injection date, image, dose, lot and name), fixed
 * at construction and replaceable through setters.
 */
package com.zaltadex.hci.ModelClass.Registration;

public class ModelCovidVacineHistory {
    private String date_inj;

    private String image;

    private String dose;

    private String lot;

    private String name;

    public String getDate_inj ()
    {
        return date_inj;
    }

    public void setDate_inj (String date_inj)
    {
        this.date_inj = date_inj;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getDose ()
    {
        return dose;
    }

    public void setDose (String dose)
    {
        this.dose = dose;
    }

    public String getLot ()
    {
        return lot;
    }

    public void setLot (String lot)
    {
        this.lot = lot;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    /**
     * The only constructor needs all five values; because each is a String, swapped arguments
     * still compile, so keep the order date, image, dose, lot, name.
     */
    public ModelCovidVacineHistory(String date_inj, String image, String dose, String lot, String name) {
        this.date_inj = date_inj;
        this.image = image;
        this.dose = dose;
        this.lot = lot;
        this.name = name;
    }
}
