/*
 * Binds notification_content_vpn_status_small, a RelativeLayout root with an image view and a text
 * view. bind finds the two children by id, takes the root field directly from rootView, and passes
 * that one view to the constructor twice, as rootView and as root.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class NotificationContentVpnStatusSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flagView;

  /**
   * Same object that getRoot returns; the id lookup cannot match the root, so bind fills it by
   * cast.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView titleView;

  private NotificationContentVpnStatusSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView flagView, @NonNull RelativeLayout root, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.flagView = flagView;
    this.root = root;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationContentVpnStatusSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationContentVpnStatusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_content_vpn_status_small, parent, false);
    // Attaching requires a non-null parent; the one-argument overload never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContentVpnStatusSmallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.flagView;
      ImageView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      // A root of another ViewGroup type gets past the flagView check and fails here with
      // ClassCastException, not with the missing-id message.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new NotificationContentVpnStatusSmallBinding((RelativeLayout) rootView, flagView, root,
          titleView);
    }
    // id is flagView or titleView, whichever lookup returned null first; getResourceName turns it
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
