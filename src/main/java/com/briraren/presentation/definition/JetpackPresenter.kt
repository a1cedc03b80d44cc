/*
 * Presenter contract that also exposes a coroutine scope for launching work.
 */
package com.briraren.presentation.definition

import kotlinx.coroutines.CoroutineScope

interface JetpackPresenter : Base.IPresenter {
    val coroutineScope: CoroutineScope
}
