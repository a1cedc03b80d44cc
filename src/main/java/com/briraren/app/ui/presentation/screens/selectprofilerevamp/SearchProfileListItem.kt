/*
 * Defines a closed set of three profile choices. Each is a singleton that holds a title string, an
 * icon drawable and a subtitle string as Android resource ids, so a list can draw any of them
 * through the same three fields.
 */
package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.virtuo.customer.R

/**
 * Only the three objects below extend this class, so a when over it can be exhaustive.
 */
sealed class SearchProfileListItem(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int, @StringRes val subtitleRes: Int) {
    object Perso: SearchProfileListItem(
        titleRes = R.string.search_account_type_perso,
        iconRes = R.drawable.bg_profile_type_perso,
        subtitleRes = R.string.search_account_type_perso_subtitle
    )

    object Pro: SearchProfileListItem(
        titleRes = R.string.search_account_type_pro,
        iconRes = R.drawable.bg_profile_type_pro,
        subtitleRes = R.string.search_account_type_pro_subtitle
    )

    object V4B: SearchProfileListItem(
        titleRes = R.string.search_account_type_virtuo_for_business,
        iconRes = R.drawable.bg_profile_type_v4b,
        subtitleRes = R.string.search_account_type_virtuo_for_business_subtitle
    )
}
