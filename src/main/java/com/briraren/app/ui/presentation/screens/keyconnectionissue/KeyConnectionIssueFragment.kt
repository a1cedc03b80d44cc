/*
 * Hosts the key connection issue screen in a blurred fragment. Its presenter is built from a new
 * data provider, a view proxy bound to the inflated view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectionissue

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentKeyConnectionIssueBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.virtuo.customer.R

class KeyConnectionIssueFragment : BlurredFragment() {
    override val layoutId: Int get() = R.layout.fragment_key_connection_issue

    override fun createPresenter(view: View) = KeyConnectionIssuePresenter(KeyConnectionIssueDataProvider(), KeyConnectionIssueViewProxy(FragmentKeyConnectionIssueBinding.bind(view)), lifecycleScope)
}
