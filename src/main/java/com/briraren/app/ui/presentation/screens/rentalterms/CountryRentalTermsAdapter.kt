/*
 * Lists country-specific legal documents in a RecyclerView, one row per country, each showing the
 * country's display name and flag. A SimpleDiffUtilItemCallback diffs the rows, which are inflated
 * from the item layout. Each bound row gets a click listener that carries its holder and document,
 * so a tap can reach the screen's presenter through the holder's interaction interface.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.databinding.ItemTermAndConditionBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import java.util.Locale

internal class CountryRentalTermsAdapter(context: Context, private val interactionInterface: CountryRentalTermsInteractionInterface) :
	ListAdapter<Init.CountrySpecificLegalDocument, TermAndConditionViewHolder>(
		SimpleDiffUtilItemCallback()
	) {
	
	////  PROPERTIES  ////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// region //
	
	private val inflater: LayoutInflater = LayoutInflater.from(context)
	
	// endregion //
	
	
	////  FUNCTIONS  /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	// region //
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermAndConditionViewHolder {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		val binding = ItemTermAndConditionBinding.inflate(inflater, parent, false)
		return TermAndConditionViewHolder(binding, interactionInterface)
	}
	
	override fun onBindViewHolder(holder: TermAndConditionViewHolder, position: Int) {
		val item = getItem(position)
		with(holder.binding) {
			// An unknown country code gives an empty label rather than null.
			textview.text = VirtuoPhoneNumberUtil.getCountryDisplayName(item.code) ?: ""
			// The flag is looked up by name, so code "FR" becomes drawable "flag_fr";
			// getIdentifier returns 0 when no drawable has that name.
			imageview.setImageResource(holder.itemView.context.resources.getIdentifier("flag_" + item.code.lowercase(Locale.getDefault()), "drawable", holder.itemView.context.packageName))
		}
		
		// A new listener is set on every bind, so a recycled row opens the document it shows now.
		holder.itemView.setOnClickListener(RentalTermsItemClickListener(holder, item))
	}
	
	// endregion //
}
