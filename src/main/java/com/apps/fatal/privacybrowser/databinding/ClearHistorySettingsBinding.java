/*
 * Gives typed, non-null access to the clear_history_settings tree: its NestedScrollView root and
 * five views found by id beneath it. inflate always goes through bind, which checks every view in
 * turn. It either returns a complete binding or throws with the name of the first id it could not
 * find. The fields are final and tied to the tree that was bound.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of clear_history_settings: the time range dropdown and the list of data kinds to clear.
 */
public final class ClearHistorySettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), which is typed as NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final MaterialTextView rangeHeader;

  @NonNull
  public final TextInputLayout rangeMenu;

  @NonNull
  public final MaterialAutoCompleteTextView rangeMenuView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Only bind calls this, and only once all five views are found.
   */
  private ClearHistorySettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout innerContainer, @NonNull MaterialTextView rangeHeader,
      @NonNull TextInputLayout rangeMenu, @NonNull MaterialAutoCompleteTextView rangeMenuView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.innerContainer = innerContainer;
    this.rangeHeader = rangeHeader;
    this.rangeMenu = rangeMenu;
    this.rangeMenuView = rangeMenuView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearHistorySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and unattached, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearHistorySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done here, so bind gets the layout root.
    View root = inflater.inflate(R.layout.clear_history_settings, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise the parent only lends
    // layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearHistorySettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break jumps past the return to the throw after the block. Because id is set before each
    // lookup, it names the view that failed; for example, rangeMenu is reported rather than
    // recycler when both are absent.
    missingId: {
      id = R.id.innerContainer;
      LinearLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.rangeHeader;
      MaterialTextView rangeHeader = ViewBindings.findChildViewById(rootView, id);
      if (rangeHeader == null) {
        break missingId;
      }

      id = R.id.rangeMenu;
      TextInputLayout rangeMenu = ViewBindings.findChildViewById(rootView, id);
      if (rangeMenu == null) {
        break missingId;
      }

      id = R.id.rangeMenuView;
      MaterialAutoCompleteTextView rangeMenuView = ViewBindings.findChildViewById(rootView, id);
      if (rangeMenuView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView, or this cast throws ClassCastException.
      return new ClearHistorySettingsBinding((NestedScrollView) rootView, innerContainer,
          rangeHeader, rangeMenu, rangeMenuView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName rather than the raw int, so a
    // missing view can be traced in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
