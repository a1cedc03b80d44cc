package com.briraren.app.ui.presentation.screens.makebookingcontainer

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

/**
 * Base presenter for a child step of the booking flow
 * - Provides default implementations of the callbacks used by the booking flow
 */
abstract class MakeBookingChildPresenter<P: Base.IDataProvider, V>(
    provider: BaseDataProvider<*>,
    view: MakeBookingChildViewProxy<*>,
): BasePresenter<P, V>(provider as P, view as V), MakeBookingChildIPresenter
        where V : MakeBookingChildIView, V : Base.IView {

    /**
     * @return Returns that it can proceed
     */
    override fun canProceed(): Boolean = true
}
