/*
 * Handles one finished cleanliness photo: it raises the shared view model's state to this screen's
 * picture index when that index is higher, then leaves the screen through the activity's back
 * handling. Coroutine work runs in the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePicturePresenter
import com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessViewModel
import java.io.File

@AnalyticsLoggerAnnotation
class CleanlinessTakePicturePresenter(
    provider: CleanlinessTakePictureDataProvider,
    view: CleanlinessTakePictureViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val viewModel: CleanlinessViewModel,
    val pictureIndex: Int
) : BasePicturePresenter<CleanlinessTakePictureDataProvider, CleanlinessTakePictureViewProxy>(
    provider, view
),
    CleanlinessTakePictureDef.IPresenter,
    AsyncAnalyticsRetriever {

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    /**
     * The non-null assertion throws if no fragment is attached when the screen name is asked for.
     */
    override fun getScreenName(): String = currentFragment!!.javaClass.name

    override fun onPictureTaken(file: File) {
        // Remember the highest picture index taken so far
        viewModel.state.let {
            // For example, state 2 and index 3 sets state to 3, while index 1 leaves it at 2.
            if (pictureIndex > it) {
                viewModel.state = pictureIndex
            }
        }
        activity!!.onBackPressed()
    }
}
