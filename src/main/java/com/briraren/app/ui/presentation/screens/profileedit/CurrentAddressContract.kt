package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.app.core.model.UserAddress

/** Bus event carrying the address chosen for the profile, shown by EditProfilePresenter. */
data class CurrentAddressContract(val address: UserAddress)
