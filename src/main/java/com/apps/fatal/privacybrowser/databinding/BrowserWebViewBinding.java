/*
 * Binds R.layout.browser_web_view, whose root is itself a BrowserWebView, so the binding holds
 * only that root and returns it through getRoot. inflate inflates the layout and passes the root
 * to bind, which does no child lookups.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.apps.fatal.common_ui.browser_view.BrowserWebView;
import com.apps.fatal.privacybrowser.R;

public final class BrowserWebViewBinding implements ViewBinding {
  @NonNull
  private final BrowserWebView rootView;

  private BrowserWebViewBinding(@NonNull BrowserWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BrowserWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only shapes LayoutParams here, and a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.browser_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserWebViewBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView; a non-null root of
    // another type fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BrowserWebViewBinding((BrowserWebView) rootView);
  }
}
