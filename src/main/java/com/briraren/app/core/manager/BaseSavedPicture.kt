/*
 * Declares an empty abstract base class, with no members and no constructor parameters.
 */
package com.briraren.app.core.manager

abstract class BaseSavedPicture
