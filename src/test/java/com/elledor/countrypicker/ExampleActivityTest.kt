/*
 * Drives ExampleActivity under Robolectric: it waits for the rows to load, types searches, reads
 * the laid-out rows and taps one. Because loading and filtering both finish on other loopers,
 * every step idles the loopers before checking.
 */
package com.elledor.countrypicker

import android.os.Looper
import com.elledor.countrypicker.view.viewholder.CountryViewHolder
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ExampleActivityTest {
    /**
     * setup() runs the activity through create, start and resume; the loop then waits up to about
     * 10 seconds for the first rows.
     */
    private val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        .also { a -> repeat(2000) { if (a.rows.adapter!!.itemCount == 0) { Thread.sleep(5); idle() } } }

    private fun idle() {
        // Filter works on a looper of its own, then hands its result to the main one.
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        // The main looper is idled last so a result the filter posted during the earlier passes is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun search(text: String) {
        activity.search.setText(text)
        idle()
    }

    /**
     * The cast throws if the position has no laid-out row.
     */
    private fun row(position: Int) = activity.rows.findViewHolderForAdapterPosition(position) as CountryViewHolder

    /**
     * Reads only rows on screen, taking child index as adapter position, which holds while the
     * list sits at its top.
     */
    private fun shownNames() = (0 until activity.rows.childCount).map { row(it).binding.tvName.text.toString() }

    @Test
    fun showsTheCountriesOfTheFileInOrder() {
        val file = JSONArray(activity.assets.open("countries.json").reader().readText())
        // Each row is expected to show "Name (CODE)".
        val names = (0 until file.length()).map { file.getJSONObject(it).run { "${getString("name")} (${getString("code")})" } }
        assertEquals(names.size, activity.rows.adapter!!.itemCount)
        // Only the rows on screen are compared, in file order.
        assertEquals(names.take(activity.rows.childCount), shownNames())
        assertEquals("+49", row(0).binding.tvCallingCode.text.toString())
        assertNotNull(row(0).binding.ivFlag.drawable)
    }

    @Test
    fun searchesByCodeCallingCodeAndName() {
        // Padding and case are ignored, so "  de " matches the code DE.
        search("  de ")
        assertEquals(listOf("Germany (DE)"), shownNames())
        search("+1")
        // Matches keep the file's order, United States before Canada.
        assertEquals(listOf("United States (US)", "Canada (CA)"), shownNames())
        search("zeal")
        assertEquals(listOf("New Zealand (NZ)"), shownNames())
        search("")
        // An empty query restores the full list of 20 countries.
        assertEquals(20, activity.rows.adapter!!.itemCount)
    }

    @Test
    fun picksTheTappedRowOfASearch() {
        search("+1")
        row(1).itemView.performClick()
        assertEquals("Canada +1", activity.picked.text.toString())
    }
}
