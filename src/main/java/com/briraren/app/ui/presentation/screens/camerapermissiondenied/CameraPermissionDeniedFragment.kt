/*
 * Fragment for the camera-permission-denied screen. It inflates its layout and builds a presenter
 * from a new data provider and a view proxy bound to that view.
 */
package com.briraren.app.ui.presentation.screens.camerapermissiondenied

import android.view.View
import com.briraren.app.databinding.FragmentCameraPermissionDeniedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.virtuo.customer.R

class CameraPermissionDeniedFragment : BlurredFragment() {

    override fun createPresenter(view: View) = CameraPermissionDeniedPresenter(
        provider = CameraPermissionDeniedDataProvider(),
        view = CameraPermissionDeniedViewProxy(FragmentCameraPermissionDeniedBinding.bind(view)))

    override val layoutId get() =
        R.layout.fragment_camera_permission_denied
}
