/*
 * Maps every Throwable to an empty string and ignores its contents.
 */
package com.briraren.app.ui.presentation.screens.key

object UnlockDoorErrorEmpty5 : Function1<Throwable, String> {
override fun invoke(it: Throwable): String = ""}
