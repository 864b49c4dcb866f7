/*
 * Checks that CpViewModel loads the country list from assets/countries.json in the background,
 * keeping the file's order and giving every country a decoded flag.
 */
package com.elledor.countrypicker

import android.os.Looper
import com.elledor.countrypicker.view.viewmodel.CpViewModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode gives decoded bitmaps real pixel sizes, which the flag-width check relies
 * on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CpViewModelTest {

    @Test
    fun loadsEveryCountryOfTheFileWithItsFlag() {
        val app = RuntimeEnvironment.getApplication()
        val model = CpViewModel(app)
        // The value is still null right after construction, so loading is asynchronous.
        assertNull(model.get().value)
        // Polls up to 2000 times, about 10 seconds, idling the main looper so the posted result
        // can arrive.
        repeat(2000) { if (model.get().value == null) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() } }
        val countries = model.get().value!!
        val file = JSONArray(app.assets.open("countries.json").reader().readText())
        assertEquals(file.length(), countries.size)
        for (i in countries.indices) {
            assertEquals(file.getJSONObject(i).getString("code"), countries[i].code)
            // Every flag is expected to be 32 pixels wide.
            assertEquals(32, countries[i].flag.width)
        }
        // single throws if CI is absent or appears twice; its accented name checks that the file's
        // non-ASCII text survives reading.
        val ivoryCoast = countries.single { it.code == "CI" }
        assertEquals("Côte d'Ivoire", ivoryCoast.name)
        assertEquals("+225", ivoryCoast.callingCode)
    }
}
