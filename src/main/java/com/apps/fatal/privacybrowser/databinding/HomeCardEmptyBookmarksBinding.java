/*
 * Binds home_card_empty_bookmarks, a layout whose root is itself a HomeCardEmptyView. No child
 * views are looked up. Inflate builds the layout and bind only checks for null and casts, so the
 * binding exposes nothing but its root.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.apps.fatal.privacybrowser.R;
import com.apps.fatal.privacybrowser.ui.widgets.home.HomeCardEmptyView;

public final class HomeCardEmptyBookmarksBinding implements ViewBinding {
  @NonNull
  private final HomeCardEmptyView rootView;

  private HomeCardEmptyBookmarksBinding(@NonNull HomeCardEmptyView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeCardEmptyView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardEmptyBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardEmptyBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the HomeCardEmptyView root rather than the
    // parent; attaching happens afterwards.
    View root = inflater.inflate(R.layout.home_card_empty_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardEmptyBookmarksBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit null check is the only missing-view error bind
    // can raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HomeCardEmptyView throws ClassCastException here.
    return new HomeCardEmptyBookmarksBinding((HomeCardEmptyView) rootView);
  }
}
