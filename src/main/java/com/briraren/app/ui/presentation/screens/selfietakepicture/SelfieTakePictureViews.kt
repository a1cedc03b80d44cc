package com.briraren.app.ui.presentation.screens.selfietakepicture

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.FragmentSelfieTakePictureBinding
import com.briraren.app.ui.viewproxy.TakeSelfieViews

/**
 * Maps this layout onto TakeSelfieViews. The counter and error views serve as the hint text and
 * hint image.
 */
class SelfieTakePictureViews(private val viewBinding: FragmentSelfieTakePictureBinding) : TakeSelfieViews() {
    override fun getRootLayout(): ConstraintLayout = viewBinding.root
    override fun getPreviewView(): PreviewView = viewBinding.cameraView
    override fun getShutterButton(): FloatingActionButton = viewBinding.takePictureFab
    /**
     * This layout has no switch, flash or toolbar, so callers of these nullable getters must
     * handle null.
     */
    override fun getSwitchButton(): ImageButton? = null
    override fun getFlashButton(): ImageButton? = null
    override fun getToolbar(): MaterialToolbar? = null
    override fun getSubtitleTextView(): TextView = viewBinding.subtitleTextview
    override fun getSubtitleImageView(): ImageView = viewBinding.triggerBg
    override fun getHintTextView(): TextView = viewBinding.counterTextview
    override fun getHintImageView(): ImageView = viewBinding.errorImageview
}
