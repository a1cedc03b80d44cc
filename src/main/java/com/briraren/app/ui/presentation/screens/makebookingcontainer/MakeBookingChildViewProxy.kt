package com.briraren.app.ui.presentation.screens.makebookingcontainer

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * ViewProxy for the presenter of a booking flow child
 * - Provides the [RecyclerView] used by the booking container
 */
abstract class MakeBookingChildViewProxy<P: Base.IPresenter>(viewBinding: ViewBinding): BaseViewProxy<P>(viewBinding), MakeBookingChildIView {

    /**
     * Retrieve the recyclerView to be used by the booking container to be used within it
     */
    abstract fun getRecyclerView(): RecyclerView

    /**
     * Does nothing by default
     * @see getRecyclerView
     */
    override fun setProgress(progress: Float) {  }

}
