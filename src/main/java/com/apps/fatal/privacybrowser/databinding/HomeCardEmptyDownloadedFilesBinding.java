/*
 * Binds home_card_empty_downloaded_files, whose root is a HomeCardEmptyView with no children bound
 * by id. Inflate builds the layout and passes its root to bind. Bind rejects null, casts the view
 * and wraps it, so getRoot is the only way to reach the layout.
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

public final class HomeCardEmptyDownloadedFilesBinding implements ViewBinding {
  @NonNull
  private final HomeCardEmptyView rootView;

  private HomeCardEmptyDownloadedFilesBinding(@NonNull HomeCardEmptyView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeCardEmptyView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardEmptyDownloadedFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardEmptyDownloadedFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card view itself; the parent, if any, is
    // used only to build LayoutParams here.
    View root = inflater.inflate(R.layout.home_card_empty_downloaded_files, parent, false);
    // Attaching is done by hand, which requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardEmptyDownloadedFilesBinding bind(@NonNull View rootView) {
    // Guards the one precondition bind has, since there are no child ids to look up and report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the layout's root is changed to a different view
    // type.
    return new HomeCardEmptyDownloadedFilesBinding((HomeCardEmptyView) rootView);
  }
}
