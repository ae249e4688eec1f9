/*
 * Gives typed references to the views of the tabs_fragment_layout screen: app bar, toolbar, tab
 * strip, recycler, three empty-state groups with their texts, icons and buttons, and an included
 * search bar. The inflate overloads inflate the layout and pass its root to bind. bind checks
 * twenty ids in turn. Most are stored as the views found. The search bar's root is wrapped in its
 * own ToolbarSearchBinding, and the coordinator root is exposed under two names. Any absent
 * required view stops binding with a NullPointerException naming that id, so every public field of
 * a returned instance is non-null.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class TabsFragmentLayoutBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind passes the same object as tabsLayout, so both refer
   * to one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View appBarDivider;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to every view it references, so
   * callers can show or hide a set of empty-state views with one call.
   */
  @NonNull
  public final Group defaultModeEmptyGroup;

  @NonNull
  public final AppCompatTextView emptyDescView;

  @NonNull
  public final GradientIconView emptyIconView;

  @NonNull
  public final AppCompatTextView emptyIncognitoDescView;

  @NonNull
  public final GradientIconView emptyIncognitoIconView;

  @NonNull
  public final MaterialButton emptyIncognitoNewTabButton;

  @NonNull
  public final AppCompatTextView emptyIncognitoTitleView;

  @NonNull
  public final MaterialButton emptyNewTabButton;

  @NonNull
  public final AppCompatTextView emptySearchLabelView;

  @NonNull
  public final AppCompatTextView emptyTitleView;

  @NonNull
  public final ConstraintLayout emptyView;

  /**
   * Another Group helper, bound from its own id and handled the same way as defaultModeEmptyGroup.
   */
  @NonNull
  public final Group incognitoModeEmptyGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Group searchModeEmptyGroup;

  /**
   * A binding object, not a View. It wraps the root of an included layout, and that layout's own
   * children are reached through its fields.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout tabsLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after it has checked each view for null and wrapped
   * the search bar.
   */
  private TabsFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View appBarDivider,
      @NonNull Group defaultModeEmptyGroup, @NonNull AppCompatTextView emptyDescView,
      @NonNull GradientIconView emptyIconView, @NonNull AppCompatTextView emptyIncognitoDescView,
      @NonNull GradientIconView emptyIncognitoIconView,
      @NonNull MaterialButton emptyIncognitoNewTabButton,
      @NonNull AppCompatTextView emptyIncognitoTitleView,
      @NonNull MaterialButton emptyNewTabButton,
      @NonNull AppCompatTextView emptySearchLabelView, @NonNull AppCompatTextView emptyTitleView,
      @NonNull ConstraintLayout emptyView, @NonNull Group incognitoModeEmptyGroup,
      @NonNull RecyclerView recycler, @NonNull Group searchModeEmptyGroup,
      @NonNull ToolbarSearchBinding searchView, @NonNull TabLayout tabLayout,
      @NonNull CoordinatorLayout tabsLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.defaultModeEmptyGroup = defaultModeEmptyGroup;
    this.emptyDescView = emptyDescView;
    this.emptyIconView = emptyIconView;
    this.emptyIncognitoDescView = emptyIncognitoDescView;
    this.emptyIncognitoIconView = emptyIncognitoIconView;
    this.emptyIncognitoNewTabButton = emptyIncognitoNewTabButton;
    this.emptyIncognitoTitleView = emptyIncognitoTitleView;
    this.emptyNewTabButton = emptyNewTabButton;
    this.emptySearchLabelView = emptySearchLabelView;
    this.emptyTitleView = emptyTitleView;
    this.emptyView = emptyView;
    this.incognitoModeEmptyGroup = incognitoModeEmptyGroup;
    this.recycler = recycler;
    this.searchModeEmptyGroup = searchModeEmptyGroup;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the layout root that bind requires, not
    // parent. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.tabs_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so once a break happens it holds the id that was not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order and the first absent one ends the block. If several
      // are missing, only the earliest in this order shows up in the exception.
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

      id = R.id.emptyDescView;
      AppCompatTextView emptyDescView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescView == null) {
        break missingId;
      }

      id = R.id.emptyIconView;
      GradientIconView emptyIconView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconView == null) {
        break missingId;
      }

      id = R.id.emptyIncognitoDescView;
      AppCompatTextView emptyIncognitoDescView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIncognitoDescView == null) {
        break missingId;
      }

      id = R.id.emptyIncognitoIconView;
      GradientIconView emptyIncognitoIconView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIncognitoIconView == null) {
        break missingId;
      }

      id = R.id.emptyIncognitoNewTabButton;
      MaterialButton emptyIncognitoNewTabButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyIncognitoNewTabButton == null) {
        break missingId;
      }

      id = R.id.emptyIncognitoTitleView;
      AppCompatTextView emptyIncognitoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyIncognitoTitleView == null) {
        break missingId;
      }

      id = R.id.emptyNewTabButton;
      MaterialButton emptyNewTabButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyNewTabButton == null) {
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

      id = R.id.incognitoModeEmptyGroup;
      Group incognitoModeEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (incognitoModeEmptyGroup == null) {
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
      // Looked up as a plain View because it is the root of an included layout. Its typed children
      // are bound in the next step, not here.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Wraps the included root in its own binding. Nothing here catches an exception from
      // ToolbarSearchBinding.bind, so any such exception leaves this method as is, with no message
      // from this class.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Placed at tabsLayout's alphabetical position. A root that is not a CoordinatorLayout
      // throws ClassCastException here, after tabLayout was found but before toolbar is checked.
      CoordinatorLayout tabsLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast once more for the rootView argument. By this point the cast for
      // tabsLayout has already succeeded, so this one cannot fail.
      return new TabsFragmentLayoutBinding((CoordinatorLayout) rootView, appBar, appBarDivider,
          defaultModeEmptyGroup, emptyDescView, emptyIconView, emptyIncognitoDescView,
          emptyIncognitoIconView, emptyIncognitoNewTabButton, emptyIncognitoTitleView,
          emptyNewTabButton, emptySearchLabelView, emptyTitleView, emptyView,
          incognitoModeEmptyGroup, recycler, searchModeEmptyGroup, binding_searchView, tabLayout,
          tabsLayout, toolbar);
    }
    // Example: if every earlier view exists but R.id.recycler does not, id stays at that value.
    // The exception text ends with the name in the form package:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
