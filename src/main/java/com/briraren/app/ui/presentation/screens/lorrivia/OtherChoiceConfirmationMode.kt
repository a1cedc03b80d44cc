/*
 * Module-internal modes for confirming another choice, either a date or a station.
 */
package com.briraren.app.ui.presentation.screens.lorrivia

internal enum class OtherChoiceConfirmationMode { DATE, STATION }
