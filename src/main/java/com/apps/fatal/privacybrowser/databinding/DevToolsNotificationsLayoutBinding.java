/*
 * Binds the views of the dev_tools_notifications_layout resource to typed final fields, so callers
 * reach the app bar, container, toolbar and VPN-connected button without their own id lookups.
 * Both inflate overloads end in bind. bind looks up every required child by id and either builds
 * the object or throws, naming the first id it could not find. bind can also be called directly on
 * a view that was inflated elsewhere.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class DevToolsNotificationsLayoutBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to CoordinatorLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatButton vpnConnectedButton;

  private DevToolsNotificationsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout container,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatButton vpnConnectedButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.toolbar = toolbar;
    this.vpnConnectedButton = vpnConnectedButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevToolsNotificationsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevToolsNotificationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent supply layout parameters without attaching the
    // view; attachment is done by hand next. With attachToParent true and a null parent,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dev_tools_notifications_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevToolsNotificationsLayoutBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup breaks out of the labelled block, the code
    // after the block knows which view was missing.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vpnConnectedButton;
      AppCompatButton vpnConnectedButton = ViewBindings.findChildViewById(rootView, id);
      if (vpnConnectedButton == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root cast happens last, after every lookup
      // has passed.
      return new DevToolsNotificationsLayoutBinding((CoordinatorLayout) rootView, appBar, container,
          toolbar, vpnConnectedButton);
    }
    // If appBar is found but container is not, id still equals R.id.container here, and the
    // message ends with that id's full resource name in package:id/container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
