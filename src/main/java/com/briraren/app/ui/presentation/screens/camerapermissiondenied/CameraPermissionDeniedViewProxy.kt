/*
 * Wires the permission-denied layout's toolbar menu and its two buttons to listeners that each
 * receive this proxy and an integer code.
 */
package com.briraren.app.ui.presentation.screens.camerapermissiondenied

import app.addcreditcard.ScreenActionListener
import com.briraren.app.databinding.FragmentCameraPermissionDeniedBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.permissions.CameraPermissionClickListener

class CameraPermissionDeniedViewProxy(viewBinding: FragmentCameraPermissionDeniedBinding) :
    BaseViewProxy<CameraPermissionDeniedDef.IPresenter>(viewBinding) {

    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener(ScreenActionListener(this@CameraPermissionDeniedViewProxy, 18))
            // Confirm and close share one listener class and differ only by the codes 0 and 1.
            confirm.setOnClickListener(CameraPermissionClickListener(this@CameraPermissionDeniedViewProxy, 0))
            close.setOnClickListener(CameraPermissionClickListener(this@CameraPermissionDeniedViewProxy, 1))
        }
    }
}
