/*
 * A see-through overlay that draws the watermark text (app:text, default @string/warter_mark)
 * over the whole view, repeated in diagonal bands: rows and repeats are app:bandWidth apart, in
 * app:textSize. It takes no touches, so the content below stays usable.
 */
package com.dradetec.sdk.demo.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.dradetec.sdk.demo.R
import kotlin.math.hypot

class TordedexWatermark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text: String
    private val bandWidth: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TordedexWatermark, defStyleAttr, 0)
        text = a.getString(R.styleable.TordedexWatermark_text) ?: context.getString(R.string.warter_mark)
        bandWidth = a.getDimension(
            R.styleable.TordedexWatermark_bandWidth,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)
        )
        paint.textSize = a.getDimension(
            R.styleable.TordedexWatermark_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
        )
        a.recycle()
        paint.color = Color.argb(0x30, 0x80, 0x80, 0x80)
        isClickable = false
        isFocusable = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The canvas is turned about the centre, so the rows span the diagonal on every side to
        // keep the corners covered.
        val diagonal = hypot(width.toFloat(), height.toFloat())
        val rowStep = paint.textSize + bandWidth
        val textStep = paint.measureText(text) + bandWidth
        canvas.save()
        canvas.rotate(-30f, width / 2f, height / 2f)
        var y = (height - diagonal) / 2
        var row = 0
        while (y < (height + diagonal) / 2) {
            // Every other row is shifted by half a repeat, so the bands are staggered.
            var x = (width - diagonal) / 2 - (row % 2) * textStep / 2
            while (x < (width + diagonal) / 2) {
                canvas.drawText(text, x, y, paint)
                x += textStep
            }
            y += rowStep
            row++
        }
        canvas.restore()
    }
}
