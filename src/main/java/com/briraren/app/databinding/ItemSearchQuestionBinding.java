/*
 * Binds the search-question row: a ConstraintLayout root holding a resultLabel TextView and a
 * separator view, both required. inflate loads the layout, optionally attaches it, and passes it
 * to bind, which looks up the two children by ID and then builds the instance through the private
 * constructor.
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

import com.virtuo.customer.R;

public final class ItemSearchQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView resultLabel;

  @NonNull
  public final View separator;

  private ItemSearchQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView resultLabel, @NonNull View separator) {
    this.rootView = rootView;
    this.resultLabel = resultLabel;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately with addView, so the returned binding always wraps the
    // inflated layout and not the parent.
    View root = inflater.inflate(R.layout.item_search_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // resultLabel is looked up first, so if both children are missing the error names resultLabel;
    // id always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.resultLabel;
      TextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemSearchQuestionBinding((ConstraintLayout) rootView, resultLabel, separator);
    }
    // Reached only through a break, so id is the missing child's ID, and the exception message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
