/*
 * Adds a selfie screen's subtitle and hint views to the camera views, and the selfie proxy writes
 * its hints into hintTextView.
 */
package com.briraren.app.ui.viewproxy

import android.widget.ImageView
import android.widget.TextView

abstract class TakeSelfieViews : TakePictureViews() {
    abstract val subtitleTextView: TextView
    abstract val subtitleImageView: ImageView
    abstract val hintTextView: TextView
    abstract val hintImageView: ImageView
}
