/*
 * Binds notification_content_vpn_status_large, a LinearLayout root holding an image, a button and
 * two text views, to typed fields. bind resolves the four children in field order and throws on
 * the first missing one. The root field is taken from the root view itself, so it and getRoot
 * return one object.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class NotificationContentVpnStatusLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView flagView;

  @NonNull
  public final Button openAppButton;

  /**
   * Set by casting rootView, not by id lookup, because findChildViewById never matches the root;
   * it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private NotificationContentVpnStatusLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flagView, @NonNull Button openAppButton, @NonNull LinearLayout root,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.flagView = flagView;
    this.openAppButton = openAppButton;
    this.root = root;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationContentVpnStatusLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationContentVpnStatusLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_content_vpn_status_large, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException, so attaching
    // requires the parent argument.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContentVpnStatusLargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.flagView;
      ImageView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.openAppButton;
      Button openAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openAppButton == null) {
        break missingId;
      }

      // This cast sits between lookups, so a ViewGroup root of another type passes the flagView
      // and openAppButton checks and throws ClassCastException here, before subtitleView is
      // checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The same cast is repeated, so the rootView and root arguments are one LinearLayout.
      return new NotificationContentVpnStatusLargeBinding((LinearLayout) rootView, flagView,
          openAppButton, root, subtitleView, titleView);
    }
    // id names the first absent child; for example, it is titleView only when flagView,
    // openAppButton and subtitleView were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
