/*
 * Holds typed references to the item_help_chat_button layout: a ConstraintLayout root and its
 * contactSupport button. The inflate overloads build the layout, optionally add it to a parent,
 * then hand the root to bind. bind finds the button by ID and builds the instance, or throws if
 * the button is not in the tree.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briraren.app.ui.view.PhoenixBottomCTA;
import com.virtuo.customer.R;

public final class ItemHelpChatButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhoenixBottomCTA contactSupport;

  private ItemHelpChatButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhoenixBottomCTA contactSupport) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false so the returned view is the layout's own root
    // rather than the parent, which is what bind expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_help_chat_button, parent, false);
    if (attachToParent) {
      // The parent is nullable, so passing true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpChatButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it was
    // searching for, so the code after the block can name that ID in the error.
    missingId: {
      id = R.id.contactSupport;
      PhoenixBottomCTA contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemHelpChatButtonBinding((ConstraintLayout) rootView, contactSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
