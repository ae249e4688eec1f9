/*
 * Binds dev_tools_ui_kit_layout to typed fields: an app bar, a toolbar, a tab layout, a frame
 * container, two linear containers and a TextInputView message input. inflate builds the view tree
 * and hands its root to bind. bind resolves the seven required children in a fixed order and
 * returns a binding only when all of them are present. Otherwise it throws with the resource name
 * of the first missing id.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.common_ui.view.widgets.TextInputView;
import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class DevToolsUiKitLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it comes from casting the view passed to bind, so that view must itself
   * be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * Widget from the common UI module. The lookup matches only the id, and the generic result is
   * cast to TextInputView at assignment, so a different view type under this id fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextInputView messageInput;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout textInputContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private DevToolsUiKitLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout buttonContainer,
      @NonNull FrameLayout container, @NonNull TextInputView messageInput,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout textInputContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.messageInput = messageInput;
    this.tabLayout = tabLayout;
    this.textInputContainer = textInputContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevToolsUiKitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevToolsUiKitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout parameters. A true attachToParent
    // with a null parent makes the next step throw a NullPointerException.
    View root = inflater.inflate(R.layout.dev_tools_ui_kit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevToolsUiKitLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, appBar first and toolbar last. When several views are missing,
    // only the first in that order is named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputView messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textInputContainer;
      LinearLayout textInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (textInputContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a missing child is reported
      // before a wrong root type would be.
      return new DevToolsUiKitLayoutBinding((CoordinatorLayout) rootView, appBar, buttonContainer,
          container, messageInput, tabLayout, textInputContainer, toolbar);
    }
    // id holds the last id tried. For a missing tabLayout, the message ends with the resource name
    // for R.id.tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
