/*
 * Wraps one inflated website_data_item_view card and gives typed access to its arrow and icon
 * images, its checkbox, and its size and title texts. Callers can get an instance only through
 * inflate or bind, and inflate always finishes by calling bind on the new tree. bind checks five
 * children in a fixed order. It either returns an instance with all of them set or throws a
 * NullPointerException naming the first missing id.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class WebsiteDataItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final MaterialCheckBox selectorView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView titleView;

  private WebsiteDataItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView arrowView, @NonNull ShapeableImageView iconView,
      @NonNull MaterialCheckBox selectorView, @NonNull AppCompatTextView sizeView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.iconView = iconView;
    this.selectorView = selectorView;
    this.sizeView = sizeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebsiteDataItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebsiteDataItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; addView below does it only on request, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.website_data_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebsiteDataItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With five lookups, a tree that lacks both selectorView and titleView reports selectorView,
    // because it is third in the order and the block exits at the first null.
    missingId: {
      id = R.id.arrowView;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.selectorView;
      MaterialCheckBox selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      id = R.id.sizeView;
      AppCompatTextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView at the top of the layout. Any other root type throws
      // ClassCastException, and it does so only after all five children were found.
      return new WebsiteDataItemViewBinding((MaterialCardView) rootView, arrowView, iconView,
          selectorView, sizeView, titleView);
    }
    // This line is reached only after a break, so id always holds the lookup that failed.
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
