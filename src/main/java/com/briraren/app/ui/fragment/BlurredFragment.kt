/*
 * A full-screen base fragment whose root background uses the blurryDialogBackground color.
 */
package com.briraren.app.ui.fragment

import com.virtuo.customer.R

abstract class BlurredFragment : BaseFragment() {

    override val backgroundColorRes: Int
        get() = R.color.blurryDialogBackground
}
