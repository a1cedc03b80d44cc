/*
 * Wraps the item_help_theme_question layout, a single TextView that serves as both the root and
 * the question field. inflate creates it detached, attaches it only on request, and bind wraps the
 * view.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.virtuo.customer.R;

public final class ItemHelpThemeQuestionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView question;

  private ItemHelpThemeQuestionBinding(@NonNull TextView rootView, @NonNull TextView question) {
    this.rootView = rootView;
    this.question = question;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpThemeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpThemeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_theme_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpThemeQuestionBinding bind(@NonNull View rootView) {
    // Rejects a null root at run time with the message "rootView", because the annotation alone
    // does not stop a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; the question field and the root refer to one view, and a
    // non-TextView root throws ClassCastException.
    TextView question = (TextView) rootView;

    return new ItemHelpThemeQuestionBinding((TextView) rootView, question);
  }
}
