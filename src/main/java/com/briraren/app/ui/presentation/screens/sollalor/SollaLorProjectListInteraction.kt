package com.briraren.app.ui.presentation.screens.sollalor

/**
 * Marker type; holders cast it back to SollaLorViewProxy.
 */
interface SollaLorProjectListInteraction
