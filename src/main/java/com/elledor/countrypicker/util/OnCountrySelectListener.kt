package com.elledor.countrypicker.util

import com.elledor.countrypicker.model.Country

/**
 * Implemented by the library's caller; CountryAdapter hands it the tapped country.
 */
interface OnCountrySelectListener {
    /**
     * Receives the Country of the row as shown, including rows of a filtered list.
     */
    fun onCountrySelected(country: Country)
}
