package com.briraren.app.core.manager

abstract class BasePictureToUpload {
    /**
     * Each subclass must supply the path of its file.
     */
    abstract fun getFilePath(): String
}
