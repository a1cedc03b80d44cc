/*
 * Holds a search-question row's view binding together with the adapter callback interface, for the
 * adapter to bind rows; viewType 0 identifies this row kind.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemSearchQuestionBinding
import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface

internal class HelpSearchViewHolder(viewBinding: ItemSearchQuestionBinding, viewAdapterInterface: HelpCenterAdapterInterface) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        const val viewType = 0
    }

    val binding: ItemSearchQuestionBinding = viewBinding
    val adapterInterface = viewAdapterInterface
}
