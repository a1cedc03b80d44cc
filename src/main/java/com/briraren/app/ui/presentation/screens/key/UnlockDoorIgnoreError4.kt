/*
 * Accepts a Throwable and discards it without logging or rethrowing.
 */
package com.briraren.app.ui.presentation.screens.key

object UnlockDoorIgnoreError4 : Function1<Throwable, Unit> {
override fun invoke(e: Throwable) { } }
