/*
 * Draws the tip screen. It hooks the toolbar menu to a ScreenActionListener and, when
 * displayListItems is called, fills a vertical list with one card per tip type. Each card shows a
 * title, an optional subtitle and an image loaded through a PicassoLoader from the environment
 * scope. Each card also gets a click listener that sends the tap back through this proxy's
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesla

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.FragmentAllAboutMyTeslaBinding
import com.briraren.app.databinding.ItemAllAboutMyTeslaBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.addcreditcard.ScreenActionListener
import org.koin.core.qualifier.named

class AllAboutMyTeslaViewProxy(private val binding: FragmentAllAboutMyTeslaBinding) :
    BaseViewProxy<AllAboutMyTeslaDef.IPresenter>(binding), AllAboutMyTeslaDef.IView {

    /** Lazy reference to Picasso loader, retrieved from Koin */
    private val picassoLoaderLazy = lazy {
        return@lazy getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<PicassoLoader>()
    }

    init {
        val onMenuItemClickListener = ScreenActionListener(this, 4)
        binding.matToolbar.setOnMenuItemClickListener(onMenuItemClickListener)
    }

    /**
     * Each call sets a fresh layout manager and adapter over a copy of the list, so the cards
     * shown change only when this is called again.
     */
    fun displayListItems(items: List<AllAboutMyTeslaPresenter.TeslaTipsType>) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = AllAboutMyTeslaAdapter(ArrayList(items))
    }

    inner class AllAboutMyTeslaAdapter(objects: ArrayList<AllAboutMyTeslaPresenter.TeslaTipsType>) :
        RecyclerView.Adapter<AllAboutMyTeslaAdapter.AllAboutMyTeslaViewHolder>() {

        private val items: List<AllAboutMyTeslaPresenter.TeslaTipsType> = objects

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllAboutMyTeslaViewHolder {
            val binding = ItemAllAboutMyTeslaBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )

            return AllAboutMyTeslaViewHolder(binding)
        }

        /**
         * The click listener is rebuilt on every bind, so a recycled holder always acts on the tip
         * now at its position.
         */
        override fun onBindViewHolder(holder: AllAboutMyTeslaViewHolder, position: Int) {
            val item = items[position]
            holder.apply {
                binding.title.setText(item.titleRes)
                // A subtitleRes of -1 marks a tip without a subtitle: the view is hidden and
                // setText is skipped, since -1 is not a valid string resource.
                binding.subtitle.visibility = if (item.subtitleRes == -1) View.GONE else View.VISIBLE
                if (item.subtitleRes != -1) {
                    binding.subtitle.setText(item.subtitleRes)
                }
                picassoLoaderLazy.value.loadResource(binding.imageview, item.drawableRes)

                // Set click listener on item card view
                itemView.setOnClickListener(
                    AllAboutMyTeslaCardClickListener(
                        this@AllAboutMyTeslaViewProxy,
                        item,
                        holder
                    )
                )
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The binding parameter is copied into a property so that onBindViewHolder can reach the
         * item's views.
         */
        inner class AllAboutMyTeslaViewHolder(binding: ItemAllAboutMyTeslaBinding) :
            RecyclerView.ViewHolder(binding.root) {

            val binding = binding
        }
    }

}
