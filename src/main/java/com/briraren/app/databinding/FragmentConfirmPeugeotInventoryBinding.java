/*
 * Gives typed access to the fragment_confirm_peugeot_inventory layout. inflate builds the tree and
 * passes its root to bind. bind first confirms that six ids exist under the root, then looks up
 * ten more views one by one, and either builds the binding or throws naming the first absent id.
 * The constructor stores the ten views bind passes in and fetches the four checkboxes and two text
 * views itself with findViewById. Those six fields therefore depend on bind's earlier presence
 * check to be non-null. getRoot returns the ConstraintLayout root.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

/**
 * Holds the sixteen required child views of fragment_confirm_peugeot_inventory plus its
 * ConstraintLayout root.
 */
public final class FragmentConfirmPeugeotInventoryBinding implements ViewBinding {
  /**
   * This is one of the four checkbox fields that the constructor fills by searching the root,
   * rather than receiving it from bind.
   */
  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox cbFrontBumper;

  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox cbPassengerBumper;

  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox cbPassengerDoors;

  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox cbPassengerWindows;

  /**
   * This field is filled by the constructor's own lookup, like the checkboxes. bind's loop has
   * already confirmed that its id is present.
   */
  @NonNull
  public final android.widget.TextView tvVehicleTitle;

  @NonNull
  public final android.widget.TextView tvConfirmPeugeotDesc;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA callToAction;

  @NonNull
  public final Guideline end;

  @NonNull
  public final MaterialCardView keyInformationContent;

  @NonNull
  public final TextView keyNotDetectedBody;

  @NonNull
  public final ImageView keyNotDetectedImage;

  @NonNull
  public final ImageView picto;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * This takes ten found views but also searches rootView for six more. It is private and called
   * only from bind, after the loop has checked those six ids.
   */
  private FragmentConfirmPeugeotInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA callToAction, @NonNull Guideline end,
      @NonNull MaterialCardView keyInformationContent, @NonNull TextView keyNotDetectedBody,
      @NonNull ImageView keyNotDetectedImage, @NonNull ImageView picto,
      @NonNull ScrollView scrollView, @NonNull Guideline start, @NonNull TextView subtitle,
      @NonNull TextView title) {
    // findViewById runs again for ids that bind's loop already tested. The loop kept no
    // references, so these fields get their views only here.
    this.cbFrontBumper = rootView.findViewById(R.id.cbFrontBumper);
    this.cbPassengerBumper = rootView.findViewById(R.id.cbPassengerBumper);
    this.cbPassengerDoors = rootView.findViewById(R.id.cbPassengerDoors);
    this.cbPassengerWindows = rootView.findViewById(R.id.cbPassengerWindows);
    this.tvVehicleTitle = rootView.findViewById(R.id.tvVehicleTitle);
    this.tvConfirmPeugeotDesc = rootView.findViewById(R.id.tvConfirmPeugeotDesc);
    this.rootView = rootView;
    this.callToAction = callToAction;
    this.end = end;
    this.keyInformationContent = keyInformationContent;
    this.keyNotDetectedBody = keyNotDetectedBody;
    this.keyNotDetectedImage = keyNotDetectedImage;
    this.picto = picto;
    this.scrollView = scrollView;
    this.start = start;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmPeugeotInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmPeugeotInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the root is added
    // below, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_confirm_peugeot_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmPeugeotInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The loop only confirms that these six ids are present and keeps nothing. A miss on
      // R.id.cbPassengerDoors, say, breaks out with id set to that value, and the remaining checks
      // and lookups are skipped.
      for (int requiredId : new int[] {R.id.cbFrontBumper, R.id.cbPassengerBumper,
          R.id.cbPassengerDoors, R.id.cbPassengerWindows, R.id.tvVehicleTitle,
          R.id.tvConfirmPeugeotDesc}) {
        // id is assigned before the test so that the throw after the block reports this exact id.
        id = requiredId;
        if (rootView.findViewById(id) == null) {
          break missingId;
        }
      }

      // From here each view is kept in a local for the constructor and checked in turn. The first
      // null ends the block.
      id = R.id.callToAction;
      PhoenixBottomCTA callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      // end, scrollView, start and title use ids from another package's R class, so the layout's
      // views must carry those ids.
      id = com.appsflyer.R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.keyInformationContent;
      MaterialCardView keyInformationContent = ViewBindings.findChildViewById(rootView, id);
      if (keyInformationContent == null) {
        break missingId;
      }

      id = R.id.keyNotDetectedBody;
      TextView keyNotDetectedBody = ViewBindings.findChildViewById(rootView, id);
      if (keyNotDetectedBody == null) {
        break missingId;
      }

      id = R.id.keyNotDetectedImage;
      ImageView keyNotDetectedImage = ViewBindings.findChildViewById(rootView, id);
      if (keyNotDetectedImage == null) {
        break missingId;
      }

      id = R.id.picto;
      ImageView picto = ViewBindings.findChildViewById(rootView, id);
      if (picto == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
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

      // All sixteen views were found, but the root cast still fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentConfirmPeugeotInventoryBinding((ConstraintLayout) rootView, callToAction,
          end, keyInformationContent, keyNotDetectedBody, keyNotDetectedImage, picto, scrollView,
          start, subtitle, title);
    }
    // Reached only by a break, with id holding the first id not found. The message is the fixed
    // prefix followed by the resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
