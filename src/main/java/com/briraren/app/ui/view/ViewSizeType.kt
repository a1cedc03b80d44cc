package com.briraren.app.ui.view

/**
 * Symbolises how a View should take up space, either its own size or all available space.
 */
sealed class ViewSizeType {

    /**
     * View should be the size specified by the attached layout.
     */
    data class FixedSize(val sizeInPixel: Int) : ViewSizeType()

    /**
     * View should be the size of the containing view.
     */
    object MatchParent : ViewSizeType()

    /**
     * View should be a size adequate to contain children
     */
    object WrapContent : ViewSizeType()
}
