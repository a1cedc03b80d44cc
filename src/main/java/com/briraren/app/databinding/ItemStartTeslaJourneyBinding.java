/*
 * Gathers typed references to twelve child views of a ConstraintLayout item: two Guidelines, five
 * TextViews, three BulletPointTextViews, a ShapeableImageView and a WebView. The inflate overloads
 * create the layout and pass it to bind. bind checks the children one by one in the order the
 * fields are declared and stops at the first that is missing. A layout lacking several views
 * therefore reports only the earliest of them in that order. The start and end guideline IDs are
 * resolved through the imported R class, and every other ID and the layout ID through the fully
 * qualified one.
 */
package com.briraren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appsflyer.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.briraren.app.ui.view.BulletPointTextView;

public final class ItemStartTeslaJourneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are required just like content views, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView howItWorksSection;

  @NonNull
  public final TextView howToStartCarSection;

  /**
   * Each step is a separate field; adding a step needs a new field, constructor parameter,
   * assignment and lookup, all kept in the same order.
   */
  @NonNull
  public final BulletPointTextView howToStartCarStep1;

  @NonNull
  public final BulletPointTextView howToStartCarStep2;

  @NonNull
  public final BulletPointTextView howToStartCarStep3;

  @NonNull
  public final TextView howToUseNavigationBody;

  @NonNull
  public final ShapeableImageView howToUseNavigationImage;

  @NonNull
  public final TextView howToUseNavigationSection;

  @NonNull
  public final Guideline start;

  @NonNull
  public final TextView subtitle;

  /**
   * Bound only as a reference; this class loads nothing into it.
   */
  @NonNull
  public final WebView videoWebview;

  /**
   * Private, so instances come only from bind, which passes the constructor only views it has
   * already found.
   */
  private ItemStartTeslaJourneyBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline end,
      @NonNull TextView howItWorksSection, @NonNull TextView howToStartCarSection,
      @NonNull BulletPointTextView howToStartCarStep1,
      @NonNull BulletPointTextView howToStartCarStep2,
      @NonNull BulletPointTextView howToStartCarStep3, @NonNull TextView howToUseNavigationBody,
      @NonNull ShapeableImageView howToUseNavigationImage,
      @NonNull TextView howToUseNavigationSection, @NonNull Guideline start,
      @NonNull TextView subtitle, @NonNull WebView videoWebview) {
    this.rootView = rootView;
    this.end = end;
    this.howItWorksSection = howItWorksSection;
    this.howToStartCarSection = howToStartCarSection;
    this.howToStartCarStep1 = howToStartCarStep1;
    this.howToStartCarStep2 = howToStartCarStep2;
    this.howToStartCarStep3 = howToStartCarStep3;
    this.howToUseNavigationBody = howToUseNavigationBody;
    this.howToUseNavigationImage = howToUseNavigationImage;
    this.howToUseNavigationSection = howToUseNavigationSection;
    this.start = start;
    this.subtitle = subtitle;
    this.videoWebview = videoWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStartTeslaJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStartTeslaJourneyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root; attaching is handled by
    // the check below, which needs a non-null parent.
    View root = inflater.inflate(com.virtuo.customer.R.layout.item_start_tesla_journey, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStartTeslaJourneyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This first lookup sets id only on failure, while the later ones set it before searching;
      // in both styles id names the view that caused the break.
      Guideline end = ViewBindings.findChildViewById(rootView, R.id.end);
      if (end == null) {
        id = R.id.end;
        break missingId;
      }

      // From here on the order of checks decides which ID is reported: if both howItWorksSection
      // and subtitle are absent, the message names howItWorksSection.
      id = com.virtuo.customer.R.id.howItWorksSection;
      TextView howItWorksSection = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksSection == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarSection;
      TextView howToStartCarSection = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarSection == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep1;
      BulletPointTextView howToStartCarStep1 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep1 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep2;
      BulletPointTextView howToStartCarStep2 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep2 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToStartCarStep3;
      BulletPointTextView howToStartCarStep3 = ViewBindings.findChildViewById(rootView, id);
      if (howToStartCarStep3 == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToUseNavigationBody;
      TextView howToUseNavigationBody = ViewBindings.findChildViewById(rootView, id);
      if (howToUseNavigationBody == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToUseNavigationImage;
      ShapeableImageView howToUseNavigationImage = ViewBindings.findChildViewById(rootView, id);
      if (howToUseNavigationImage == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.howToUseNavigationSection;
      TextView howToUseNavigationSection = ViewBindings.findChildViewById(rootView, id);
      if (howToUseNavigationSection == null) {
        break missingId;
      }

      // Resolved through the imported R class, like end, rather than the fully qualified one used
      // for the other children.
      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.virtuo.customer.R.id.videoWebview;
      // Last check; without this WebView in the layout no binding is created.
      WebView videoWebview = ViewBindings.findChildViewById(rootView, id);
      if (videoWebview == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found, so a missing child is reported
      // ahead of a wrong root type.
      return new ItemStartTeslaJourneyBinding((ConstraintLayout) rootView, end, howItWorksSection,
          howToStartCarSection, howToStartCarStep1, howToStartCarStep2, howToStartCarStep3,
          howToUseNavigationBody, howToUseNavigationImage, howToUseNavigationSection, start,
          subtitle, videoWebview);
    }
    // Reached only through one of the breaks; the thrown message carries the resource name of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
