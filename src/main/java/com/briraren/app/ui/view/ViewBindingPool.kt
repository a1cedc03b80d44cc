/*
 * Keeps idle VB bindings in a deque and in-use ones in a list, along with the class of the booking
 * modification option binding.
 */
package com.briraren.app.ui.view

import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ViewBookingModificationOptionBinding
import java.util.ArrayDeque

/**
 * A pool of [VB] Views.
 */
class ViewBindingPool<VB : ViewBinding> {

    val viewBindingClass = ViewBookingModificationOptionBinding::class.java

    val pool: ArrayDeque<VB> = ArrayDeque()
    val activeBindings = arrayListOf<VB>()
}
