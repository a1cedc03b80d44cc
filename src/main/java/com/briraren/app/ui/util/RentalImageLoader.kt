/*
 * Open loader that passes its context and cache settings straight to BasePicassoLoader.
 */
package com.briraren.app.ui.util

import android.content.Context

open class RentalImageLoader(context: Context, loaderContext: PicassoLoaderContext) : BasePicassoLoader(context, loaderContext)
