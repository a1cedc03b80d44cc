/*
 * Sealed base for home list view holders, typed by a HomeAdapterItem subtype and rooted in a
 * ConstraintLayout.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

sealed class HomeViewHolder<T : HomeAdapterItem>(
    rootView: ConstraintLayout
) : RecyclerView.ViewHolder(rootView)
