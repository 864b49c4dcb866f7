/*
 * Shows a searchable list of Country rows in a RecyclerView. setList fills two copies: countries
 * keeps the full set, and list holds what is on screen. The filter always matches the query
 * against countries, and publishResults replaces list with the matches, so a search can be changed
 * or cleared without losing any entries. Tapping a row hands the Country shown at that position to
 * the listener.
 */
package com.elledor.countrypicker.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.elledor.countrypicker.databinding.ItemCountryBinding
import com.elledor.countrypicker.model.Country
import com.elledor.countrypicker.util.OnCountrySelectListener
import com.elledor.countrypicker.view.viewholder.CountryViewHolder
import java.util.Locale

class CountryAdapter(private val onCountrySelectListener: OnCountrySelectListener) :
    RecyclerView.Adapter<CountryViewHolder>(),
    Filterable {

    private lateinit var binding: ItemCountryBinding
    /**
     * The full source list. Only setList changes it, and every filter pass reads from it.
     */
    private val countries = arrayListOf<Country>()
    /**
     * The rows on screen. getItemCount and onBindViewHolder index into it, and setList and
     * publishResults replace its contents.
     */
    private val list = arrayListOf<Country>()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList = ArrayList<Country>()
                // A null or empty query restores every country.
                if (charSequence == null || charSequence.isEmpty()) {
                    filteredList.addAll(countries)
                } else {
                    // The query is trimmed and lower-cased with Locale.ROOT, so " US " becomes
                    // "us" and matches code "US" and also the name "Russia", because the test is a
                    // substring check. Calling codes are compared as stored, without lower-casing.
                    val query = charSequence.toString().trim().lowercase(Locale.ROOT)
                    for (item in countries) {
                        if (item.code.lowercase(Locale.ROOT)
                                .contains(query) || item.callingCode.contains(query) || item.name.lowercase(
                                Locale.ROOT
                            ).contains(query)
                        ) {
                            filteredList.add(item)
                        }
                    }
                }
                return FilterResults().apply {
                    values = filteredList
                }
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // If values is not a List, the displayed rows stay as they were.
                val filteredList = filterResults?.values as? List<Country> ?: return
                list.clear()
                list.addAll(filteredList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both lists are reset to the same contents, so any earlier filter is dropped until filtering
     * runs again.
     */
    fun setList(list: List<Country>) {
        countries.clear()
        this.list.clear()
        countries.addAll(list)
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        binding = ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(list[position])
        // The click looks up the item at this position in the displayed list, not in the full
        // list.
        holder.itemView.setOnClickListener { onCountrySelectListener.onCountrySelected(list[position]) }
    }


}
