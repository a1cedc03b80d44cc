/*
 * Base adapter whose submitted lists are diffed by SimpleDiffUtilItemCallback, meaning class name
 * and hash code, holding one LayoutInflater for subclasses.
 */
package com.briraren.app.ui.util

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleListAdapter<T : Any, V : RecyclerView.ViewHolder>(context: Context) :
    ListAdapter<T, V>(SimpleDiffUtilItemCallback()) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

}
