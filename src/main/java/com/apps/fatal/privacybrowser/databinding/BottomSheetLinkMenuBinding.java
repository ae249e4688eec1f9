/*
 * Binds R.layout.bottom_sheet_link_menu, a ConstraintLayout root with a ShapeableImageView and
 * five AppCompatTextViews, and exposes each as a final field. Callers reach bind either directly
 * or through inflate, which inflates the layout and passes the root along. bind checks every id in
 * order and returns a binding only when all six are found; the first missing id produces a
 * NullPointerException with its resource name.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class BottomSheetLinkMenuBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView copyBtn;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final AppCompatTextView openBtn;

  @NonNull
  public final AppCompatTextView openIncognitoBtn;

  @NonNull
  public final AppCompatTextView shareBtn;

  @NonNull
  public final AppCompatTextView urlView;

  private BottomSheetLinkMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView copyBtn, @NonNull ShapeableImageView iconView,
      @NonNull AppCompatTextView openBtn, @NonNull AppCompatTextView openIncognitoBtn,
      @NonNull AppCompatTextView shareBtn, @NonNull AppCompatTextView urlView) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.iconView = iconView;
    this.openBtn = openBtn;
    this.openIncognitoBtn = openIncognitoBtn;
    this.shareBtn = shareBtn;
    this.urlView = urlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for LayoutParams; attaching is done by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_link_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLinkMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.copyBtn;
      // Each step first stores the id it is about to look up, so when the block is left, id names
      // the view that was missing.
      AppCompatTextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.openBtn;
      AppCompatTextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.openIncognitoBtn;
      // Example: with copyBtn, iconView and openBtn present but openIncognitoBtn absent, the break
      // leaves id at R.id.openIncognitoBtn, and shareBtn and urlView are never looked up.
      AppCompatTextView openIncognitoBtn = ViewBindings.findChildViewById(rootView, id);
      if (openIncognitoBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      AppCompatTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.urlView;
      AppCompatTextView urlView = ViewBindings.findChildViewById(rootView, id);
      if (urlView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new BottomSheetLinkMenuBinding((ConstraintLayout) rootView, copyBtn, iconView, openBtn,
          openIncognitoBtn, shareBtn, urlView);
    }
    // Runs only after a break; getResourceName turns the stored id into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
