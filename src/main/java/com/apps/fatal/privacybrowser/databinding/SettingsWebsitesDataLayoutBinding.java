/*
 * Gives typed access to the websites data settings screen: an app bar with toolbar and divider,
 * the main list, a shimmer layout with its own list, and an empty state built from a constraint
 * container, icon, two texts and two Group helpers. A nested ToolbarSearchBinding covers the
 * included search view. Inflation goes through inflate to bind. bind checks thirteen ids in a
 * fixed order and throws for the first one it cannot find. For the search include it delegates to
 * that nested binding's own bind. Fields are final, so one instance always refers to one view
 * tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.GradientIconView;
import com.apps.fatal.privacybrowser.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsWebsitesDataLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View appBarDivider;

  /**
   * A ConstraintLayout Group, looked up by id like the other children.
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
  public final RecyclerView recycler;

  @NonNull
  public final Group searchModeEmptyGroup;

  /**
   * Holds a nested binding instead of a View; the included layout's children are reached through
   * this object's fields.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView shimmerRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private and reached only from bind, so every argument has already been checked for null before
   * it is stored.
   */
  private SettingsWebsitesDataLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View appBarDivider,
      @NonNull Group defaultModeEmptyGroup, @NonNull GradientIconView emptyIconView,
      @NonNull AppCompatTextView emptySearchLabelView, @NonNull AppCompatTextView emptyTitleView,
      @NonNull ConstraintLayout emptyView, @NonNull RecyclerView recycler,
      @NonNull Group searchModeEmptyGroup, @NonNull ToolbarSearchBinding searchView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull RecyclerView shimmerRecycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.defaultModeEmptyGroup = defaultModeEmptyGroup;
    this.emptyIconView = emptyIconView;
    this.emptySearchLabelView = emptySearchLabelView;
    this.emptyTitleView = emptyTitleView;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.searchModeEmptyGroup = searchModeEmptyGroup;
    this.searchView = searchView;
    this.shimmerLayout = shimmerLayout;
    this.shimmerRecycler = shimmerRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsWebsitesDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsWebsitesDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if requested, happens in the explicit
    // addView that follows.
    View root = inflater.inflate(R.layout.settings_websites_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsWebsitesDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break here leaves id at the child that failed, because id is reassigned just before each
    // lookup, and the code after the block turns it into an exception.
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
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchModeEmptyGroup;
      Group searchModeEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchModeEmptyGroup == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The include is first found as a plain View and only then turned into a typed binding, so a
      // missing include is still reported through the missingId path.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Runs only once searchView is known to be non-null. Any exception this call throws leaves
      // bind directly and skips the missingId message below.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.shimmerRecycler;
      RecyclerView shimmerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All thirteen child lookups succeeded; the cast requires the root to be a
      // CoordinatorLayout, matching getRoot's return type.
      return new SettingsWebsitesDataLayoutBinding((CoordinatorLayout) rootView, appBar,
          appBarDivider, defaultModeEmptyGroup, emptyIconView, emptySearchLabelView, emptyTitleView,
          emptyView, recycler, searchModeEmptyGroup, binding_searchView, shimmerLayout,
          shimmerRecycler, toolbar);
    }
    // For example, if shimmerLayout is absent, the lookups up to searchView succeed, id is then
    // R.id.shimmerLayout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
