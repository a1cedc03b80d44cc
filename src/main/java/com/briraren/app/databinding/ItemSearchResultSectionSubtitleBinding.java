/*
 * Wraps a layout whose root is itself a TextView, so the subtitle field and getRoot return the
 * same view. inflate creates the layout, optionally attaches it to parent and hands it to bind,
 * which only casts the root and looks up no children.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemSearchResultSectionSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subtitle;

  private ItemSearchResultSectionSubtitleBinding(@NonNull TextView rootView,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultSectionSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultSectionSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new view itself; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_result_section_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultSectionSubtitleBinding bind(@NonNull View rootView) {
    // Explicit check despite @NonNull, because the annotation is not enforced at runtime; the
    // message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the root is cast to TextView, throwing ClassCastException for any other
    // view type.
    TextView textView = (TextView) rootView;

    return new ItemSearchResultSectionSubtitleBinding((TextView) rootView, textView);
  }
}
