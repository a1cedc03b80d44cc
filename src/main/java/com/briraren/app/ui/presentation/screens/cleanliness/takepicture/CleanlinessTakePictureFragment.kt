/*
 * Builds the cleanliness take-picture screen by joining a new data provider, a view proxy over the
 * bound layout, the fragment's lifecycle scope and the shared view model into one presenter.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.takepicture

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentCleanlinessTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CleanlinessTakePictureFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the state the presenter writes stays visible to other
     * fragments of that activity that use this view model.
     */
    private val viewModel: CleanlinessViewModel by activityViewModel()

    override val layoutId: Int
        get() = R.layout.fragment_cleanliness_take_picture

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing arguments bundle or an absent index key both give picture index 0.
        return CleanlinessTakePicturePresenter(
            CleanlinessTakePictureDataProvider(),
            CleanlinessTakePictureViewProxy(CleanlinessTakePictureViews(FragmentCleanlinessTakePictureBinding.bind(view))),
            lifecycleScope,
            viewModel,
            arguments?.getInt("param_picture_index") ?: 0
        )
    }
}
