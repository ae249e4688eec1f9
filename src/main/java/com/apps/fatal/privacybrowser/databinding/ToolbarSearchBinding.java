/*
 * Binds the toolbar_search layout: a ConstraintLayout root holding a clear button, an edit text
 * and a divider view. bind looks these three children up in a fixed order and stops at the first
 * one missing, whose resource name goes into the thrown exception. The container field is the root
 * itself, so container and getRoot() return the same object.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class ToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final View searchStartDivider;

  private ToolbarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearBtn, @NonNull ConstraintLayout container,
      @NonNull AppCompatEditText input, @NonNull View searchStartDivider) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.container = container;
    this.input = input;
    this.searchStartDivider = searchStartDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the view is added to parent by hand, so attachToParent
    // true with a null parent cannot work.
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run clearBtn, input, searchStartDivider; if both clearBtn and input were absent,
      // the error would name clearBtn only.
      id = R.id.clearBtn;
      AppCompatImageButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, never rootView itself, so the container is
      // taken from the root by cast; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.searchStartDivider;
      View searchStartDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchStartDivider == null) {
        break missingId;
      }

      // The same root object fills both rootView and container.
      return new ToolbarSearchBinding((ConstraintLayout) rootView, clearBtn, container, input,
          searchStartDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
