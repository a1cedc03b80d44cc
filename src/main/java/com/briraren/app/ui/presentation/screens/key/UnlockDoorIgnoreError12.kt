/*
 * Takes any Throwable and does nothing, so the error is swallowed.
 */
package com.briraren.app.ui.presentation.screens.key

object UnlockDoorIgnoreError12 : Function1<Throwable, Unit> {
override fun invoke(e: Throwable) { } }
