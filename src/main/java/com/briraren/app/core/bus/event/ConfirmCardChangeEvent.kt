/*
 * Carries no data; equality falls back to object identity.
 */
package com.briraren.app.core.bus.event

class ConfirmCardChangeEvent
