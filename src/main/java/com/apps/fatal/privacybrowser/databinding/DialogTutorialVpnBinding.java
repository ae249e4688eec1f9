/*
 * Binds dialog_tutorial_vpn, whose root is a FrameLayout, to twelve typed child fields: buttons,
 * header pieces, a ConstraintLayout dialog body, a TutorialOverlayView, and pointer and tail
 * views. inflate builds the tree and passes the root to bind. bind finds each child by id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException with that
 * id's resource name. A binding is only ever built with every field set.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.tutorial.TutorialOverlayView;
import com.google.android.material.textview.MaterialTextView;

public final class DialogTutorialVpnBinding implements ViewBinding {
  /**
   * Root view; bind casts its argument to FrameLayout only after all child lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptBtn;

  /**
   * Typed as plain View, so any view class under this id is accepted. The same holds for
   * headerBgView, headerBottomGuideline and pointerView.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final View headerBgView;

  @NonNull
  public final View headerBottomGuideline;

  @NonNull
  public final AppCompatImageView headerImageView;

  /**
   * Overlay widget from the tutorial package. A view under R.id.overlay of another class fails the
   * implicit cast in bind with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TutorialOverlayView overlay;

  @NonNull
  public final View pointerView;

  @NonNull
  public final AppCompatImageView tailView;

  @NonNull
  public final MaterialTextView titleView;

  private DialogTutorialVpnBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptBtn, @NonNull View backgroundView,
      @NonNull AppCompatImageButton closeBtn, @NonNull FrameLayout contentContainer,
      @NonNull ConstraintLayout dialogView, @NonNull View headerBgView,
      @NonNull View headerBottomGuideline, @NonNull AppCompatImageView headerImageView,
      @NonNull TutorialOverlayView overlay, @NonNull View pointerView,
      @NonNull AppCompatImageView tailView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.backgroundView = backgroundView;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.dialogView = dialogView;
    this.headerBgView = headerBgView;
    this.headerBottomGuideline = headerBottomGuideline;
    this.headerImageView = headerImageView;
    this.overlay = overlay;
    this.pointerView = pointerView;
    this.tailView = tailView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never lets the inflater attach. The manual
    // addView below is the only attachment, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tutorial_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialVpnBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; after a break, the exception code reads it to name the missing
    // view.
    int id;
    missingId: {
      // Children are checked in this order, acceptBtn through titleView. With both closeBtn and
      // tailView absent, closeBtn is the one reported.
      id = R.id.acceptBtn;
      AppCompatButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dialogView;
      ConstraintLayout dialogView = ViewBindings.findChildViewById(rootView, id);
      if (dialogView == null) {
        break missingId;
      }

      id = R.id.headerBgView;
      View headerBgView = ViewBindings.findChildViewById(rootView, id);
      if (headerBgView == null) {
        break missingId;
      }

      // A plain View lookup succeeds for any view with this id, so only absence stops binding
      // here.
      id = R.id.headerBottomGuideline;
      View headerBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomGuideline == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.overlay;
      TutorialOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.pointerView;
      View pointerView = ViewBindings.findChildViewById(rootView, id);
      if (pointerView == null) {
        break missingId;
      }

      id = R.id.tailView;
      AppCompatImageView tailView = ViewBindings.findChildViewById(rootView, id);
      if (tailView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Every one of the twelve lookups passed; the root cast to FrameLayout is the last step that
      // can fail.
      return new DialogTutorialVpnBinding((FrameLayout) rootView, acceptBtn, backgroundView,
          closeBtn, contentContainer, dialogView, headerBgView, headerBottomGuideline,
          headerImageView, overlay, pointerView, tailView, titleView);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message. For a
    // missing dialogView, that name ends in id/dialogView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
