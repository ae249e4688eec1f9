/*
 * Binds downloads_layout, a CoordinatorLayout screen with an app bar and divider, a toolbar, a
 * CommonRecyclerView, an empty-state ConstraintLayout with its icon and labels, two
 * ConstraintLayout Groups, and an included search bar. inflate builds the tree and passes the root
 * to bind. bind resolves each child in a fixed order and binds the search bar through
 * ToolbarSearchBinding, nesting that binding as a field. Any missing view, here or inside the
 * included bar, ends binding with a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.recycler.CommonRecyclerView;
import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class DownloadsLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A ConstraintLayout Group: its visibility is applied to the views it references, so one call
   * shows or hides all of them. The same holds for searchModeEmptyGroup.
   */
  @NonNull
  public final Group defaultModeEmptyGroup;

  @NonNull
  public final GradientIconView emptyIconView;

  @NonNull
  public final AppCompatTextView emptySearchLabelView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final CommonRecyclerView recycler;

  @NonNull
  public final Group searchModeEmptyGroup;

  /**
   * A nested binding rather than a view; callers reach the search bar's own children through its
   * fields.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  private DownloadsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View appBarDivider, @NonNull AppBarLayout appbar,
      @NonNull Group defaultModeEmptyGroup, @NonNull GradientIconView emptyIconView,
      @NonNull AppCompatTextView emptySearchLabelView, @NonNull AppCompatTextView emptyTitleView,
      @NonNull ConstraintLayout emptyView, @NonNull CommonRecyclerView recycler,
      @NonNull Group searchModeEmptyGroup, @NonNull ToolbarSearchBinding searchView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarDivider = appBarDivider;
    this.appbar = appbar;
    this.defaultModeEmptyGroup = defaultModeEmptyGroup;
    this.emptyIconView = emptyIconView;
    this.emptySearchLabelView = emptySearchLabelView;
    this.emptyTitleView = emptyTitleView;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.searchModeEmptyGroup = searchModeEmptyGroup;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. The manual addView attaches the view and throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.downloads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadsLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which the failure path reads after a break.
    int id;
    missingId: {
      // Lookups follow a fixed order ending with toolbar. Only the first missing view in that
      // order is reported.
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

      id = R.id.defaultModeEmptyGroup;
      Group defaultModeEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (defaultModeEmptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyIconView;
      GradientIconView emptyIconView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconView == null) {
        break missingId;
      }

      id = R.id.emptySearchLabelView;
      AppCompatTextView emptySearchLabelView = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchLabelView == null) {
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

      id = R.id.recycler;
      CommonRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchModeEmptyGroup;
      Group searchModeEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchModeEmptyGroup == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Looked up as a plain View because the id marks the included layout's root, which
      // ToolbarSearchBinding then binds.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // This nested bind runs its own required-view checks. A view missing inside the search bar
      // throws from there, before toolbar is even looked up, and not with this method's id.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout comes only after every child and the nested binding
      // have succeeded.
      return new DownloadsLayoutBinding((CoordinatorLayout) rootView, appBarDivider, appbar,
          defaultModeEmptyGroup, emptyIconView, emptySearchLabelView, emptyTitleView, emptyView,
          recycler, searchModeEmptyGroup, binding_searchView, toolbar);
    }
    // For a missing recycler, id still equals R.id.recycler here, and the message ends with its
    // resource name in id/recycler form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
