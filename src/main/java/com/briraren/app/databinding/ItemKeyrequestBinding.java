/*
 * Wraps the key-request item layout. inflate builds the view tree from R.layout.item_keyrequest
 * and hands its root to bind, which looks up the date text, the name text and the round picture
 * view by id. It stores them in final fields next to the ConstraintLayout root. Callers holding an
 * already inflated root can call bind directly. Either way the binding holds every view or is
 * never built, so its public fields need no null checks.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.RoundImageView;
import com.virtuo.customer.R;

public final class ItemKeyrequestBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final RoundImageView pictureImageview;

  private ItemKeyrequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextview, @NonNull TextView nameTextview,
      @NonNull RoundImageView pictureImageview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.nameTextview = nameTextview;
    this.pictureImageview = pictureImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyrequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyrequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it, and
    // attaching is done below only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_keyrequest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyrequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id looked up last, so a break reports exactly the absent view. For
    // example, if name_textview is missing, the exception names that id and the picture lookup is
    // never attempted.
    missingId: {
      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.picture_imageview;
      RoundImageView pictureImageview = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageview == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemKeyrequestBinding((ConstraintLayout) rootView, dateTextview, nameTextview,
          pictureImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
