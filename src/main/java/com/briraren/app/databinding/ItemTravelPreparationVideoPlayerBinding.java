/*
 * Binds the item_travel_preparation_video_player card, which holds a title, one description text
 * view, a WebView and a MaterialButton. inflate builds the card from that layout and hands it to
 * bind. bind finds the four children in order, then returns a binding with all of them or throws a
 * NullPointerException naming the first id not found.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.virtuo.customer.R;

public final class ItemTravelPreparationVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description1Textview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Bound as a plain reference; what the WebView loads and its settings are up to the caller.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final MaterialButton webviewButton;

  private ItemTravelPreparationVideoPlayerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView description1Textview, @NonNull TextView titleTextview,
      @NonNull WebView webview, @NonNull MaterialButton webviewButton) {
    this.rootView = rootView;
    this.description1Textview = description1Textview;
    this.titleTextview = titleTextview;
    this.webview = webview;
    this.webviewButton = webviewButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelPreparationVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is called on it.
   */
  @NonNull
  public static ItemTravelPreparationVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_travel_preparation_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelPreparationVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with title_textview missing, description1_textview is found first, then the break
    // leaves id at R.id.title_textview and webview is never searched.
    missingId: {
      id = R.id.description1_textview;
      TextView description1Textview = ViewBindings.findChildViewById(rootView, id);
      if (description1Textview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_button;
      MaterialButton webviewButton = ViewBindings.findChildViewById(rootView, id);
      if (webviewButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemTravelPreparationVideoPlayerBinding((MaterialCardView) rootView,
          description1Textview, titleTextview, webview, webviewButton);
    }
    // The id is converted to its resource name so the message shows which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
