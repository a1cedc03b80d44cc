/*
 * Binds the legal-document item, whose layout is a single PhoenixTagCTA that serves as both the
 * root and the document view. inflate creates it from R.layout.item_legal_document and bind wraps
 * it without any id lookups.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briraren.app.ui.view.PhoenixTagCTA;
import com.virtuo.customer.R;

public final class ItemLegalDocumentBinding implements ViewBinding {
  @NonNull
  public final PhoenixTagCTA documentTextview;

  @NonNull
  private final PhoenixTagCTA rootView;

  /**
   * Both fields point to the same view object, so a change made through documentTextview is also
   * seen through getRoot.
   */
  private ItemLegalDocumentBinding(@NonNull PhoenixTagCTA rootView) {
    this.documentTextview = rootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhoenixTagCTA getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_legal_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegalDocumentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a PhoenixTagCTA.
    return new ItemLegalDocumentBinding((PhoenixTagCTA) rootView);
  }
}
