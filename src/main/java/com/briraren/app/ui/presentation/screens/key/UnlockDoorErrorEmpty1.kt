/*
 * Turns any Throwable into an empty string, dropping the error itself.
 */
package com.briraren.app.ui.presentation.screens.key

object UnlockDoorErrorEmpty1 : Function1<Throwable, String> {
override fun invoke(it: Throwable): String = ""}
