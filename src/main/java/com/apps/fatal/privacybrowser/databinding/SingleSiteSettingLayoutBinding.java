/*
 * Gives typed access to the views of the single_site_setting_layout resource so callers can use
 * fields instead of repeated ID lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds each of nineteen required child views by ID and
 * hands them, with the root, to the private constructor. bind can also be called directly on a
 * root that was inflated elsewhere. The binding only holds final references, so callers set text,
 * adapters and listeners on the public fields themselves.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; the
 * constructor is private, so instances come only from bind.
 */
public final class SingleSiteSettingLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to CoordinatorLayout, so this is
   * that same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatButton clearBtn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View headerBg;

  @NonNull
  public final Space headerBottomSpace;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ShapeableImageView headerIconView;

  @NonNull
  public final MaterialTextView headerSizeLabelView;

  @NonNull
  public final MaterialTextView headerSizeView;

  @NonNull
  public final MaterialTextView headerTitleView;

  /**
   * A ConstraintLayout Group; setting its visibility also sets the visibility of every view it
   * references in the layout file, so those views can be shown or hidden as one unit.
   */
  @NonNull
  public final Group permissionsGroup;

  @NonNull
  public final RecyclerView permissionsRecycler;

  @NonNull
  public final MaterialTextView permissionsTitleView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Stores views that bind has already resolved; it does no lookup or null check itself, so the
   * non-null fields rely on bind having checked each argument.
   */
  private SingleSiteSettingLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Space bottomSpace, @NonNull AppCompatButton clearBtn,
      @NonNull ConstraintLayout contentContainer, @NonNull Guideline endGuideline,
      @NonNull View headerBg, @NonNull Space headerBottomSpace, @NonNull View headerDivider,
      @NonNull ShapeableImageView headerIconView, @NonNull MaterialTextView headerSizeLabelView,
      @NonNull MaterialTextView headerSizeView, @NonNull MaterialTextView headerTitleView,
      @NonNull Group permissionsGroup, @NonNull RecyclerView permissionsRecycler,
      @NonNull MaterialTextView permissionsTitleView, @NonNull NestedScrollView scrollContainer,
      @NonNull Guideline startGuideline, @NonNull MaterialToolbar toolbar,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomSpace = bottomSpace;
    this.clearBtn = clearBtn;
    this.contentContainer = contentContainer;
    this.endGuideline = endGuideline;
    this.headerBg = headerBg;
    this.headerBottomSpace = headerBottomSpace;
    this.headerDivider = headerDivider;
    this.headerIconView = headerIconView;
    this.headerSizeLabelView = headerSizeLabelView;
    this.headerSizeView = headerSizeView;
    this.headerTitleView = headerTitleView;
    this.permissionsGroup = permissionsGroup;
    this.permissionsRecycler = permissionsRecycler;
    this.permissionsTitleView = permissionsTitleView;
    this.scrollContainer = scrollContainer;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns the root that bind received, which is the view to show, for example through
   * setContentView or as the result of a fragment's onCreateView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater drops the layout params of the root XML element and
   * the root is attached nowhere.
   */
  @NonNull
  public static SingleSiteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSiteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams for the root from its XML
    // attributes; attachment is always false here and is done separately below.
    View root = inflater.inflate(R.layout.single_site_setting_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child in a fixed order and fails on the first one that is missing; it
   * works on any root whose descendants carry these IDs, not only one inflated by this class.
   */
  @NonNull
  public static SingleSiteSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A labeled block: every break skips the return and reaches the error path with id still
    // holding the ID that failed. For example, if headerBg is absent, the five lookups before it
    // succeed, id holds R.id.headerBg, and the exception names that resource.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      AppCompatButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headerBg;
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.headerBottomSpace;
      Space headerBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomSpace == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.headerIconView;
      ShapeableImageView headerIconView = ViewBindings.findChildViewById(rootView, id);
      if (headerIconView == null) {
        break missingId;
      }

      id = R.id.headerSizeLabelView;
      MaterialTextView headerSizeLabelView = ViewBindings.findChildViewById(rootView, id);
      if (headerSizeLabelView == null) {
        break missingId;
      }

      id = R.id.headerSizeView;
      MaterialTextView headerSizeView = ViewBindings.findChildViewById(rootView, id);
      if (headerSizeView == null) {
        break missingId;
      }

      id = R.id.headerTitleView;
      MaterialTextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      id = R.id.permissionsGroup;
      Group permissionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (permissionsGroup == null) {
        break missingId;
      }

      id = R.id.permissionsRecycler;
      RecyclerView permissionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (permissionsRecycler == null) {
        break missingId;
      }

      id = R.id.permissionsTitleView;
      MaterialTextView permissionsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitleView == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The cast requires the root itself to be a CoordinatorLayout; any other type throws
      // ClassCastException even when all nineteen children were found.
      return new SingleSiteSettingLayoutBinding((CoordinatorLayout) rootView, appBar, bottomSpace,
          clearBtn, contentContainer, endGuideline, headerBg, headerBottomSpace, headerDivider,
          headerIconView, headerSizeLabelView, headerSizeView, headerTitleView, permissionsGroup,
          permissionsRecycler, permissionsTitleView, scrollContainer, startGuideline, toolbar,
          topGuideline);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a null result, so a caller never gets a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
