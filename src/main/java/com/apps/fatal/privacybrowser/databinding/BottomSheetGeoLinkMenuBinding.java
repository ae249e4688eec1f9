/*
 * Binds the geo link menu sheet layout to eight typed view references under a ConstraintLayout
 * root. inflate builds the tree from R.layout.bottom_sheet_geo_link_menu and passes the root to
 * bind. bind resolves each id in a fixed order and throws naming the first one not found. The
 * three copy entries, open and share are AppCompatTextView instances, so the caller wires their
 * click listeners. The binding keeps no state beyond the final references set once in the private
 * constructor.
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
 * Each field is final, so a binding reflects exactly the views found when bind ran.
 */
public final class BottomSheetGeoLinkMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three separate copy entries, each looked up under its own id.
   */
  @NonNull
  public final AppCompatTextView copyLocationBtn;

  @NonNull
  public final AppCompatTextView copyTextBtn;

  @NonNull
  public final AppCompatTextView copyUrlBtn;

  @NonNull
  public final GradientIconView iconView;

  @NonNull
  public final AppCompatTextView openBtn;

  @NonNull
  public final AppCompatTextView shareBtn;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private BottomSheetGeoLinkMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView copyLocationBtn, @NonNull AppCompatTextView copyTextBtn,
      @NonNull AppCompatTextView copyUrlBtn, @NonNull GradientIconView iconView,
      @NonNull AppCompatTextView openBtn, @NonNull AppCompatTextView shareBtn,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.copyLocationBtn = copyLocationBtn;
    this.copyTextBtn = copyTextBtn;
    this.copyUrlBtn = copyUrlBtn;
    this.iconView = iconView;
    this.openBtn = openBtn;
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
   * Delegates with a null parent and no attach, so the root gets no parent layout params.
   */
  @NonNull
  public static BottomSheetGeoLinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params resolve, then attaches by hand only when
   * attachToParent is true. Parent must be non-null in that case.
   */
  @NonNull
  public static BottomSheetGeoLinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_geo_link_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root containing every id below; any other root type fails at the
   * cast in the return.
   */
  @NonNull
  public static BottomSheetGeoLinkMenuBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.copyLocationBtn;
      AppCompatTextView copyLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyLocationBtn == null) {
        break missingId;
      }

      id = R.id.copyTextBtn;
      AppCompatTextView copyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyTextBtn == null) {
        break missingId;
      }

      id = R.id.copyUrlBtn;
      AppCompatTextView copyUrlBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyUrlBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      GradientIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.openBtn;
      AppCompatTextView openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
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

      // Reached only after all eight lookups succeed, in the order copyLocationBtn through
      // titleView.
      return new BottomSheetGeoLinkMenuBinding((ConstraintLayout) rootView, copyLocationBtn,
          copyTextBtn, copyUrlBtn, iconView, openBtn, shareBtn, subtitleView, titleView);
    }
    // Reached only by a break, with id naming the failed lookup. For example, a missing openBtn
    // after four successes leaves id as R.id.openBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
