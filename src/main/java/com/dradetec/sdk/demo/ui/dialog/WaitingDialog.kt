/*
 * A modal loading dialog with a custom style and layout. It centers its window, ignores touches
 * outside it, and spins the loading image while shown. The rotation starts in show and is cleared
 * in dismiss.
 */
package com.dradetec.sdk.demo.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.dradetec.sdk.demo.R

class WaitingDialog(context: Context) : Dialog(
    context,
    R.style.RotateAnimationDialog
) {

    private var loadingImageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_waiting)
        window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The view is looked up after super.show(), which runs onCreate and sets the content view
        // on the first show, so the view exists by now.
        loadingImageView = findViewById(R.id.loading_image)
        val animation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        loadingImageView?.startAnimation(animation)
    }

    override fun dismiss() {
        super.dismiss()
        loadingImageView?.clearAnimation()
    }

}
