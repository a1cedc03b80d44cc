/*
 * Inflates a question item whose whole layout is a single TextView, with no children to look up.
 * The constructor stores that view as both questionText and rootView, so the two fields are one
 * reference.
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

import java.util.Objects;

public final class ItemVirtuoPlusQuestionsBinding implements ViewBinding {
  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView rootView;

  public ItemVirtuoPlusQuestionsBinding(@NonNull TextView rootView) {
    this.questionText = rootView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtuoPlusQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root suitable layout params; attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_virtuo_plus_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // requireNonNull throws a NullPointerException with the message rootView if root is null, and
    // the cast then requires the layout's root to be a TextView.
    Objects.requireNonNull(root, "rootView");
    return new ItemVirtuoPlusQuestionsBinding((TextView) root);
  }
}
