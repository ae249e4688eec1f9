/*
 * Gives typed access to the settings_language_layout screen: an app bar with toolbar and
 * appBarDivider, a recycler, the emptyView container with emptySearchLabelView, and searchView,
 * which is itself an included layout. inflate creates the tree and passes it to bind. bind finds
 * each child by id in a fixed order and wraps searchView in its own ToolbarSearchBinding. If a
 * child is missing, bind throws an exception naming the first id it cannot find.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class SettingsLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed only as View, so any View subclass at this id is accepted without a cast.
   */
  @NonNull
  public final View appBarDivider;

  @NonNull
  public final AppCompatTextView emptySearchLabelView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds a nested binding rather than a View, so the included layout's own children are reached
   * through searchView's fields.
   */
  @NonNull
  public final ToolbarSearchBinding searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  private SettingsLanguageLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View appBarDivider,
      @NonNull AppCompatTextView emptySearchLabelView, @NonNull ConstraintLayout emptyView,
      @NonNull RecyclerView recycler, @NonNull ToolbarSearchBinding searchView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarDivider = appBarDivider;
    this.emptySearchLabelView = emptySearchLabelView;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is true, addView below adds the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLanguageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appBarDivider;
      View appBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appBarDivider == null) {
        break missingId;
      }

      id = R.id.emptySearchLabelView;
      AppCompatTextView emptySearchLabelView = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchLabelView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Looked up as a plain View because only the include's root is needed here;
      // ToolbarSearchBinding.bind then works from that root.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Runs before the toolbar check, so an exception thrown inside ToolbarSearchBinding.bind
      // propagates unchanged and bypasses the missing-id message below.
      ToolbarSearchBinding binding_searchView = ToolbarSearchBinding.bind(searchView);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; with any other root type it throws
      // ClassCastException after all lookups succeed.
      return new SettingsLanguageLayoutBinding((CoordinatorLayout) rootView, appBar, appBarDivider,
          emptySearchLabelView, emptyView, recycler, binding_searchView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
