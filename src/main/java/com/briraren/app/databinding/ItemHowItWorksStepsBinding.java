/*
 * Binds the item_how_it_works_steps card, whose MaterialCardView root is exposed as both rootView
 * and rootLayout. bind checks that eight child IDs exist, and passes only stepDescription and
 * title to the constructor. The constructor then fetches the other six children itself with
 * findViewById. Those fields are filled only because bind has already confirmed those IDs are
 * present, so building through bind is the path that keeps every field non-null.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemHowItWorksStepsBinding implements ViewBinding {
  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialCardView rootLayout;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView titleTextView;

  @NonNull
  public final android.widget.TextView descriptionTextView;

  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final TextView title;

  /**
   * Only two children arrive as arguments; the remaining view fields are found again here from the
   * card.
   */
  private ItemHowItWorksStepsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView stepDescription, @NonNull TextView title) {
    // rootLayout and rootView are given the same card object, so either field reaches the root.
    this.rootLayout = rootView;
    // findViewById also checks the root itself, unlike the child search used in bind. Both find
    // any child that bind accepted.
    this.titleText = rootView.findViewById(R.id.titleText);
    this.descriptionText = rootView.findViewById(R.id.descriptionText);
    this.titleTextView = rootView.findViewById(R.id.titleTextView);
    this.descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
    this.rootView = rootView;
    this.stepNumber = rootView.findViewById(R.id.stepNumber);
    this.description = rootView.findViewById(R.id.description);
    this.stepDescription = stepDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHowItWorksStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHowItWorksStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the card as its root.
    View root = inflater.inflate(R.layout.item_how_it_works_steps, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if attachment is requested without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHowItWorksStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this order: stepDescription, title, titleText, descriptionText,
    // titleTextView, descriptionTextView, stepNumber, description. The first ID not found is the
    // one named in the error.
    missingId: {
      id = R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The next six checks keep no reference; they only ensure the IDs exist, so that the
      // constructor's findViewById calls return non-null views.
      id = R.id.titleText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.descriptionText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.titleTextView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.descriptionTextView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.stepNumber;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      id = R.id.description;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }
      // The cast requires the root to be a MaterialCardView.
      return new ItemHowItWorksStepsBinding((MaterialCardView) rootView, stepDescription, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
