/*
 * Wraps the view tree of R.layout.bottom_sheet_image_menu and exposes its ConstraintLayout root
 * and six child views as typed final fields. Both inflate overloads inflate the layout and pass
 * the root to bind, which can also be called on a tree that is already inflated. bind looks up
 * each child id in a fixed order and builds the binding only when every lookup succeeds; otherwise
 * it throws a NullPointerException that names the first id it could not find.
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

public final class BottomSheetImageMenuBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot; it is the same View that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once in the private constructor from a lookup that bind has
   * already checked for null, so none of them holds null.
   */
  @NonNull
  public final AppCompatTextView copyBtn;

  @NonNull
  public final AppCompatTextView downloadBtn;

  @NonNull
  public final AppCompatTextView openBtn;

  @NonNull
  public final ShapeableImageView previewView;

  @NonNull
  public final AppCompatTextView shareBtn;

  @NonNull
  public final AppCompatTextView titleView;

  private BottomSheetImageMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView copyBtn, @NonNull AppCompatTextView downloadBtn,
      @NonNull AppCompatTextView openBtn, @NonNull ShapeableImageView previewView,
      @NonNull AppCompatTextView shareBtn, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.downloadBtn = downloadBtn;
    this.openBtn = openBtn;
    this.previewView = previewView;
    this.shareBtn = shareBtn;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's LayoutParams from, and it
    // attaches nothing; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies LayoutParams here and
    // attaching happens in the next step; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_image_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetImageMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.copyBtn;
      // Example: if copyBtn is found but downloadBtn is not, id still equals R.id.downloadBtn at
      // the break, and openBtn through titleView are never looked up.
      AppCompatTextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      AppCompatTextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.openBtn;
      AppCompatTextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.previewView;
      ShapeableImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      AppCompatTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast runs only after all six views were found, and it throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BottomSheetImageMenuBinding((ConstraintLayout) rootView, copyBtn, downloadBtn,
          openBtn, previewView, shareBtn, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
