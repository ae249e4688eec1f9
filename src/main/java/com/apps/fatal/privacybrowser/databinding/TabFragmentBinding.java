/*
 * Binds the tab screen layout. Its FrameLayout root holds a browser container, a circular progress
 * bar, a home screen scroll view, a SwipeRefreshLayout, a ScrollAwareRefreshLayout, and four
 * ViewStubs for the home container and the bad SSL, common and no-internet error views. inflate
 * creates the tree and hands it to bind, which resolves nine children by ID in a fixed order and
 * throws, naming the first one absent. The tenth reference, tabContainer, is the root itself. The
 * stubs are looked up while still in the hierarchy, so bind expects a tree whose stubs have not
 * yet been inflated.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.common.ScrollAwareRefreshLayout;

public final class TabFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the stub object itself. Once a ViewStub is inflated it removes itself from its parent,
   * so this field then points at a detached view, and a second inflate call on it throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub badSslViewStub;

  @NonNull
  public final ProgressBar browserCircleProgress;

  @NonNull
  public final FrameLayout browserContainer;

  @NonNull
  public final ViewStub commonErrorViewStub;

  @NonNull
  public final SwipeRefreshLayout errorView;

  @NonNull
  public final ViewStub homeContainerStub;

  @NonNull
  public final NestedScrollView homeTabScreen;

  @NonNull
  public final ViewStub noInternetErrorViewStub;

  @NonNull
  public final ScrollAwareRefreshLayout swipeRefresh;

  /**
   * Always the same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout tabContainer;

  private TabFragmentBinding(@NonNull FrameLayout rootView, @NonNull ViewStub badSslViewStub,
      @NonNull ProgressBar browserCircleProgress, @NonNull FrameLayout browserContainer,
      @NonNull ViewStub commonErrorViewStub, @NonNull SwipeRefreshLayout errorView,
      @NonNull ViewStub homeContainerStub, @NonNull NestedScrollView homeTabScreen,
      @NonNull ViewStub noInternetErrorViewStub, @NonNull ScrollAwareRefreshLayout swipeRefresh,
      @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.badSslViewStub = badSslViewStub;
    this.browserCircleProgress = browserCircleProgress;
    this.browserContainer = browserContainer;
    this.commonErrorViewStub = commonErrorViewStub;
    this.errorView = errorView;
    this.homeContainerStub = homeContainerStub;
    this.homeTabScreen = homeTabScreen;
    this.noInternetErrorViewStub = noInternetErrorViewStub;
    this.swipeRefresh = swipeRefresh;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added below only on request,
    // so parent must be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id names exactly the view that
      // was not found. For example, a tree missing only swipeRefresh passes eight lookups and
      // fails on the ninth.
      id = R.id.badSslViewStub;
      ViewStub badSslViewStub = ViewBindings.findChildViewById(rootView, id);
      if (badSslViewStub == null) {
        break missingId;
      }

      id = R.id.browserCircleProgress;
      ProgressBar browserCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (browserCircleProgress == null) {
        break missingId;
      }

      id = R.id.browserContainer;
      FrameLayout browserContainer = ViewBindings.findChildViewById(rootView, id);
      if (browserContainer == null) {
        break missingId;
      }

      id = R.id.commonErrorViewStub;
      ViewStub commonErrorViewStub = ViewBindings.findChildViewById(rootView, id);
      if (commonErrorViewStub == null) {
        break missingId;
      }

      id = R.id.errorView;
      SwipeRefreshLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.homeContainerStub;
      ViewStub homeContainerStub = ViewBindings.findChildViewById(rootView, id);
      if (homeContainerStub == null) {
        break missingId;
      }

      id = R.id.homeTabScreen;
      NestedScrollView homeTabScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeTabScreen == null) {
        break missingId;
      }

      id = R.id.noInternetErrorViewStub;
      ViewStub noInternetErrorViewStub = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorViewStub == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      ScrollAwareRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because findChildViewById looks only
      // among descendants of rootView. The cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout tabContainer = (FrameLayout) rootView;

      return new TabFragmentBinding((FrameLayout) rootView, badSslViewStub, browserCircleProgress,
          browserContainer, commonErrorViewStub, errorView, homeContainerStub, homeTabScreen,
          noInternetErrorViewStub, swipeRefresh, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
