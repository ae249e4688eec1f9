/*
 * Holds typed references to the bottom navigation bar's views: a LinearLayoutCompat root with five
 * FrameLayout tabs (more, next page, previous page, share, tabs), each paired with an
 * AppCompatImageView icon. Both inflate methods inflate the bottom_nav_layout resource and hand
 * its root to bind. bind looks up all ten children by id and builds the immutable holder. If any
 * child is missing, bind throws instead of returning a partial binding.
 */
package com.apps.fatal.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.R;

public final class BottomNavLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot, which narrows the ViewBinding
   * return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final FrameLayout moreTab;

  @NonNull
  public final AppCompatImageView nextPageIcon;

  @NonNull
  public final FrameLayout nextPageTab;

  @NonNull
  public final AppCompatImageView prevPageIcon;

  @NonNull
  public final FrameLayout prevPageTab;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final FrameLayout shareTab;

  @NonNull
  public final AppCompatImageView tabsIcon;

  @NonNull
  public final FrameLayout tabsTab;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field stays non-null for
   * the binding's whole life.
   */
  private BottomNavLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView moreIcon, @NonNull FrameLayout moreTab,
      @NonNull AppCompatImageView nextPageIcon, @NonNull FrameLayout nextPageTab,
      @NonNull AppCompatImageView prevPageIcon, @NonNull FrameLayout prevPageTab,
      @NonNull AppCompatImageView shareIcon, @NonNull FrameLayout shareTab,
      @NonNull AppCompatImageView tabsIcon, @NonNull FrameLayout tabsTab) {
    this.rootView = rootView;
    this.moreIcon = moreIcon;
    this.moreTab = moreTab;
    this.nextPageIcon = nextPageIcon;
    this.nextPageTab = nextPageTab;
    this.prevPageIcon = prevPageIcon;
    this.prevPageTab = prevPageTab;
    this.shareIcon = shareIcon;
    this.shareTab = shareTab;
    this.tabsIcon = tabsIcon;
    this.tabsTab = tabsTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build matching LayoutParams for the root, but
    // attach is always false here. Attaching is left to the addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each lookup sets id first and leaves the labeled block on the first null. When several views
    // are missing, the one reported is the earliest in this order: if both shareIcon and tabsTab
    // are absent, the error names shareIcon.
    missingId: {
      id = R.id.moreIcon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreTab;
      FrameLayout moreTab = ViewBindings.findChildViewById(rootView, id);
      if (moreTab == null) {
        break missingId;
      }

      id = R.id.nextPageIcon;
      AppCompatImageView nextPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextPageIcon == null) {
        break missingId;
      }

      id = R.id.nextPageTab;
      FrameLayout nextPageTab = ViewBindings.findChildViewById(rootView, id);
      if (nextPageTab == null) {
        break missingId;
      }

      id = R.id.prevPageIcon;
      AppCompatImageView prevPageIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevPageIcon == null) {
        break missingId;
      }

      id = R.id.prevPageTab;
      FrameLayout prevPageTab = ViewBindings.findChildViewById(rootView, id);
      if (prevPageTab == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareTab;
      FrameLayout shareTab = ViewBindings.findChildViewById(rootView, id);
      if (shareTab == null) {
        break missingId;
      }

      id = R.id.tabsIcon;
      AppCompatImageView tabsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabsIcon == null) {
        break missingId;
      }

      id = R.id.tabsTab;
      FrameLayout tabsTab = ViewBindings.findChildViewById(rootView, id);
      if (tabsTab == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayoutCompat.
      return new BottomNavLayoutBinding((LinearLayoutCompat) rootView, moreIcon, moreTab,
          nextPageIcon, nextPageTab, prevPageIcon, prevPageTab, shareIcon, shareTab, tabsIcon,
          tabsTab);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
