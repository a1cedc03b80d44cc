/*
 * A holder that only wraps the given view and binds no data.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(emptyView: View) : RecyclerView.ViewHolder(emptyView)
