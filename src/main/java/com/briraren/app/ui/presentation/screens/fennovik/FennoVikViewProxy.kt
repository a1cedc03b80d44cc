package com.briraren.app.ui.presentation.screens.fennovik

import androidx.fragment.app.FragmentManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.FragmentFennoVikBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class FennoVikViewProxy(
    viewBinding: FragmentFennoVikBinding,
    mChildFragmentManager: FragmentManager
) : BaseViewProxy<FennoVikDef.IPresenter>(viewBinding) {

    var parking: Parking? = null
    val binding = viewBinding
    val childFragmentManager = mChildFragmentManager
    /**
     * The presenter fills this list, and it may hold null entries.
     */
    val accessItems = ArrayList<Any?>()
    val extraItems = ArrayList<Any?>()

    // init block
    init {
        binding.apply {

            //TOOLBAR
            matToolbar.setOnMenuItemClickListener {
                // The result comes from the presenter's onOptionsItemSelected, which always
                // returns false.
                presenter.onOptionsItemSelected(it)
            }

            //BUTTONS
            selectParkingButton.setOnClickListener {
                presenter.onSelectParkingClicked()
            }

            carTextview.setOnClickListener {
                presenter.onSelectCarParkingClicked()
            }

            footTextview.setOnClickListener {
                presenter.onSelectFootParkingClicked()
            }

        }
    }
}
