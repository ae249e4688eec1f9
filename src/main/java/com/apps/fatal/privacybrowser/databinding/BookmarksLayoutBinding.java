/*
 * Binds the bookmarks screen layout to typed view references under a CoordinatorLayout root.
 * inflate builds the tree from R.layout.bookmarks_layout and hands the root to bind. bind looks up
 * each required child by id in a fixed order and either returns a binding holding all of them or
 * throws, naming the first one absent. The references are final and set once in the private
 * constructor, so a binding is obtained only through inflate or through bind on a tree inflated
 * elsewhere. The search toolbar is kept as a nested ToolbarSearchBinding rather than a raw view.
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

public final class BookmarksLayoutBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View appBarDivider;

  @NonNull
  public final AppBarLayout appbar;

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
   * Not the raw included view: bind wraps that view with ToolbarSearchBinding.bind, so its
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is ever null.
   */
  private BookmarksLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull View appBarDivider,
      @NonNull AppBarLayout appbar, @NonNull Group defaultModeEmptyGroup,
      @NonNull GradientIconView emptyIconView, @NonNull AppCompatTextView emptySearchLabelView,
      @NonNull AppCompatTextView emptyTitleView, @NonNull ConstraintLayout emptyView,
      @NonNull CommonRecyclerView recycler, @NonNull Group searchModeEmptyGroup,
      @NonNull ToolbarSearchBinding searchView, @NonNull MaterialToolbar toolbar) {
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

  /**
   * Passes no parent, so the root gets no layout params from a parent and is attached nowhere.
   */
  @NonNull
  public static BookmarksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate with attach set to false, so the root's layout attributes are
   * resolved against it. The view is added by hand only when attachToParent is true, so parent
   * must be non-null whenever that flag is set.
   */
  @NonNull
  public static BookmarksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookmarks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains every id below; otherwise the cast in the
   * final return throws ClassCastException.
   */
  @NonNull
  public static BookmarksLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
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

      // Fetched as a plain View because only its wrapping binding is stored. If the include is
      // absent, the block exits here with id set to R.id.searchView.
      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BookmarksLayoutBinding((CoordinatorLayout) rootView, appBarDivider, appbar,
          defaultModeEmptyGroup, emptyIconView, emptySearchLabelView, emptyTitleView, emptyView,
          recycler, searchModeEmptyGroup, binding_searchView, toolbar);
    }
    // Reached only by a break, with id still naming the failed lookup. For example, if appbar is
    // absent, id is R.id.appbar and the message carries its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
