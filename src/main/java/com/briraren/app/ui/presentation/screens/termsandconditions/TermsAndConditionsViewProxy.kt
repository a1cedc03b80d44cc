/*
 * Wires the terms screen's buttons and list to its presenter, which it always casts to
 * TermsAndConditionsPresenter. Confirm records acceptance through the data provider, refuse opens
 * a confirmation dialog handled by RefuseCgvCallback, and each list row opens its item's url in a
 * WebviewFragment shown full screen over a blurred background.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogConfirmationMessageBinding
import com.briraren.app.databinding.FragmentTermsAndConditionsBinding
import com.briraren.app.databinding.ItemTermAndConditionBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class TermsAndConditionsViewProxy(viewBinding: FragmentTermsAndConditionsBinding)
    :BaseViewProxy<TermsAndConditionsDef.IPresenter>(viewBinding){

    val binding: FragmentTermsAndConditionsBinding = viewBinding

    init {
        // Shows navigation and records acceptance through validCgv(true); it does not call
        // acceptTerms itself.
        viewBinding.confirmButton.setOnClickListener {
            val termsPresenter = presenter as TermsAndConditionsPresenter
            termsPresenter.setNavigationVisible(true)
            (termsPresenter.dataProvider as TermsAndConditionsDataProvider).validCgv(true)
        }
        viewBinding.refuseButton.setOnClickListener {
            val termsPresenter = presenter as TermsAndConditionsPresenter
            // Nothing is recorded here; RefuseCgvCallback records the refusal only when the
            // dialog's button is pressed.
            DialogUtil.createBindingDialog(termsPresenter.activity!!, DialogConfirmationMessageBinding::class.java, RefuseCgvCallback(termsPresenter), false).show()
        }
    }

    /**
     * Inner so it can read the proxy's presenter and context; the presenter builds it with the
     * TermItem list.
     */
    inner class TermAndConditionItemAdapter(val items: List<TermsAndConditionsPresenter.TermItem>) :
        RecyclerView.Adapter<TermAndConditionItemAdapter.TermAndConditionViewHolder>() {

        /**
         * Created once per adapter and reused for every row.
         */
        private val inflater = LayoutInflater.from(context)
        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: TermAndConditionViewHolder, index: Int) {
            val item = items[index]
            with(holder.binding) {
                textview.text = item.label
                imageview.setImageResource(item.drawable)
            }
            // Set again on every bind, so a recycled row always opens the url of the item it
            // currently shows.
            holder.itemView.setOnClickListener {
                (presenter as TermsAndConditionsPresenter).showFragment(
                    fragment = WebviewFragment.newInstance(
                        titleToolbar = (presenter as TermsAndConditionsPresenter).context.getString(R.string.terms_title),
                        url = item.url,
                        analyticsScreenName = null,
                    ),
                    addToBackStack = true,
                    mode = ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY,
                )
            }
        }

        /**
         * attachToParent is false because RecyclerView attaches the row view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TermAndConditionViewHolder(ItemTermAndConditionBinding.inflate(inflater, parent, false))

        inner class TermAndConditionViewHolder(viewBinding: ItemTermAndConditionBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {

            val binding = viewBinding
        }
    }
}
