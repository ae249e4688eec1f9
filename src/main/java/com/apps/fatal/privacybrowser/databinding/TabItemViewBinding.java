/*
 * Gives typed, direct access to the views of the tab_item_view layout, so callers do not need
 * repeated findViewById lookups. Callers either use an inflate overload, which inflates the layout
 * and then calls bind, or pass an already inflated root straight to bind. bind looks up each
 * required child in a fixed order. It either returns a binding with every field filled or throws,
 * so a returned instance never holds a null view.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.widgets.ThumbnailView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class TabItemViewBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts it to MaterialCardView, so it is the same
   * object as cardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not a separate child: bind fills it by casting the root, so it and getRoot refer to one view.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final Guideline headerBottomGuideline;

  @NonNull
  public final Guideline headerEndGuideline;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final MaterialCheckBox selectorView;

  @NonNull
  public final ThumbnailView thumbnailView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private TabItemViewBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageButton closeBtn, @NonNull Guideline headerBottomGuideline,
      @NonNull Guideline headerEndGuideline, @NonNull ShapeableImageView iconView,
      @NonNull MaterialCheckBox selectorView, @NonNull ThumbnailView thumbnailView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeBtn = closeBtn;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerEndGuideline = headerEndGuideline;
    this.iconView = iconView;
    this.selectorView = selectorView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's own root rather than parent, and
    // bind needs that root. A non-null parent still lets the inflater build layout params that
    // suit it. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.tab_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      // The root is the card itself, so it is cast rather than searched for. A root of any other
      // type throws ClassCastException before any child lookup runs.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.headerBottomGuideline;
      Guideline headerBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomGuideline == null) {
        break missingId;
      }

      id = R.id.headerEndGuideline;
      Guideline headerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerEndGuideline == null) {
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

      id = R.id.thumbnailView;
      ThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new TabItemViewBinding((MaterialCardView) rootView, cardView, closeBtn,
          headerBottomGuideline, headerEndGuideline, iconView, selectorView, thumbnailView,
          titleView);
    }
    // Example: if closeBtn and both guidelines are found but iconView is not, id is left at
    // R.id.iconView. The message then ends with its full resource name, in the form
    // package:id/iconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
