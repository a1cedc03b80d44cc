/*
 * ViewPager page transformer whose transformPage leaves every page's properties unchanged.
 */
package com.briraren.app.ui.view

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
    }

}
