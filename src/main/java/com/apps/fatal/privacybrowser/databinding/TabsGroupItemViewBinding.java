/*
 * Gives typed references to the views of the tabs_group_item_view layout, a card with a header and
 * four separate thumbnail image views. The inflate overloads inflate that layout and pass its root
 * to bind, and bind can also be called on a root the caller already has. bind casts the root to a
 * card and then looks up nine required children in order. On the first missing one it throws with
 * that id's resource name. Otherwise it returns a binding whose fields are all non-null.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class TabsGroupItemViewBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. Because bind casts it for cardView as well, both fields
   * hold the same view.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Filled by casting the root, not by a child lookup, so it is identical to getRoot.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Guideline headerBottomGuideline;

  @NonNull
  public final Guideline headerEndGuideline;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final AppCompatImageButton moreBtn;

  /**
   * One of exactly four separate image slots. All four are required by bind, so a layout that
   * drops any of them cannot be bound.
   */
  @NonNull
  public final ShapeableImageView thumbnail1View;

  @NonNull
  public final ShapeableImageView thumbnail2View;

  @NonNull
  public final ShapeableImageView thumbnail3View;

  @NonNull
  public final ShapeableImageView thumbnail4View;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so instances only come from bind once every view has passed its null check.
   */
  private TabsGroupItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull Guideline headerBottomGuideline,
      @NonNull Guideline headerEndGuideline, @NonNull ShapeableImageView iconView,
      @NonNull AppCompatImageButton moreBtn, @NonNull ShapeableImageView thumbnail1View,
      @NonNull ShapeableImageView thumbnail2View, @NonNull ShapeableImageView thumbnail3View,
      @NonNull ShapeableImageView thumbnail4View, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerEndGuideline = headerEndGuideline;
    this.iconView = iconView;
    this.moreBtn = moreBtn;
    this.thumbnail1View = thumbnail1View;
    this.thumbnail2View = thumbnail2View;
    this.thumbnail3View = thumbnail3View;
    this.thumbnail4View = thumbnail4View;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsGroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsGroupItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, which bind needs, instead of
    // parent. With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.tabs_group_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsGroupItemViewBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it identifies the missing child.
    int id;
    missingId: {
      // Runs before any lookup. A root that is not a MaterialCardView throws ClassCastException
      // here, whatever children it has.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Lookups run in alphabetical id order and stop at the first one not found. Later ids are
      // not checked once one is missing.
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

      id = R.id.moreBtn;
      AppCompatImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      // The four thumbnails are checked one after another, so a layout that has only three of them
      // fails at the first absent slot.
      id = R.id.thumbnail1View;
      ShapeableImageView thumbnail1View = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1View == null) {
        break missingId;
      }

      id = R.id.thumbnail2View;
      ShapeableImageView thumbnail2View = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2View == null) {
        break missingId;
      }

      id = R.id.thumbnail3View;
      ShapeableImageView thumbnail3View = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3View == null) {
        break missingId;
      }

      id = R.id.thumbnail4View;
      ShapeableImageView thumbnail4View = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4View == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast again for rootView. This cannot fail because the same cast already
      // succeeded for cardView.
      return new TabsGroupItemViewBinding((MaterialCardView) rootView, cardView, headerBottomGuideline,
          headerEndGuideline, iconView, moreBtn, thumbnail1View, thumbnail2View, thumbnail3View,
          thumbnail4View, titleView);
    }
    // Example: if thumbnail1View and thumbnail2View are found but thumbnail3View is not, id holds
    // R.id.thumbnail3View. The message then ends with its name in the form
    // package:id/thumbnail3View.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
