/*
 * Holds the root of one inflated country row and looks up its name, calling-code and flag views
 * once, when the binding is built.
 */
package com.elledor.countrypicker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elledor.countrypicker.R

/**
 * View binding of layout/item_country.xml, written by hand in place of the generated one.
 */
class ItemCountryBinding private constructor(val root: View) {
    /**
     * requireViewById throws at construction if the layout lacks this id, so a missing view fails
     * at inflation rather than at bind time.
     */
    val tvName = root.requireViewById<TextView>(R.id.tv_name)
    val tvCallingCode = root.requireViewById<TextView>(R.id.tv_calling_code)
    val ivFlag = root.requireViewById<ImageView>(R.id.iv_flag)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCountryBinding {
            return ItemCountryBinding(inflater.inflate(R.layout.item_country, parent, false))
        }
    }
}
