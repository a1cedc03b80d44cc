package com.briraren.app.core.util

/**
 * Marker interface for screens that are part of the document flow.
 */
interface DocumentFlowScreen
