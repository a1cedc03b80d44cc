/*
 * Interface with no members, used only as a type for this screen's interactions.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

interface VoucherConfirmationViewInteraction
