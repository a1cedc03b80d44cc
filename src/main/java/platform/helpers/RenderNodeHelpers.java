package platform.helpers;

import android.graphics.RenderNode;
import android.view.View;

// ============================================================================
// RenderNode
// ============================================================================

public abstract class RenderNodeHelpers {
  /** Sets rotation X on a render node. */
  public static void applyRotationX(RenderNode node, float rotationX) {
    // RenderNode needs API 29. Its setters return whether the value changed; these wrappers
    // discard that result.
    node.setRotationX(rotationX);
  }

  /** Sets translation Y on a render node. */
  public static void applyTranslationY(RenderNode node, float translationY) {
    node.setTranslationY(translationY);
  }

  /** Sets alpha on a render node. */
  public static void applyAlpha(RenderNode node, float alpha) {
    // Alpha is a fraction from 0 to 1.
    node.setAlpha(alpha);
  }

  /** Sets scale X on a render node. */
  public static void applyScaleX(RenderNode node, float scaleX) {
    node.setScaleX(scaleX);
  }

  /** Sets camera distance on a render node. */
  public static void applyCameraDistance(RenderNode node, float distance) {
    // Expects a positive distance in pixels.
    node.setCameraDistance(distance);
  }

  /** Sets ambient shadow color on a render node. */
  public static void applyAmbientShadowColor(RenderNode node, int color) {
    // Shadow colors are ARGB ints; the shadow only shows where the node has elevation or
    // translation in Z.
    node.setAmbientShadowColor(color);
  }

  /** Sets clip to bounds on a render node. */
  public static void applyClipToBounds(RenderNode node, boolean clip) {
    node.setClipToBounds(clip);
  }

  // ============================================================================
  // View.setForceDarkAllowed
  // ============================================================================

  /** Disables force dark on a view. */
  public static void disableForceDark(View view) {
    // API 29. Only this view is opted out; the rest of the hierarchy still follows the force-dark
    // setting.
    view.setForceDarkAllowed(false);
  }

  /** Sets elevation on a render node. */
  public static void applyElevation(RenderNode node, float elevation) {
    node.setElevation(elevation);
  }

  /** Sets spot shadow color on a render node. */
  public static void applySpotShadowColor(RenderNode node, int color) {
    node.setSpotShadowColor(color);
  }

  /** Sets translation X on a render node. */
  public static void applyTranslationX(RenderNode node, float translationX) {
    node.setTranslationX(translationX);
  }

  /** Offsets top and bottom on a render node. */
  public static void applyTopBottomOffset(RenderNode node, int offset) {
    // Moves the top and bottom edges together, so the height stays the same.
    node.offsetTopAndBottom(offset);
  }

  /** Sets pivot Y on a render node. */
  public static void applyPivotY(RenderNode node, float pivotY) {
    // The pivot is in the node's local pixels and is the center for rotation and scale.
    node.setPivotY(pivotY);
  }

  /** Sets rotation Z on a render node. */
  public static void applyRotationZ(RenderNode node, float rotationZ) {
    node.setRotationZ(rotationZ);
  }
}
