/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.zaltadex.hci.ModelClass;

public class Business_covid_vaccine_criteria {
}
