/*
 * Declares a subtype of BookingFlowStickyFooter that adds no members of its own.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

interface PayWithStickyFooter : BookingFlowStickyFooter
