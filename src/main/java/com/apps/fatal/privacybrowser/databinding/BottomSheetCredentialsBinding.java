/*
 * Binds the credentials bottom sheet layout to thirteen typed view references under a
 * ConstraintLayout root. inflate creates the tree from R.layout.bottom_sheet_credentials and
 * delegates to bind. bind checks the ids in a fixed order and throws on the first one not found,
 * so a returned binding has every field set. Two Group fields, fillStateGroup and saveStateGroup,
 * are held alongside the views they reference. Nothing here changes their visibility, so which set
 * of views shows is left to the caller.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final reference per required view; it keeps no other state and performs no behaviour
 * beyond lookup.
 */
public final class BottomSheetCredentialsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the views below all live somewhere under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final MaterialCardView credentialsView;

  @NonNull
  public final MaterialTextView descView;

  /**
   * A ConstraintLayout Group. Setting its visibility changes every view it references, so toggling
   * it shows or hides a whole set at once.
   */
  @NonNull
  public final Group fillStateGroup;

  @NonNull
  public final ShapeableImageView iconView;

  @NonNull
  public final AppCompatImageButton keyboardBtn;

  @NonNull
  public final MaterialTextView loginView;

  @NonNull
  public final MaterialTextView passwordView;

  @NonNull
  public final AppCompatImageButton passwordsBtn;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final Group saveStateGroup;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final AppCompatButton useBtn;

  /**
   * Private so that instances come only from bind, which passes non-null views for every slot.
   */
  private BottomSheetCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull MaterialCardView credentialsView,
      @NonNull MaterialTextView descView, @NonNull Group fillStateGroup,
      @NonNull ShapeableImageView iconView, @NonNull AppCompatImageButton keyboardBtn,
      @NonNull MaterialTextView loginView, @NonNull MaterialTextView passwordView,
      @NonNull AppCompatImageButton passwordsBtn, @NonNull AppCompatButton saveBtn,
      @NonNull Group saveStateGroup, @NonNull MaterialTextView titleView,
      @NonNull AppCompatButton useBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.credentialsView = credentialsView;
    this.descView = descView;
    this.fillStateGroup = fillStateGroup;
    this.iconView = iconView;
    this.keyboardBtn = keyboardBtn;
    this.loginView = loginView;
    this.passwordView = passwordView;
    this.passwordsBtn = passwordsBtn;
    this.saveBtn = saveBtn;
    this.saveStateGroup = saveStateGroup;
    this.titleView = titleView;
    this.useBtn = useBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the inflated root carries no parent layout params and stays detached.
   */
  @NonNull
  public static BottomSheetCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout params come from parent's type, then adds
   * the root only when attachToParent is true. A null parent with that flag set fails at addView.
   */
  @NonNull
  public static BottomSheetCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a ConstraintLayout containing all thirteen ids; a different root type
   * fails at the cast in the return.
   */
  @NonNull
  public static BottomSheetCredentialsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.credentialsView;
      MaterialCardView credentialsView = ViewBindings.findChildViewById(rootView, id);
      if (credentialsView == null) {
        break missingId;
      }

      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // Groups sit in the view tree like any other child, so they are found by id the same way and
      // missing ones abort binding too.
      id = R.id.fillStateGroup;
      Group fillStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (fillStateGroup == null) {
        break missingId;
      }

      id = R.id.iconView;
      ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.keyboardBtn;
      AppCompatImageButton keyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBtn == null) {
        break missingId;
      }

      id = R.id.loginView;
      MaterialTextView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.passwordView;
      MaterialTextView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.passwordsBtn;
      AppCompatImageButton passwordsBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordsBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveStateGroup;
      Group saveStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (saveStateGroup == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.useBtn;
      AppCompatButton useBtn = ViewBindings.findChildViewById(rootView, id);
      if (useBtn == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast relies on the layout's root
      // being a ConstraintLayout.
      return new BottomSheetCredentialsBinding((ConstraintLayout) rootView, cancelBtn,
          credentialsView, descView, fillStateGroup, iconView, keyboardBtn, loginView, passwordView,
          passwordsBtn, saveBtn, saveStateGroup, titleView, useBtn);
    }
    // id holds the first failed lookup, for example R.id.keyboardBtn if that button is absent
    // while the earlier five were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
