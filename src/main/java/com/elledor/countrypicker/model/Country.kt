/*
 * Holds one country's code, name, calling code and flag bitmap, unvalidated.
 */
package com.elledor.countrypicker.model

import android.graphics.Bitmap

class Country(val code: String, val name: String, val callingCode: String, val flag: Bitmap)
