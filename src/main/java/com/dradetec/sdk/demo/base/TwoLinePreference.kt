/*
 * A settings-style row with a title and a summary line, declared in layouts with app:titleText and
 * app:summaryText. A tap on the row reaches the click listener with the row's own id and the row
 * itself, so one handler can serve many rows by comparing v.id and can find the NavController
 * from v.
 */
package com.dradetec.sdk.demo.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.PreferenceTwoLineBinding

class TwoLinePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnPreferenceClickListener {
        fun onPreferenceClick(viewId: Int, v: View)
    }

    private val rowBinding = PreferenceTwoLineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set either directly (`onPreferenceClickListener = ::handler`) or through
     * setOnPreferenceClickListener with a function reference or a lambda.
     */
    var onPreferenceClickListener: ((Int, View) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineSettingPreference, defStyleAttr, 0)
        rowBinding.titleText.text = a.getString(R.styleable.TwoLineSettingPreference_titleText)
        setSubtitle(a.getString(R.styleable.TwoLineSettingPreference_summaryText))
        a.recycle()
        rowBinding.root.setOnClickListener { onPreferenceClickListener?.invoke(id, this) }
    }

    fun setOnPreferenceClickListener(listener: OnPreferenceClickListener) {
        onPreferenceClickListener = listener::onPreferenceClick
    }

    /** The summary line shows only when there is one. */
    fun setSubtitle(subtitle: String?) {
        rowBinding.summaryText.text = subtitle
        rowBinding.summaryText.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
