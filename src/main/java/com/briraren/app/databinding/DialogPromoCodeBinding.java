/*
 * Wraps the dialog_promo_code layout: a ConstraintLayout root with a close ImageView, a promo-code
 * EditText and its RegularTextInputLayout. Inflation always runs through bind, which looks each
 * child up once and keeps it in a public final field for callers to read. If any of the three ids
 * is absent from the inflated tree, bind throws instead of returning a binding with null fields.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.RegularTextInputLayout;
import com.virtuo.customer.R;

public final class DialogPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageview;

  @NonNull
  public final EditText promoCodeEdittext;

  @NonNull
  public final RegularTextInputLayout promoCodeLayout;

  private DialogPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageview, @NonNull EditText promoCodeEdittext,
      @NonNull RegularTextInputLayout promoCodeLayout) {
    this.rootView = rootView;
    this.closeImageview = closeImageview;
    this.promoCodeEdittext = promoCodeEdittext;
    this.promoCodeLayout = promoCodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and the layout attributes of its root
    // tag are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_promo_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null; the view is
      // added here because the inflate call above never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromoCodeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.close_imageview;
      ImageView closeImageview = ViewBindings.findChildViewById(rootView, id);
      if (closeImageview == null) {
        break missingId;
      }

      id = R.id.promo_code_edittext;
      EditText promoCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEdittext == null) {
        break missingId;
      }

      id = R.id.promo_code_layout;
      // The lookup is typed by the variable, so a view with this id but of another class would
      // fail with a ClassCastException rather than the missing-view error.
      RegularTextInputLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      return new DialogPromoCodeBinding((ConstraintLayout) rootView, closeImageview,
          promoCodeEdittext, promoCodeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
