/*
 * Callback type given to list view holders; declares nothing beyond ChooseLocationInteraction.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

interface ChooseLocationViewInteraction: ChooseLocationInteraction
