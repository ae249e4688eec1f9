/*
 * Binds the site cookies settings screen: an app bar with a toolbar, a scroll container with a
 * content layout, a description text, two ExpandablePanelView panels and three RecyclerViews.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * root to bind. bind resolves all ten children in a fixed order. It only builds the holder when
 * every one exists, and otherwise throws for the first missing one. The resulting fields are
 * final, so a binding always points at the views of the one tree it was built from.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.widgets.ExpandablePanelView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsSiteCookiesLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExpandablePanelView allowedView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ExpandablePanelView blockedView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MaterialTextView descView;

  @NonNull
  public final RecyclerView recyclerAllowed;

  @NonNull
  public final RecyclerView recyclerBlocked;

  @NonNull
  public final RecyclerView recyclerOptions;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The constructor is private and only called from bind, after every argument has passed a null
   * check there. It only stores references.
   */
  private SettingsSiteCookiesLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExpandablePanelView allowedView, @NonNull AppBarLayout appBar,
      @NonNull ExpandablePanelView blockedView, @NonNull ConstraintLayout contentContainer,
      @NonNull MaterialTextView descView, @NonNull RecyclerView recyclerAllowed,
      @NonNull RecyclerView recyclerBlocked, @NonNull RecyclerView recyclerOptions,
      @NonNull NestedScrollView scrollContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.allowedView = allowedView;
    this.appBar = appBar;
    this.blockedView = blockedView;
    this.contentContainer = contentContainer;
    this.descView = descView;
    this.recyclerAllowed = recyclerAllowed;
    this.recyclerBlocked = recyclerBlocked;
    this.recyclerOptions = recyclerOptions;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSiteCookiesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSiteCookiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. Attaching waits for the explicit
    // addView below.
    View root = inflater.inflate(R.layout.settings_site_cookies_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSiteCookiesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labelled block as soon as a child is absent. The code after
    // the block then runs only on failure, because success returns from inside it.
    missingId: {
      // The ten ids are checked in this order, so when several are missing only the first in this
      // sequence (allowedView before appBar, and so on) is reported.
      id = R.id.allowedView;
      ExpandablePanelView allowedView = ViewBindings.findChildViewById(rootView, id);
      if (allowedView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blockedView;
      ExpandablePanelView blockedView = ViewBindings.findChildViewById(rootView, id);
      if (blockedView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.descView;
      MaterialTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.recyclerAllowed;
      RecyclerView recyclerAllowed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllowed == null) {
        break missingId;
      }

      id = R.id.recyclerBlocked;
      RecyclerView recyclerBlocked = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBlocked == null) {
        break missingId;
      }

      id = R.id.recyclerOptions;
      RecyclerView recyclerOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOptions == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All ten references are non-null at this point; the root view itself is cast to
      // CoordinatorLayout, the type getRoot returns.
      return new SettingsSiteCookiesLayoutBinding((CoordinatorLayout) rootView, allowedView,
          appBar, blockedView, contentContainer, descView, recyclerAllowed, recyclerBlocked,
          recyclerOptions, scrollContainer, toolbar);
    }
    // id still holds the failing child's id. For example, if only recyclerOptions is missing, the
    // lookups through recyclerBlocked pass and the message names recyclerOptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
