/*
 * Builds the help-theme screen from its binding: it sets the toolbar title, wires back navigation
 * and fills the questions list with the current theme's questions. The questions come from the
 * presenter's data provider. Each row shows a question label and, when tapped, hands that question
 * back to the presenter through HelpThemeQuestionClickListener. The presenter must be a
 * HelpThemePresenter whose data provider is a HelpThemeDataProvider, because setupView casts both.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentHelpThemeBinding
import com.briraren.app.databinding.ItemHelpThemeQuestionBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class HelpThemeViewProxy(val binding: FragmentHelpThemeBinding) :
    BaseViewProxy<HelpThemeDef.IPresenter>(binding) {

    /**
     * savedInstanceState is not read, so the view is built the same way on every call.
     */
    fun init(savedInstanceState: Bundle?) {
        setupView()
    }

    private fun setupView() {
        binding.toolbarTitle.text = (presenter as HelpThemePresenter).activity.getString(R.string.help_all_questions_themes)
        binding.toolbar.setNavigationOnClickListener(SetupViewBackHandler(this))

        // A null question list from the loader becomes an empty list, so the adapter shows no
        // rows; the questions are placed in a new ArrayList owned by the adapter.
        binding.questionsList.adapter =
            HelpThemeListAdapter(ArrayList<Any>((presenter as HelpThemePresenter).let { p -> (p.dataProvider as HelpThemeDataProvider).configurationLoader.getQuestionsForTheme(p.theme) }.orEmpty()))
    }

    inner class HelpThemeListAdapter(val items: ArrayList<Any>) :
        RecyclerView.Adapter<HelpThemeListAdapter.HelpThemeQuestionViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HelpThemeQuestionViewHolder {
            return HelpThemeQuestionViewHolder(
                ItemHelpThemeQuestionBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: HelpThemeQuestionViewHolder, position: Int) {
            // Items are typed Any but cast to Init.Question here, so only questions may be put in
            // the list.
            val question = items[position] as Init.Question

            holder.binding.question.text = question.label
            // A new listener is made on each bind, so a recycled row always reports the question
            // it currently shows.
            holder.itemView.setOnClickListener(HelpThemeQuestionClickListener(this@HelpThemeViewProxy, question))
        }

        inner class HelpThemeQuestionViewHolder(val binding: ItemHelpThemeQuestionBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
