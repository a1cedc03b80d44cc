/*
 * Type handed to the parking adapter and its holders; it declares no members.
 */
package com.briraren.app.ui.presentation.screens.selectparking

interface ParkingListInteractionInterface {

}
