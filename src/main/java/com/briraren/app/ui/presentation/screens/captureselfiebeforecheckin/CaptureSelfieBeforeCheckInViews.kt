/*
 * Adapts the generated binding of the pre-check-in selfie layout to the TakeSelfieViews roles that
 * the shared selfie view code expects.
 */
package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.briraren.app.databinding.CaptureSelfieBeforeCheckInBinding
import com.briraren.app.ui.viewproxy.TakeSelfieViews

class CaptureSelfieBeforeCheckInViews(viewBinding: CaptureSelfieBeforeCheckInBinding) : TakeSelfieViews() {
	/**
	 * Only the root is an overridden stored property, and the other views are kept private and
	 * exposed through the getters below.
	 */
	override val rootLayout: ConstraintLayout = viewBinding.root
	private val cameraPreview = viewBinding.cameraView
	private val takePictureButton = viewBinding.takePictureFab
	private val counterText = viewBinding.counterTextview
	private val triggerBackground = viewBinding.triggerBg
	private val subtitleText = viewBinding.subtitleTextview
	private val errorImage = viewBinding.errorImageview

	/**
	 * This screen supplies no toolbar, flash button or switch button, so these roles return null.
	 */
	override val toolbar: MaterialToolbar? get() = null
	override val flashButton: ImageButton? get() = null
	override val switchButton: ImageButton? get() = null
	override val previewView: PreviewView get() = cameraPreview
	override val shutterButton: FloatingActionButton get() = takePictureButton
	/**
	 * Roles are mapped by use and not by name: the counter text is the hint text, the error image
	 * is the hint image, and the trigger background is the subtitle image.
	 */
	override val hintTextView: TextView get() = counterText
	override val subtitleTextView: TextView get() = subtitleText
	override val hintImageView: ImageView get() = errorImage
	override val subtitleImageView: ImageView get() = triggerBackground
}
