/*
 * Declares an app-specific FileProvider subclass that adds no behaviour of its own.
 */
package com.briraren.app.core.util

import androidx.core.content.FileProvider

class VirtuoFileProvider : FileProvider() {

}
