/*
 * Binds R.layout.bottom_sheet_share, a ConstraintLayout root that holds six AppCompatTextViews, a
 * MaterialSwitch and a LinearLayout, and exposes all eight as final fields. inflate inflates the
 * layout and forwards the root to bind, which looks up each id in a fixed order. A binding is
 * built only when every lookup succeeds; the first missing id ends bind with a
 * NullPointerException that carries that id's resource name.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class BottomSheetShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addToMainBtn;

  @NonNull
  public final AppCompatTextView bookmarkBtn;

  @NonNull
  public final AppCompatTextView copyLinkBtn;

  /**
   * The one field typed as a MaterialSwitch; the layout view with this id must be that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialSwitch desktopSwitch;

  @NonNull
  public final AppCompatTextView findOnPageBtn;

  /**
   * Bound as a plain LinearLayout: bind checks that this container exists but does not look up any
   * of its own children.
   */
  @NonNull
  public final LinearLayout quickActionsContainer;

  @NonNull
  public final AppCompatTextView refreshBtn;

  @NonNull
  public final AppCompatTextView shareBtn;

  /**
   * Private, so every instance comes from bind with eight arguments that were each checked for
   * null first.
   */
  private BottomSheetShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addToMainBtn, @NonNull AppCompatTextView bookmarkBtn,
      @NonNull AppCompatTextView copyLinkBtn, @NonNull MaterialSwitch desktopSwitch,
      @NonNull AppCompatTextView findOnPageBtn, @NonNull LinearLayout quickActionsContainer,
      @NonNull AppCompatTextView refreshBtn, @NonNull AppCompatTextView shareBtn) {
    this.rootView = rootView;
    this.addToMainBtn = addToMainBtn;
    this.bookmarkBtn = bookmarkBtn;
    this.copyLinkBtn = copyLinkBtn;
    this.desktopSwitch = desktopSwitch;
    this.findOnPageBtn = findOnPageBtn;
    this.quickActionsContainer = quickActionsContainer;
    this.refreshBtn = refreshBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent only supplies LayoutParams, and the addView
    // below does the attaching, so it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addToMainBtn;
      // Lookups follow the order addToMainBtn, bookmarkBtn, copyLinkBtn, desktopSwitch,
      // findOnPageBtn, quickActionsContainer, refreshBtn, shareBtn, and id is updated before each
      // one so that a break names the failing view.
      AppCompatTextView addToMainBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToMainBtn == null) {
        break missingId;
      }

      id = R.id.bookmarkBtn;
      AppCompatTextView bookmarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBtn == null) {
        break missingId;
      }

      id = R.id.copyLinkBtn;
      AppCompatTextView copyLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkBtn == null) {
        break missingId;
      }

      id = R.id.desktopSwitch;
      MaterialSwitch desktopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (desktopSwitch == null) {
        break missingId;
      }

      id = R.id.findOnPageBtn;
      AppCompatTextView findOnPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (findOnPageBtn == null) {
        break missingId;
      }

      id = R.id.quickActionsContainer;
      // Example: if the first five views are found but quickActionsContainer is not, id is
      // R.id.quickActionsContainer at the break, and refreshBtn and shareBtn are never looked up.
      LinearLayout quickActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsContainer == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      AppCompatTextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      AppCompatTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new BottomSheetShareBinding((ConstraintLayout) rootView, addToMainBtn, bookmarkBtn,
          copyLinkBtn, desktopSwitch, findOnPageBtn, quickActionsContainer, refreshBtn, shareBtn);
    }
    // getResourceName resolves the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
