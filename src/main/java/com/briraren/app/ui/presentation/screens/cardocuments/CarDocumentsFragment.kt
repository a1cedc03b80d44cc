/*
 * Hosts the car documents screen as a blurred fragment. When the base class asks for a presenter,
 * it binds the inflated view and wraps it in a view proxy. It then passes the provider, the view
 * proxy and the car document from the arguments to a new presenter.
 */
package com.briraren.app.ui.presentation.screens.cardocuments

import android.view.View
import com.briraren.app.core.model.CarDocument
import com.briraren.app.databinding.FragmentCarDocumentsBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CarDocumentsFragment : BlurredFragment() {

    override val layoutId = R.layout.fragment_car_documents

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The "car_document" argument must be present, because the !! throws while the presenter
        // is being built.
        return CarDocumentsPresenter(
            CarDocumentsDataProvider(),
            CarDocumentsViewProxy(FragmentCarDocumentsBinding.bind(view)),
            arguments?.getParcelable<CarDocument>("car_document")!!
        )
    }
}
