/*
 * Defines the fixed rows of the key information modal, each pairing an icon, a label and whether
 * that step is required.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.virtuo.customer.R

/**
 * Because the class is sealed, every row is one of the objects below, so a when over items needs
 * no else branch. Data objects add equality by type and a readable toString.
 */
sealed class KeyInformationItem(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val isRequired: Boolean
) {

    data object ActivateBluetooth : KeyInformationItem(
        iconRes = R.drawable.ic_bluetooth,
        labelRes = R.string.key_information_bluetooth,
        isRequired = true
    )

    data object OfflineMode : KeyInformationItem(
        iconRes = R.drawable.ic_offline_mode,
        labelRes = R.string.key_information_offline,
        isRequired = true
    )

    data object StayCloseToCar : KeyInformationItem(
        iconRes = R.drawable.ic_car_station,
        labelRes = R.string.key_information_stay_close_to_car,
        isRequired = true
    )

    data object LockCar : KeyInformationItem(
        iconRes = R.drawable.ic_lock_vehicle,
        labelRes = R.string.key_information_lock_car,
        isRequired = true
    )

    /**
     * This is the only row with isRequired set to false.
     */
    data object KeepAppActive : KeyInformationItem(
        iconRes = R.drawable.ic_smartphone,
        labelRes = R.string.key_information_app_background,
        isRequired = false
    )
}
