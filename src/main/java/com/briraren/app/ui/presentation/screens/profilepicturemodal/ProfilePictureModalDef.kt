package com.briraren.app.ui.presentation.screens.profilepicturemodal

import java.io.File

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Profile picture modal definition. Contains all the contracts for the
 * ProfilePictureModal MVP pattern
 */
interface ProfilePictureModalDef {
    /**
     * Methods and properties exposed by the Presenter to the DataProvider
     */
    interface IPresenter : JetpackPresenter {
        fun getPictureFileName(): String
        fun onDeleteClick()
        fun onSendClick()
    }

    /**
     * Methods and properties exposed by the View to the Presenter
     */
    interface IView : Base.IView {
        fun setProfilePicture(profilePictureFile: File, customerLogoUrl: String?, customerLogoUrlFallback: String? )
    }

    /**
     * Methods and properties exposed by the DataProvider to the Presenter
     */
    interface IDataProvider : Base.IDataProvider
}
