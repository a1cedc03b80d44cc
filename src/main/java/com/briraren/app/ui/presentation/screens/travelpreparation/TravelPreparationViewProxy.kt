/*
 * Drives the tips screen's views. The toolbar's close item goes back through the presenter's
 * activity, and showTravelTypes fills the recycler with one row per tip type. Each bound row gets
 * a TravelItemClickListener that holds this proxy, the row's type and its holder, which is how
 * taps reach the presenter.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import android.view.LayoutInflater
import com.virtuo.customer.R
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.FragmentTravelPreparationBinding
import com.briraren.app.databinding.ItemTravelPreparationBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class TravelPreparationViewProxy(viewBinding: FragmentTravelPreparationBinding) :
    BaseViewProxy<TravelPreparationDef.IPresenter>(viewBinding), TravelPreparationDef.IView {

    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    val binding: FragmentTravelPreparationBinding = viewBinding

    init {
        // The method reference sends every toolbar menu click to invoke.
        binding.matToolbar.setOnMenuItemClickListener(this::invoke)
    }

    /** The close item leaves the tips; other items are not handled here. */
    fun invoke(item: MenuItem): Boolean {
        // Returning false for other items leaves them unconsumed. The close item requires the
        // presenter to be a TravelPreparationPresenter, or the cast throws.
        if (item.itemId != R.id.action_close) return false
        (presenter as TravelPreparationPresenter).activity.onBackPressed()
        return true
    }

    /** Shows the tips in display order. */
    fun showTravelTypes(travelTypes: ArrayList<TravelPreparationPresenter.TravelType>) {
        // Each call installs a new adapter, which replaces the previous list rather than updating
        // it.
        binding.recyclerView.adapter = TravelPreparationAdapter(travelTypes)
    }

    inner class TravelPreparationAdapter(objects: ArrayList<TravelPreparationPresenter.TravelType>) :
        RecyclerView.Adapter<TravelPreparationAdapter.TravelPreparationViewHolder>() {

        private val items: List<TravelPreparationPresenter.TravelType> = objects

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: TravelPreparationViewHolder, position: Int) {
            val travel = items[position]

            with(holder) {
                // Inside with, binding means the holder's row binding, not the proxy's fragment
                // binding, because the with receiver is the nearest implicit receiver.
                binding.titleTextview.setText(travel.titleRes)
                binding.subtitleTextview.setText(travel.subtitleRes)
                binding.imageview.setImageResource(travel.drawableRes)
                // A fresh listener is set on every bind, because recycled holders move between
                // positions and must report the type they now show.
                itemView.setOnClickListener(TravelItemClickListener(this@TravelPreparationViewProxy, travel, this))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TravelPreparationViewHolder {
            val binding =
                ItemTravelPreparationBinding.inflate(LayoutInflater.from(context), parent, false)
            return TravelPreparationViewHolder(binding)
        }

        inner class TravelPreparationViewHolder(itemTravelPreparationBinding: ItemTravelPreparationBinding) :
            RecyclerView.ViewHolder(itemTravelPreparationBinding.root) {

            val binding: ItemTravelPreparationBinding = itemTravelPreparationBinding
        }
    }
}
