/*
 * Gives typed access to the history_fragment_layout screen: the app bar with its toolbar and
 * divider, the clear-history button, the list, an empty-state group and an overlay container. Bind
 * resolves each child by id in a fixed order. For the searchView slot it finds an included layout
 * and wraps it in its own ToolbarSearchBinding. Any missing view ends bind with an exception
 * naming that id, so every field of a returned instance is set.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.recycler.CommonRecyclerView;
import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class HistoryFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton clearHistoryBtn;

  @NonNull
  public final GradientIconView emptyIconView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final CommonRecyclerView recycler;

  /**
   * Holds a nested binding rather than a view. Reach the search layout's own children through its
   * fields, or its view through its getRoot.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only by bind, with the search binding already built from the included view.
   */
  private HistoryFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View appBarDivider, @NonNull AppBarLayout appbar,
      @NonNull AppCompatButton clearHistoryBtn, @NonNull GradientIconView emptyIconView,
      @NonNull AppCompatTextView emptyTitleView, @NonNull ConstraintLayout emptyView,
      @NonNull FrameLayout overlayContainer, @NonNull CommonRecyclerView recycler,
      @NonNull ToolbarSearchBinding searchView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarDivider = appBarDivider;
    this.appbar = appbar;
    this.clearHistoryBtn = clearHistoryBtn;
    this.emptyIconView = emptyIconView;
    this.emptyTitleView = emptyTitleView;
    this.emptyView = emptyView;
    this.overlayContainer = overlayContainer;
    this.recycler = recycler;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    // Attaching happens below, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.history_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run top to bottom, and the first null one breaks here. Reordering them changes
    // which id is reported when several are missing.
    missingId: {
      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clearHistoryBtn;
      AppCompatButton clearHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryBtn == null) {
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

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      CommonRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Looked up as a plain View because the id belongs to an included layout, whose own children
      // are bound separately.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Binds the included layout's children. Anything ToolbarSearchBinding.bind throws passes
      // through uncaught, before the toolbar lookup below runs.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; a root of another type throws
      // ClassCastException after all lookups have passed.
      return new HistoryFragmentLayoutBinding((CoordinatorLayout) rootView, appBarDivider, appbar,
          clearHistoryBtn, emptyIconView, emptyTitleView, emptyView, overlayContainer, recycler,
          binding_searchView, toolbar);
    }
    // Only reached through a break. It reports the full resource name of the id that was being
    // looked up when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
