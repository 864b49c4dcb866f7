/*
 * Wires a search field, the picked-country label and a RecyclerView of country rows to one
 * CountryAdapter. Each edit of the field is sent to the adapter's filter, the country list arrives
 * from CpViewModel through LiveData, and a tapped row comes back through onCountrySelected.
 */
package com.elledor.countrypicker

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elledor.countrypicker.model.Country
import com.elledor.countrypicker.util.OnCountrySelectListener
import com.elledor.countrypicker.view.adapter.CountryAdapter
import com.elledor.countrypicker.view.viewmodel.CpViewModel

/**
 * Example caller of the library: a search field, the country rows and the picked country.
 */
class ExampleActivity : Activity(), OnCountrySelectListener {
    /**
     * Left public so the tests can type into the field, read the rows and check the pick.
     */
    lateinit var search: EditText
    lateinit var rows: RecyclerView
    lateinit var picked: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed as the adapter's OnCountrySelectListener.
        val adapter = CountryAdapter(this)
        search = EditText(this)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every text change runs the adapter's Filter; its result is applied later on the main
            // thread.
            override fun afterTextChanged(s: Editable?) = adapter.filter.filter(s)
        })
        picked = TextView(this)
        rows = RecyclerView(this)
        rows.layoutManager = LinearLayoutManager(this)
        rows.adapter = adapter
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(picked)
            addView(rows)
        })
        // A null value means loading has not finished, so it is skipped; the rows are set from a
        // new list built from each non-null value.
        CpViewModel(application).get().observeForever { countries -> countries?.let { adapter.setList(it.toList()) } }
    }

    /**
     * For the "+1" search and a tap on Canada this shows "Canada +1".
     */
    override fun onCountrySelected(country: Country) {
        picked.text = "${country.name} ${country.callingCode}"
    }
}
