/*
 * Binds the logcat_floating_view layout, a LinearLayout root containing two nested LinearLayouts,
 * a TextView, an ImageButton and an EditText, to typed fields. inflate builds the tree unattached,
 * adds it to the given parent when asked, and hands the root to bind. bind resolves five IDs in
 * order and throws on the first one that is missing.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class LogcatFloatingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentText;

  @NonNull
  public final ImageButton windowClose;

  @NonNull
  public final LinearLayout windowContent;

  @NonNull
  public final LinearLayout windowHeader;

  @NonNull
  public final TextView windowTitle;

  private LogcatFloatingViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentText, @NonNull ImageButton windowClose,
      @NonNull LinearLayout windowContent, @NonNull LinearLayout windowHeader,
      @NonNull TextView windowTitle) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.windowClose = windowClose;
    this.windowContent = windowContent;
    this.windowHeader = windowHeader;
    this.windowTitle = windowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogcatFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root comes back detached, ready for whatever container
    // the caller chooses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogcatFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logcat_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogcatFloatingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs use underscores, such as content_text, while the fields use camel case,
      // such as contentText; the error message reports the resource form.
      id = R.id.content_text;
      EditText contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.window_close;
      ImageButton windowClose = ViewBindings.findChildViewById(rootView, id);
      if (windowClose == null) {
        break missingId;
      }

      // windowContent and windowHeader are resolved as LinearLayouts; if a view with one of these
      // IDs has another class, the assignment throws ClassCastException.
      id = R.id.window_content;
      LinearLayout windowContent = ViewBindings.findChildViewById(rootView, id);
      if (windowContent == null) {
        break missingId;
      }

      id = R.id.window_header;
      LinearLayout windowHeader = ViewBindings.findChildViewById(rootView, id);
      if (windowHeader == null) {
        break missingId;
      }

      id = R.id.window_title;
      TextView windowTitle = ViewBindings.findChildViewById(rootView, id);
      if (windowTitle == null) {
        break missingId;
      }

      // Reached only when all five views exist; rootView must also be a LinearLayout, or the cast
      // throws.
      return new LogcatFloatingViewBinding((LinearLayout) rootView, contentText, windowClose,
          windowContent, windowHeader, windowTitle);
    }
    // For example, a missing close button gives "Missing required view with ID:
    // <package>:id/window_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
