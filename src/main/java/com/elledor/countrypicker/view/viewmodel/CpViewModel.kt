/*
 * Loads the country list from bundled assets on the IO dispatcher as soon as the view model is
 * created, and exposes it as LiveData. loadCountries reads countries.json as text. getCountries
 * then parses each entry, loads its flag from flags/<code>.webp, and posts the finished array in
 * one step. Observers see null until that post arrives.
 */
package com.elledor.countrypicker.view.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elledor.countrypicker.model.Country
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class CpViewModel(private val applicationCtx: Application) :
    AndroidViewModel(applicationCtx) {

    /**
     * Holds either null or the complete array, never a partly loaded one.
     */
    private val countries = MutableLiveData<Array<Country>?>()

    init {
        // Loading starts before any observer attaches. LiveData delivers the latest value when an
        // observer subscribes.
        getCountries()
    }

    /**
     * Returns the mutable LiveData itself, so callers can also set values on it.
     */
    fun get(): MutableLiveData<Array<Country>?> {
        return countries
    }

    private fun getCountries() {
        viewModelScope.launch(Dispatchers.IO) {
            val data: String? = loadCountries()
            val arr = JSONArray(data)
            // postValue is used because this block runs off the main thread.
            countries.postValue(Array(arr.length()) {
                val name = arr.getJSONObject(it).getString("name")
                val code = arr.getJSONObject(it).getString("code")
                val calling = arr.getJSONObject(it).getString("calling_code")
                // The flag path is built from the code, so code "fr" gives flags/fr.webp.
                val image: Bitmap? = loadFlag(fileName = "flags/$code.webp")
                Country(
                    code,
                    name,
                    calling,
                    image!!
                )
            })
        }
    }

    private fun loadCountries(): String? {
        var json: String? = null
        try {
            // For a missing file, open throws IOException, and the catch below turns that into a
            // null result.
            val inputStream: InputStream = applicationCtx.assets?.open("countries.json") ?: return null
            // The buffer is sized from available() and filled by a single read.
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    private fun loadFlag(fileName: String): Bitmap? {
        val inputStream: InputStream = applicationCtx.assets?.open(fileName) ?: return null
        // decodeStream returns null when the bytes cannot be decoded as an image.
        val image: Bitmap? = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        return image
    }

}
