/*
 * Feeds the driver screen's RecyclerView: each item reports its own view type, type 1 gets a
 * driver row carrying the image loader, and every other type gets an add-driver row carrying the
 * presenter. Binding then switches on the item's class rather than the holder's, and casts the
 * holder softly, so a mismatched pair leaves the row unbound. Assigning items does not notify the
 * RecyclerView by itself.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemKeyAddDriverBinding
import com.briraren.app.databinding.ItemKeyDriverBinding
import com.briraren.app.ui.util.PicassoLoader
import com.virtuo.customer.R
import java.util.ArrayList

class AdditionalDriverAdapter(
    context: Context,
    private val presenter: KeyAdditionalDriversDef.IPresenter,
    private val picassoLoader: PicassoLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<KeyAdditionalDriverRecyclerItem> = ArrayList()

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].getItemType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // AdditionalDriver reports type 1; AddNewDriver reports 2, which falls into the else
        // branch.
        if (viewType == 1) {
            return AdditionalDriverViewHolder(
                ItemKeyDriverBinding.bind(
                    inflater.inflate(
                        R.layout.item_key_driver,
                        parent,
                        false
                    )
                ), picassoLoader
            )
        } else {
            return AddNewDriverViewHolder(
                ItemKeyAddDriverBinding.bind(
                    inflater.inflate(
                        R.layout.item_key_add_driver,
                        parent,
                        false
                    )
                ),
                presenter
            )
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].let { item ->
            when (item) {
                is AdditionalDriver -> {
                    (holder as? AdditionalDriverViewHolder)?.let {
                        it.binding.run {
                            item.contact.let { driver ->
                                if (TextUtils.isEmpty(driver.thumb)) {
                                    driverAvatar.setImageResource(R.drawable.profile_placeholder)
                                } else {
                                    // With a thumb present, the URL and the same placeholder
                                    // drawable both go to the loader.
                                    it.picassoLoader.loadUrlWithPlaceholder(
                                        driverAvatar,
                                        driver.thumb,
                                        R.drawable.profile_placeholder
                                    )
                                }
                                // Only the first name is shown.
                                driverName.text = driver.firstname
                            }
                        }
                    }
                }

                is AddNewDriver -> {
                    (holder as? AddNewDriverViewHolder)?.let {
                        it.binding.run {
                            // isListEmpty picks between the two labels, using
                            // my_additional_driver_add when no driver is listed.
                            addDriverText.setText(
                                if (item.isListEmpty)
                                    R.string.my_additional_driver_add
                                else
                                    R.string.my_additional_driver_add_new
                            )
                        }
                    }
                }
            }
        }
    }

}
