/*
 * Inflates the mechanical-key check-out layout, which has a ConstraintLayout as its root, and
 * binds seven required child views, two of them Guideline helpers. Both inflate overloads end in
 * bind, which checks the ids in a fixed order and throws naming the first one it cannot find. A
 * constructed instance therefore holds only non-null views.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.R;
import com.briraren.app.ui.view.PhoenixBottomCTA;

public final class FragmentMechanicalKeyCheckOutBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view given to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ShapeableImageView cardIcon;

  @NonNull
  public final PhoenixBottomCTA confirm;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView mechanicalKey;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, once all seven lookups have returned views.
   */
  private FragmentMechanicalKeyCheckOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull ShapeableImageView cardIcon,
      @NonNull PhoenixBottomCTA confirm, @NonNull Guideline endGuideline,
      @NonNull ImageView mechanicalKey, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.cardIcon = cardIcon;
    this.confirm = confirm;
    this.endGuideline = endGuideline;
    this.mechanicalKey = mechanicalKey;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMechanicalKeyCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is left detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMechanicalKeyCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root manually, with the parent still
    // used for layout params. A null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_mechanical_key_check_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMechanicalKeyCheckOutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id left on the failing view. If body is missing, for instance,
    // none of the later ids are checked.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ShapeableImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.confirm;
      PhoenixBottomCTA confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.mechanical_key;
      ImageView mechanicalKey = ViewBindings.findChildViewById(rootView, id);
      if (mechanicalKey == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; any other type throws
      // ClassCastException at this point.
      return new FragmentMechanicalKeyCheckOutBinding((ConstraintLayout) rootView, body, cardIcon,
          confirm, endGuideline, mechanicalKey, startGuideline, title);
    }
    // Reached only through a break. The int id is expanded to a package:id/entry name so that the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
