/*
 * Binds the email link menu sheet to typed references for its six required views under a
 * ConstraintLayout root. inflate builds the tree from R.layout.bottom_sheet_email_link_menu and
 * passes the root to bind. bind resolves each id in turn and throws on the first one missing.
 * copyBtn, sendBtn and shareBtn are AppCompatTextView instances rather than buttons, so click
 * handling must be attached by the caller.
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

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;

/**
 * Immutable after construction: each field is final and assigned once from bind's results.
 */
public final class BottomSheetEmailLinkMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView copyBtn;

  /**
   * A GradientIconView from the shared UI module, found and stored like any other child.
   */
  @NonNull
  public final GradientIconView iconView;

  @NonNull
  public final AppCompatTextView sendBtn;

  @NonNull
  public final AppCompatTextView shareBtn;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private BottomSheetEmailLinkMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView copyBtn, @NonNull GradientIconView iconView,
      @NonNull AppCompatTextView sendBtn, @NonNull AppCompatTextView shareBtn,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.iconView = iconView;
    this.sendBtn = sendBtn;
    this.shareBtn = shareBtn;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root has no parent layout params and is not attached.
   */
  @NonNull
  public static BottomSheetEmailLinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only to resolve layout params during inflation; attaching happens separately,
   * and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static BottomSheetEmailLinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_email_link_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all six ids, or the cast in the return throws.
   */
  @NonNull
  public static BottomSheetEmailLinkMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.copyBtn;
      AppCompatTextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      GradientIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      AppCompatTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      AppCompatTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new BottomSheetEmailLinkMenuBinding((ConstraintLayout) rootView, copyBtn, iconView,
          sendBtn, shareBtn, subtitleView, titleView);
    }
    // Only a break reaches here. For example, if shareBtn is absent, the first three lookups
    // succeed and id still equals R.id.shareBtn when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
