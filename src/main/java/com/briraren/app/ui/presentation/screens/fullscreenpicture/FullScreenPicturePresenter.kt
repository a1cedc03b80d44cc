/*
 * Loads the picture and sets the toolbar title once, at construction. Values come from the
 * presenter the view proxy reports, so that presenter must be of this type or the cast fails. A
 * same-named file under the app's files directory is used in place of the URL when it exists.
 */
package com.briraren.app.ui.presentation.screens.fullscreenpicture

import com.briraren.presentation.definition.Base

import android.text.TextUtils

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter

import java.io.File

@AnalyticsLoggerAnnotation
class FullScreenPicturePresenter(
    provider: FullScreenPictureDataProvider,
    view: FullScreenPictureViewProxy,
    val imageUrl: String?,
    val cropPhoto: Boolean,
    val title: String?
): BasePresenter<Base.IDataProvider, Base.IView>(provider, view), FullScreenPictureDef.IPresenter,
    AsyncAnalyticsRetriever {

    init {
        // Values are read back from the presenter the view proxy is bound to
        val presenter = view.presenter as FullScreenPicturePresenter

        presenter.imageUrl?.let {
            // Only a non-empty URL becomes the shared transition name.
            if (!TextUtils.isEmpty(it)) {
                view.binding.photoView.transitionName = it
            }
        }

        // With a null context the parent is null, so the URL string is taken as a path by itself.
        val localFile = presenter.imageUrl?.let { File(presenter.context?.filesDir, it) }
        val loader = view.picassoLoader.value

        // Branches are tried in order, for example an existing local file with crop off goes to
        // Picasso directly with no callback.
        when {
            localFile != null && localFile.exists() && presenter.cropPhoto -> loader.loadFile(view.binding.photoView, localFile)
            localFile != null && localFile.exists() -> loader.picasso.load(localFile).into(view.binding.photoView, null)
            presenter.cropPhoto -> loader.loadUrl(view.binding.photoView, presenter.imageUrl)
            else -> loader.loadWithOptionalPlaceholder(view.binding.photoView, presenter.imageUrl, -1)
        }

        presenter.title?.let {
            view.binding.matToolbar.title = it
        }
    }

    override fun prepare() {  }

    override fun fragmentContainerIdentifier() {  }

    override fun analyticsEnabled() {  }

    /**
     * Reports the current fragment's class name, falling back to this presenter's.
     */
    override fun getScreenName(): String = (currentFragment ?: this).javaClass.name
}
