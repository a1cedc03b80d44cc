/*
 * Binds the downloaded-key header, a LinearLayout root with a Chip and a title text view. bind
 * finds the chip and then the title. It then casts the root and stores it both as rootView and as
 * keyDownloadedContent, so those two fields are one LinearLayout.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.virtuo.customer.R;

public final class KeyTopDownloadedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip downloadedClock;

  @NonNull
  public final TextView downloadedTitle;

  /**
   * The root itself, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayout keyDownloadedContent;

  private KeyTopDownloadedBinding(@NonNull LinearLayout rootView, @NonNull Chip downloadedClock,
      @NonNull TextView downloadedTitle,
      @NonNull LinearLayout keyDownloadedContent) {
    this.rootView = rootView;
    this.downloadedClock = downloadedClock;
    this.downloadedTitle = downloadedTitle;
    this.keyDownloadedContent = keyDownloadedContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyTopDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyTopDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; the manual addView below runs only for attachToParent true
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.key_top_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyTopDownloadedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.downloaded_clock;
      // Checked before the title, so a layout missing both reports downloaded_clock.
      Chip downloadedClock = ViewBindings.findChildViewById(rootView, id);
      if (downloadedClock == null) {
        break missingId;
      }

      id = R.id.downloaded_title;
      TextView downloadedTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadedTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrongly typed
      // root can cause a ClassCastException.
      LinearLayout keyDownloadedContent = (LinearLayout) rootView;

      return new KeyTopDownloadedBinding((LinearLayout) rootView, downloadedClock, downloadedTitle,
          keyDownloadedContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
