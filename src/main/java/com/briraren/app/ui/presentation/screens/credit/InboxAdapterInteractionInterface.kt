/*
 * Marker type that the view proxy implements and the inbox adapter holds.
 */
package com.briraren.app.ui.presentation.screens.credit

interface InboxAdapterInteractionInterface
