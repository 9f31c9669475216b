package com.galbezo.capitalquiz;

/**
 * Interface for notifiying client objects about the selection of a country.
 */
public interface CountrySelectListener {
	/**
	 * Method that is called when the user taps a country item.
	 * @param isoCode The ISO country code.
	 */
	void onCountrySelected(String isoCode);
}
