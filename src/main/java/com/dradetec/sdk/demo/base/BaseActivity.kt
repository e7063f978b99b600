/*
 * Frames every activity of the demo: the shared activity_base layout holds a title bar, a version
 * label and a watermark over a content area. onCreate inflates the frame, puts the subclass's own
 * binding (from getContentViewBinding) into the content area, then hands over to onCreateView,
 * where subclasses set their title and version visibility and wire their views.
 */
package com.dradetec.sdk.demo.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dradetec.sdk.demo.BuildConfig
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.databinding.ActivityBaseBinding

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * The frame's binding. Private and named apart from the subclasses' own `binding` fields; null
     * until onCreate, which onTitleChanged may precede.
     */
    private var frameBinding: ActivityBaseBinding? = null

    /** Called exactly once, in onCreate, before onCreateView. */
    abstract fun getContentViewBinding(): VB

    abstract fun onCreateView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = ActivityBaseBinding.inflate(layoutInflater)
        frameBinding = frame
        setContentView(frame.root)
        frame.layoutContent.addView(getContentViewBinding().root)
        frame.tvTitle.text = title
        frame.tvVersion.text = getString(R.string.app_version, BuildConfig.VERSION_NAME, BuildConfig.BUILD_HASH)
        onCreateView(savedInstanceState)
    }

    fun setVersionVisible(visibility: Int) {
        frameBinding?.tvVersion?.visibility = visibility
    }

    /**
     * Both setTitle(...) and `title = ...` end here, so either form updates the title bar.
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        frameBinding?.tvTitle?.text = title
    }
}
