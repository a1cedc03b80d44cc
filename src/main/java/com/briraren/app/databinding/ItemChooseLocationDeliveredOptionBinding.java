/*
 * Binds one delivered-option row: a ConstraintLayout root with two guidelines, title and subtitle
 * text, an unavailability group with icon and message, and a nested cta section. bind walks the
 * required children in a fixed order and binds the cta section through
 * ItemChooseLocationDeliveredOptionCtaSubitemBinding.bind before checking the rest. It stops at
 * the first lookup that returns null. The inflate overloads only create the view tree and then
 * hand it to bind.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.virtuo.customer.R;

public final class ItemChooseLocationDeliveredOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view, so callers reach the section's children through
   * cta.ctaTitle and similar fields, and the section view itself through cta.getRoot().
   */
  @NonNull
  public final ItemChooseLocationDeliveredOptionCtaSubitemBinding cta;

  @NonNull
  public final Guideline endMargin;

  @NonNull
  public final Guideline startMargin;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to all the views it references
   * at once; which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group unavailabilityGroup;

  @NonNull
  public final ImageView unavailabilityIcon;

  @NonNull
  public final TextView unavailabilityMessage;

  private ItemChooseLocationDeliveredOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemChooseLocationDeliveredOptionCtaSubitemBinding cta,
      @NonNull Guideline endMargin, @NonNull Guideline startMargin, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull Group unavailabilityGroup,
      @NonNull ImageView unavailabilityIcon, @NonNull TextView unavailabilityMessage) {
    this.rootView = rootView;
    this.cta = cta;
    this.endMargin = endMargin;
    this.startMargin = startMargin;
    this.subtitle = subtitle;
    this.title = title;
    this.unavailabilityGroup = unavailabilityGroup;
    this.unavailabilityIcon = unavailabilityIcon;
    this.unavailabilityMessage = unavailabilityMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while still returning the row view itself; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_choose_location_delivered_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseLocationDeliveredOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cta;
      View cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }
      // The nested bind runs before endMargin is looked up, so a missing child inside the cta
      // section throws with that child's ID even if later views here are also missing; it also
      // requires the cta view to be a ConstraintLayout.
      ItemChooseLocationDeliveredOptionCtaSubitemBinding binding_cta = ItemChooseLocationDeliveredOptionCtaSubitemBinding.bind(cta);

      id = R.id.endMargin;
      Guideline endMargin = ViewBindings.findChildViewById(rootView, id);
      if (endMargin == null) {
        break missingId;
      }

      id = R.id.startMargin;
      Guideline startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unavailabilityGroup;
      Group unavailabilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityGroup == null) {
        break missingId;
      }

      id = R.id.unavailabilityIcon;
      ImageView unavailabilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityIcon == null) {
        break missingId;
      }

      id = R.id.unavailabilityMessage;
      TextView unavailabilityMessage = ViewBindings.findChildViewById(rootView, id);
      if (unavailabilityMessage == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout.
      return new ItemChooseLocationDeliveredOptionBinding((ConstraintLayout) rootView, binding_cta,
          endMargin, startMargin, subtitle, title, unavailabilityGroup, unavailabilityIcon,
          unavailabilityMessage);
    }
    // id holds the last ID assigned, which is the one whose lookup failed; if subtitle is absent,
    // for example, the message ends with the resource name of R.id.subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
