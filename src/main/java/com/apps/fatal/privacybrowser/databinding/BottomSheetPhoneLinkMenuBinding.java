/*
 * Binds R.layout.bottom_sheet_phone_link_menu: a ConstraintLayout root holding a GradientIconView
 * and seven AppCompatTextViews, each exposed as a final field. inflate inflates the layout and
 * passes the root to bind; bind can also be called on a tree that was inflated elsewhere. bind
 * resolves the eight ids one by one in a fixed order and builds the binding only when all are
 * present, otherwise it throws a NullPointerException naming the first missing id. The fields are
 * assigned once and never change after construction.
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

public final class BottomSheetPhoneLinkMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addToContactsBtn;

  @NonNull
  public final AppCompatTextView callBtn;

  @NonNull
  public final AppCompatTextView copyBtn;

  /**
   * Typed as GradientIconView from the common_ui package, so the view with this id in the layout
   * must be that class or a subclass, or the assignment in bind fails with ClassCastException.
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

  /**
   * Private, so bind is the only way an instance is created, and every argument it receives has
   * already been checked for null.
   */
  private BottomSheetPhoneLinkMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addToContactsBtn, @NonNull AppCompatTextView callBtn,
      @NonNull AppCompatTextView copyBtn, @NonNull GradientIconView iconView,
      @NonNull AppCompatTextView sendBtn, @NonNull AppCompatTextView shareBtn,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.addToContactsBtn = addToContactsBtn;
    this.callBtn = callBtn;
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

  @NonNull
  public static BottomSheetPhoneLinkMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout attributes get no parent LayoutParams, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPhoneLinkMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent hard-coded to false keeps the root detached until the addView
    // below; passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.bottom_sheet_phone_link_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPhoneLinkMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addToContactsBtn;
      // The order of lookups is addToContactsBtn, callBtn, copyBtn, iconView, sendBtn, shareBtn,
      // subtitleView, titleView; only the first absent one is reported per call.
      AppCompatTextView addToContactsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToContactsBtn == null) {
        break missingId;
      }

      id = R.id.callBtn;
      AppCompatTextView callBtn = ViewBindings.findChildViewById(rootView, id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      AppCompatTextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.iconView;
      // Example: if the first three views are found and iconView is not, id holds R.id.iconView at
      // the break, and the four remaining lookups are skipped.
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

      // All eight views are known non-null here; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new BottomSheetPhoneLinkMenuBinding((ConstraintLayout) rootView, addToContactsBtn,
          callBtn, copyBtn, iconView, sendBtn, shareBtn, subtitleView, titleView);
    }
    // getResourceName gives the full resource name in package:type/entry form, so the message
    // shows which id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
