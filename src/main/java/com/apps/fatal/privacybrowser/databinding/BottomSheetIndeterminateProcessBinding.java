/*
 * Binds R.layout.bottom_sheet_indeterminate_process, whose ConstraintLayout root holds a Space,
 * two MaterialTextViews and a CircularProgressIndicator, and exposes them as final fields. inflate
 * inflates the layout and hands the root to bind, which resolves the four ids in declaration order
 * and constructs the binding only if none is missing. A missing id ends bind with a
 * NullPointerException that carries the id's resource name.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class BottomSheetIndeterminateProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Space counts as a required child like the others: if bottomSpace is absent from the layout,
   * bind fails even though the text and indicator views are present.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final CircularProgressIndicator loadingIndicatorView;

  @NonNull
  public final MaterialTextView titleView;

  private BottomSheetIndeterminateProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull MaterialTextView descView,
      @NonNull CircularProgressIndicator loadingIndicatorView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.descView = descView;
    this.loadingIndicatorView = loadingIndicatorView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIndeterminateProcessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where getRoot() is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIndeterminateProcessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_indeterminate_process, parent, false);
    // The inflater was told not to attach, so this is the only place the root joins parent; parent
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIndeterminateProcessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomSpace;
      // Lookups run in the order bottomSpace, descView, loadingIndicatorView, titleView; the first
      // null stops the chain, so a layout missing both descView and titleView reports only
      // descView.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorView;
      CircularProgressIndicator loadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new BottomSheetIndeterminateProcessBinding((ConstraintLayout) rootView, bottomSpace,
          descView, loadingIndicatorView, titleView);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // the missing id exactly rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
