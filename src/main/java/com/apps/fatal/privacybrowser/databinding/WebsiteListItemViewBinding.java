/*
 * Wraps an inflated website_list_item_view card and keeps references to its icon and title views.
 * Both inflate overloads lead to bind. bind searches for the icon first and the title second, and
 * throws a NullPointerException naming whichever is missing first. Otherwise it casts the root to
 * MaterialCardView and stores both children.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class WebsiteListItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  private WebsiteListItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView iconView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebsiteListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebsiteListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachment is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.website_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebsiteListItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If iconView is absent, the title is never searched, so the message names iconView even when
    // both views are missing.
    missingId: {
      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A layout whose root is not a MaterialCardView throws ClassCastException here, after both
      // lookups succeeded.
      return new WebsiteListItemViewBinding((MaterialCardView) rootView, iconView, titleView);
    }
    // id still holds the failed lookup at this point, and its resource name, of the form
    // package:id/titleView, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
