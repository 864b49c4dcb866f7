/*
 * Holds the views for one country row and fills them from a Country: the name followed by its code
 * in parentheses, the calling code, and the flag bitmap.
 */
package com.elledor.countrypicker.view.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.elledor.countrypicker.databinding.ItemCountryBinding
import com.elledor.countrypicker.model.Country

class CountryViewHolder(val binding: ItemCountryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(country: Country) {
        binding.tvName.text = "${country.name} (${country.code})"
        binding.tvCallingCode.text = country.callingCode
        binding.ivFlag.setImageBitmap(country.flag)
    }
}
