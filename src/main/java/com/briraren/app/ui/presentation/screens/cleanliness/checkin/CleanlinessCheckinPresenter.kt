/*
 * Presenter that fills the check-in cleanliness view from the shared view model. In onViewReady it
 * turns the stored picture count into files, hands them to the proxy's adapter, copies the
 * comment, then refreshes the view.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "Checkin Cleanliness")
class CleanlinessCheckinPresenter(
    provider: CleanlinessCheckinDataProvider,
    view: CleanlinessCheckinViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val viewModel: CleanlinessViewModel,
    inventoryStatus: CheckInOutManager.InventoryType,
) : BasePresenter<CleanlinessCheckinDef.IDataProvider, CleanlinessCheckinDef.IView>(
    provider,
    view,
), CleanlinessCheckinDef.IPresenter

{

    // Work started through this scope runs in the fragment's lifecycle scope and stops when that
    // lifecycle is destroyed.
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    override fun onViewReady() {
        // state is used as a picture count: 3 yields files suffixed _1, _2, _3; 0 gives an empty
        // list.
        val files = (1..viewModel.state).map { (dataProvider as CleanlinessCheckinDataProvider).pictureFile(it) }
        val comment = viewModel.comment
        val proxy = view as CleanlinessCheckinViewProxy
        proxy.hasPictures = files.isNotEmpty()
        proxy.binding.imagesRecyclerView.adapter = proxy.CleanlinessAdapter(files, proxy.picassoLoader)
        proxy.hasComment = comment != null
        proxy.binding.comment.setText(comment)
        // Runs last so the view state reads the flags set above.
        proxy.updateViewState()
    }
}
