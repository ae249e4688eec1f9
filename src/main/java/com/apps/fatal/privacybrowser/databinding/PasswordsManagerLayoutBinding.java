/*
 * Binds the passwords manager screen's views to typed fields: inflate builds the tree from
 * R.layout.passwords_manager_layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required child by id and wraps the search child in its own binding. Only when
 * every lookup succeeds does it build an instance through the private constructor. An instance
 * holds nothing but these view references, so callers reach views through its fields and the whole
 * tree through getRoot.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class PasswordsManagerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final GradientIconView emptyIconView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  @NonNull
  public final ConstraintLayout noCredentialsView;

  @NonNull
  public final Group passwordsGroup;

  @NonNull
  public final RecyclerView passwordsRecycler;

  @NonNull
  public final MaterialTextView passwordsTitle;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Holds the binding built from the child with id searchView, not that View itself, so its inner
   * views are reached through this object's fields.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final RecyclerView settingsRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each field is non-null
   * for the life of the instance.
   */
  private PasswordsManagerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View appBarDivider,
      @NonNull ConstraintLayout contentContainer, @NonNull GradientIconView emptyIconView,
      @NonNull AppCompatTextView emptyTitleView, @NonNull ConstraintLayout noCredentialsView,
      @NonNull Group passwordsGroup, @NonNull RecyclerView passwordsRecycler,
      @NonNull MaterialTextView passwordsTitle, @NonNull NestedScrollView scrollContainer,
      @NonNull ToolbarSearchBinding searchView, @NonNull RecyclerView settingsRecycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.contentContainer = contentContainer;
    this.emptyIconView = emptyIconView;
    this.emptyTitleView = emptyTitleView;
    this.noCredentialsView = noCredentialsView;
    this.passwordsGroup = passwordsGroup;
    this.passwordsRecycler = passwordsRecycler;
    this.passwordsTitle = passwordsTitle;
    this.scrollContainer = scrollContainer;
    this.searchView = searchView;
    this.settingsRecycler = settingsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordsManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordsManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false, so the call returns the layout's own root rather than
    // parent. Here parent only supplies layout params, and attaching is done by addView, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.passwords_manager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root was added, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static PasswordsManagerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyIconView;
      GradientIconView emptyIconView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconView == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      AppCompatTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.noCredentialsView;
      ConstraintLayout noCredentialsView = ViewBindings.findChildViewById(rootView, id);
      if (noCredentialsView == null) {
        break missingId;
      }

      id = R.id.passwordsGroup;
      Group passwordsGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordsGroup == null) {
        break missingId;
      }

      id = R.id.passwordsRecycler;
      RecyclerView passwordsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (passwordsRecycler == null) {
        break missingId;
      }

      id = R.id.passwordsTitle;
      MaterialTextView passwordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordsTitle == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Lookups after this line run only if the nested bind returns; whatever it throws passes
      // straight out of this method.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.settingsRecycler;
      RecyclerView settingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecycler == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first gap. If only the toolbar is absent, the
      // twelve earlier finds succeed, id stays R.id.toolbar, and the thrown message ends with that
      // id's resource name.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; otherwise this cast throws
      // ClassCastException, and only after all child lookups have passed.
      return new PasswordsManagerLayoutBinding((CoordinatorLayout) rootView, appBar, appBarDivider,
          contentContainer, emptyIconView, emptyTitleView, noCredentialsView, passwordsGroup,
          passwordsRecycler, passwordsTitle, scrollContainer, binding_searchView, settingsRecycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
