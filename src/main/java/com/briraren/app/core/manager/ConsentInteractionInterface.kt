/*
 * Declares an empty interface; it has no members, so implementing it adds no methods.
 */
package com.briraren.app.core.manager

interface ConsentInteractionInterface
