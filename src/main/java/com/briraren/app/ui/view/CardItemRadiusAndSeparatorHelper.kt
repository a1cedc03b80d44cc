/*
 * Shapes each card in a vertical list so that consecutive cards read as one grouped block. The
 * first card gets rounded top corners, the last card gets rounded bottom corners, and inner edges
 * stay square so neighbours join flush. applyCardStyle also hides the separator under the last
 * card and gives the card a new background filled with the theme's floating background color. When
 * the flags allow, it sets outer top and bottom margins on the card. Both margin flags are read on
 * every call, so set them before calling applyCardStyle; a list with a single card passes true for
 * both position flags.
 */
package com.briraren.app.ui.view

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.virtuo.customer.R

class CardItemRadiusAndSeparatorHelper {
    /**
     * When false, applyCardStyle leaves the card's existing top margin untouched; showBottomMargin
     * does the same for the bottom margin.
     */
    var showTopMargin: Boolean = true
    var showBottomMargin: Boolean = true

    /**
     * @param separator card item separator
     * @param isFirstCard whether this card item is the first card of the list or not
     * @param isLastCard whether this card item is the last card of the list or not
     */
    fun applyCardStyle(cardView: MaterialCardView, separator: View, isFirstCard: Boolean, isLastCard: Boolean) {
        // Only the last card hides its separator, so no line is drawn below the block.
        separator.visibility = if (isLastCard) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val shapeAppearanceModelBuilder = ShapeAppearanceModel.Builder()
        val roundedCornerTreatment = RoundedCornerTreatment()
        val cutCornerTreatment = CutCornerTreatment()
        // The pixel size is converted to a float because the corner size setters take float
        // pixels.
        val cornerRadius = cardView.context.resources.getDimensionPixelSize(R.dimen.catalinaCardCornerRadius).toFloat()

        // setup corners
        if (isFirstCard) {
            shapeAppearanceModelBuilder.setTopLeftCorner(roundedCornerTreatment)
                .setTopLeftCornerSize(cornerRadius)
                .setTopRightCorner(roundedCornerTreatment)
                .setTopRightCornerSize(cornerRadius)
        } else {
            // Zero-size cut corners draw square edges, so this card meets the card above it
            // without a gap or curve.
            shapeAppearanceModelBuilder.setTopLeftCorner(cutCornerTreatment).setTopLeftCornerSize(0f)
                .setTopRightCorner(cutCornerTreatment)
                .setTopRightCornerSize(0f)
        }

        if (isLastCard) {
            shapeAppearanceModelBuilder.setBottomLeftCorner(roundedCornerTreatment)
                .setBottomLeftCornerSize(cornerRadius)
                .setBottomRightCorner(roundedCornerTreatment)
                .setBottomRightCornerSize(cornerRadius)
        } else {
            shapeAppearanceModelBuilder.setBottomLeftCorner(cutCornerTreatment)
                .setBottomLeftCornerSize(0f)
                .setBottomRightCorner(cutCornerTreatment)
                .setBottomRightCornerSize(0f)
        }
        val shape = MaterialShapeDrawable(shapeAppearanceModelBuilder.build())

        // properly setup drawable's color
        shape.fillColor = ColorStateList.valueOf(MaterialColors.getColor(cardView, R.attr.colorBackgroundFloating))

        // The new drawable replaces the card's background, so each call rebuilds the shape from
        // the current flags.
        cardView.background = shape

        if (showTopMargin || showBottomMargin) {
            // The card's parent must supply MarginLayoutParams, or this cast throws.
            val lp = cardView.layoutParams as ViewGroup.MarginLayoutParams

            if (showTopMargin) {
                // For example, the first card gets revampSmallMargin on top, while middle and last
                // cards get 0.
                lp.topMargin = if (isFirstCard) {
                    cardView.resources.getDimensionPixelSize(R.dimen.revampSmallMargin)
                } else {
                    0
                }
            }

            if (showBottomMargin) {
                lp.bottomMargin = if (isLastCard) {
                    cardView.resources.getDimensionPixelSize(R.dimen.catalinaScreenMargin)
                } else {
                    0
                }
            }
            // Assigning the params back makes the margin change take effect on the next layout.
            cardView.layoutParams = lp
        }
    }
}
