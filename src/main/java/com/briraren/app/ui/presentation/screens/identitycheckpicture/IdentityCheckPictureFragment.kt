/*
 * Gives the screen its layout and, for the created view, builds a presenter joined to a new data
 * provider and a view proxy.
 */
package com.briraren.app.ui.presentation.screens.identitycheckpicture

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentityCheckPictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class IdentityCheckPictureFragment : BaseFragment(), DocumentFlowScreen {

    override val layoutId: Int
        get() = (R.layout.fragment_identity_check_picture)


    /**
     * The view passed in must come from the layout above, because the binding is bound to it. Each
     * call builds a fresh provider and proxy.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = IdentityCheckPicturePresenter(
            provider = IdentityCheckPictureDataProvider(),
            view = IdentityCheckPictureViewProxy(FragmentIdentityCheckPictureBinding.bind(view))
    )
}
