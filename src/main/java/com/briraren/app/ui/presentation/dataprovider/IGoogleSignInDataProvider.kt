/*
 * Declares a memberless interface that a data provider type can implement.
 */
package com.briraren.app.ui.presentation.dataprovider

interface IGoogleSignInDataProvider
