/*
 * Displays the images of damages that were already added in a RecyclerView and forwards cancel and
 * confirm taps to the presenter. The inner adapter keeps its items as a plain list, treats each
 * one as an image URL and loads it through a PicassoLoader taken from the Koin "environmentScope".
 * The init block wires both buttons and attaches the adapter once, at construction.
 */
package com.briraren.app.ui.presentation.screens.damagesalreadyadded

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.FragmentDamagesAlreadyAddedBinding
import com.briraren.app.databinding.ItemDuplicateDamageBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class DamagesAlreadyAddedViewProxy(viewBinding: FragmentDamagesAlreadyAddedBinding) : BaseViewProxy<DamagesAlreadyAddedDef.IPresenter>(viewBinding) {

    val binding = viewBinding
    /**
     * Resolved on the first bind rather than at construction; getOrCreateScope creates
     * "environmentScope" if it is not open yet.
     */
    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    val adapter = DamageAdapter()

    inner class DamageAdapter : RecyclerView.Adapter<DamageAdapter.DamageViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        // Every item must be a String URL, because onBindViewHolder casts it and any other type
        // throws ClassCastException.
        var damages: List<Any> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageViewHolder {
            return DamageViewHolder(ItemDuplicateDamageBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount(): Int {
            return damages.size
        }

        override fun onBindViewHolder(viewHolder: DamageViewHolder, position: Int) {
            val url = damages[position] as String
            picassoLoader.loadUrl(viewHolder.binding.imageview, url)
        }

        inner class DamageViewHolder(viewBinding: ItemDuplicateDamageBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val binding = viewBinding
        }
    }

    init {
        // presenter is nullable, so a tap made before a presenter is attached does nothing.
        viewBinding.cancelButton.setOnClickListener { presenter?.onCancelClicked() }
        viewBinding.confirmButton.setOnClickListener { presenter?.onConfirmClicked() }
        viewBinding.damageRecyclerview.adapter = adapter
    }
}
