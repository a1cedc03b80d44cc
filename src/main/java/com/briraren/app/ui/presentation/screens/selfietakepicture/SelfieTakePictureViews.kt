/*
 * Maps this screen's binding onto the view slots that TakeSelfieViews expects, so shared
 * selfie-capture code can drive this layout.
 */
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

class SelfieTakePictureViews(private val viewBinding: FragmentSelfieTakePictureBinding) : TakeSelfieViews() {
    override val rootLayout: ConstraintLayout get() = viewBinding.root
    override val previewView: PreviewView get() = viewBinding.cameraView
    override val shutterButton: FloatingActionButton get() = viewBinding.takePictureFab
    /**
     * This layout has no camera switch, flash button or toolbar, so these three slots return null.
     */
    override val switchButton: ImageButton? get() = null
    override val flashButton: ImageButton? get() = null
    override val toolbar: MaterialToolbar? get() = null
    override val subtitleTextView: TextView get() = viewBinding.subtitleTextview
    override val subtitleImageView: ImageView get() = viewBinding.triggerBg
    /**
     * The hint slots reuse the counter text and the error image from this layout.
     */
    override val hintTextView: TextView get() = viewBinding.counterTextview
    override val hintImageView: ImageView get() = viewBinding.errorImageview
}
