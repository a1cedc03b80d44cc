/*
 * Wraps the fragment_accident_contact layout: a NestedScrollView root containing a
 * MaterialCardView, an ImageView and four TextViews. Either inflate overload creates the tree and
 * calls bind, which looks up the six children by id in a fixed order and keeps them in public
 * final fields. The first id that is not found ends the lookups and is reported by resource name
 * in a NullPointerException, so a binding is returned only when all six views are present.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class FragmentAccidentContactBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView contactCard;

  @NonNull
  public final TextView contactSubtitle;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView hourTextview;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView typeTextview;

  private FragmentAccidentContactBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView contactCard, @NonNull TextView contactSubtitle,
      @NonNull TextView contactTitle, @NonNull TextView hourTextview, @NonNull ImageView imageview,
      @NonNull TextView typeTextview) {
    this.rootView = rootView;
    this.contactCard = contactCard;
    this.contactSubtitle = contactSubtitle;
    this.contactTitle = contactTitle;
    this.hourTextview = hourTextview;
    this.imageview = imageview;
    this.typeTextview = typeTextview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccidentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccidentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed through, so this call always
    // returns the layout root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accident_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccidentContactBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups follow alphabetical id order; if hour_textview and type_textview were both absent,
    // the message would name hour_textview.
    missingId: {
      id = R.id.contact_card;
      MaterialCardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.contact_subtitle;
      TextView contactSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contactSubtitle == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.hour_textview;
      TextView hourTextview = ViewBindings.findChildViewById(rootView, id);
      if (hourTextview == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.type_textview;
      TextView typeTextview = ViewBindings.findChildViewById(rootView, id);
      if (typeTextview == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a NestedScrollView for this
      // cast and for getRoot.
      return new FragmentAccidentContactBinding((NestedScrollView) rootView, contactCard,
          contactSubtitle, contactTitle, hourTextview, imageview, typeTextview);
    }
    // id still holds the failing lookup's value here, since each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
