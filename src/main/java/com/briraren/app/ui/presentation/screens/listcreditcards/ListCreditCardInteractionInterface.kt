/*
 * Empty marker type; every shown use casts it to ListCreditCardsViewProxy.
 */
package com.briraren.app.ui.presentation.screens.listcreditcards

interface ListCreditCardInteractionInterface
