/*
 * Holds typed references to every view of the edit_credentials_layout screen, so callers reach the
 * username and password inputs, the save button, the toolbar and the containers without repeated
 * lookups. Both inflate methods build the layout and pass its root to bind. Bind finds each of the
 * seventeen child views by id and hands them all to the private constructor. Bind either returns a
 * fully filled instance or throws, so every public field is non-null once an instance exists, and
 * the fields are final.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.TextInputView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class EditCredentialsLayoutBinding implements ViewBinding {
  /**
   * The layout's top view. It is not looked up by id; it is the view given to bind, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ShapeableImageView headerIconView;

  @NonNull
  public final MaterialTextView headerTitleView;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final MaterialTextView labelTitleView;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final MaterialTextView passwordDescView;

  @NonNull
  public final TextInputView passwordInput;

  @NonNull
  public final AppCompatButton saveBtn;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Typed as plain View because bind only needs the view to exist, so a view of any class with
   * this id satisfies the lookup.
   */
  @NonNull
  public final View snackBarAnchor;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextInputView usernameInput;

  /**
   * Only bind calls this, and only after each lookup has succeeded, so none of these arguments is
   * null in practice.
   */
  private EditCredentialsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout contentContainer,
      @NonNull Guideline endGuideline, @NonNull ShapeableImageView headerIconView,
      @NonNull MaterialTextView headerTitleView, @NonNull ConstraintLayout headerView,
      @NonNull MaterialTextView labelTitleView, @NonNull FrameLayout overlayContainer,
      @NonNull MaterialTextView passwordDescView, @NonNull TextInputView passwordInput,
      @NonNull AppCompatButton saveBtn, @NonNull NestedScrollView scrollContainer,
      @NonNull View snackBarAnchor, @NonNull Guideline startGuideline,
      @NonNull MaterialToolbar toolbar, @NonNull Guideline topGuideline,
      @NonNull TextInputView usernameInput) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.endGuideline = endGuideline;
    this.headerIconView = headerIconView;
    this.headerTitleView = headerTitleView;
    this.headerView = headerView;
    this.labelTitleView = labelTitleView;
    this.overlayContainer = overlayContainer;
    this.passwordDescView = passwordDescView;
    this.passwordInput = passwordInput;
    this.saveBtn = saveBtn;
    this.scrollContainer = scrollContainer;
    this.snackBarAnchor = snackBarAnchor;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCredentialsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCredentialsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The true form would return the parent rather
    // than the layout's root, and bind would then cast and search the wrong view. Passing the
    // parent still lets LayoutParams be built from the layout's attributes.
    View root = inflater.inflate(R.layout.edit_credentials_layout, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCredentialsLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this block on null. The block ends in a return, so reaching the
    // code after it always means some view was missing, and later lookups are skipped.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headerIconView;
      ShapeableImageView headerIconView = ViewBindings.findChildViewById(rootView, id);
      if (headerIconView == null) {
        break missingId;
      }

      id = R.id.headerTitleView;
      MaterialTextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.labelTitleView;
      MaterialTextView labelTitleView = ViewBindings.findChildViewById(rootView, id);
      if (labelTitleView == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.passwordDescView;
      MaterialTextView passwordDescView = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescView == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Resolved through the common_ui module's R class rather than this app's, so the layout has
      // to contain a view using that shared id.
      id = com.apps.fatal.common_ui.R.id.snackBarAnchor;
      View snackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchor == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      TextInputView usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new EditCredentialsLayoutBinding((CoordinatorLayout) rootView, appBar,
          contentContainer, endGuideline, headerIconView, headerTitleView, headerView,
          labelTitleView, overlayContainer, passwordDescView, passwordInput, saveBtn,
          scrollContainer, snackBarAnchor, startGuideline, toolbar, topGuideline, usernameInput);
    }
    // Turns the numeric id into its full resource name. For example, a missing saveBtn yields a
    // message ending in that name, which tells the maintainer exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
