/*
 * Binds the search settings screen, settings_search_system_layout, to typed fields for the app bar
 * and toolbar, a scroll container, a LinearLayout content container and two separate
 * RecyclerViews, defaultSearchEngineRecycler and incognitoSearchEngineRecycler. The inflate
 * overloads create the tree and delegate to bind. bind either returns a binding with every field
 * non-null or throws an exception naming the missing id.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsSearchSystemLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * The two recyclers are distinct views found by separate ids, so each needs its own adapter and
   * layout manager from the caller; this class sets neither.
   */
  @NonNull
  public final RecyclerView defaultSearchEngineRecycler;

  @NonNull
  public final RecyclerView incognitoSearchEngineRecycler;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private SettingsSearchSystemLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout contentContainer,
      @NonNull RecyclerView defaultSearchEngineRecycler,
      @NonNull RecyclerView incognitoSearchEngineRecycler,
      @NonNull NestedScrollView scrollContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.defaultSearchEngineRecycler = defaultSearchEngineRecycler;
    this.incognitoSearchEngineRecycler = incognitoSearchEngineRecycler;
    this.scrollContainer = scrollContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSearchSystemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached, leaving it without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSearchSystemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent; the root
    // is added to parent below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_search_system_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSearchSystemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in declaration order. If incognitoSearchEngineRecycler and toolbar were both
    // absent, the break happens at incognitoSearchEngineRecycler, so only that id appears in the
    // exception.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.defaultSearchEngineRecycler;
      RecyclerView defaultSearchEngineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (defaultSearchEngineRecycler == null) {
        break missingId;
      }

      id = R.id.incognitoSearchEngineRecycler;
      RecyclerView incognitoSearchEngineRecycler = ViewBindings.findChildViewById(rootView, id);
      if (incognitoSearchEngineRecycler == null) {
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

      // Reached only after all six lookups succeed; the CoordinatorLayout cast throws
      // ClassCastException if the layout's root is another type.
      return new SettingsSearchSystemLayoutBinding((CoordinatorLayout) rootView, appBar,
          contentContainer, defaultSearchEngineRecycler, incognitoSearchEngineRecycler,
          scrollContainer, toolbar);
    }
    // Turns the numeric id left by the failing lookup into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
