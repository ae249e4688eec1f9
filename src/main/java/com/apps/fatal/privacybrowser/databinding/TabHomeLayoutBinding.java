/*
 * Gives typed access to the views of the home-tab layout that it looks up by id, so callers avoid
 * repeated lookups. The inflate overloads inflate R.layout.tab_home_layout without attaching it,
 * add it to the parent only when asked, and then pass the root to bind. bind looks up each
 * required id under that root in a fixed order. If every lookup succeeds, it builds the binding
 * through the private constructor; otherwise it throws, naming the first id it could not find.
 * Each field is final and set once, so an existing binding always holds a non-null reference for
 * every field.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The public fields are final but the views they point to are live and mutable, so callers change
 * the UI through them, normally on the main thread.
 */
public final class TabHomeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bookmarksAllBtn;

  @NonNull
  public final ConstraintLayout bookmarksContainer;

  /**
   * Points at the stub itself. A ViewStub that has been inflated removes itself from its parent
   * and puts the inflated content in its place, so this reference does not lead to that content.
   */
  @NonNull
  public final ViewStub bookmarksEmptyViewStub;

  @NonNull
  public final RecyclerView bookmarksListView;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references, so
   * changing this one view shows or hides the whole referenced set together.
   */
  @NonNull
  public final Group bookmarksNotEmptyGroup;

  @NonNull
  public final AppCompatTextView bookmarksTitleView;

  @NonNull
  public final AppCompatButton downloadedFilesAllBtn;

  @NonNull
  public final ConstraintLayout downloadedFilesContainer;

  @NonNull
  public final ViewStub downloadedFilesEmptyViewStub;

  @NonNull
  public final RecyclerView downloadedFilesListView;

  @NonNull
  public final Group downloadedFilesNotEmptyGroup;

  @NonNull
  public final AppCompatTextView downloadedFilesTitleView;

  @NonNull
  public final LinearLayoutCompat incognitoContainer;

  @NonNull
  public final AppCompatImageButton settingsBtn;

  @NonNull
  public final View statSizeBg;

  /**
   * Each field ending in 2 maps to a resource id ending in _2, for example R.id.statSizeBg_2 to
   * statSizeBg2. Both copies are bound and updated independently.
   */
  @NonNull
  public final View statSizeBg2;

  @NonNull
  public final AppCompatTextView statSizeDesc;

  @NonNull
  public final AppCompatTextView statSizeDesc2;

  @NonNull
  public final AppCompatTextView statSizeValueView;

  @NonNull
  public final AppCompatTextView statSizeValueView2;

  @NonNull
  public final View statTimeBg;

  @NonNull
  public final View statTimeBg2;

  @NonNull
  public final AppCompatTextView statTimeDesc;

  @NonNull
  public final AppCompatTextView statTimeDesc2;

  @NonNull
  public final AppCompatTextView statTimeValueView;

  @NonNull
  public final AppCompatTextView statTimeValueView2;

  @NonNull
  public final View statTrackersBg;

  @NonNull
  public final View statTrackersBg2;

  @NonNull
  public final AppCompatTextView statTrackersDesc;

  @NonNull
  public final AppCompatTextView statTrackersDesc2;

  @NonNull
  public final AppCompatTextView statTrackersValueView;

  @NonNull
  public final AppCompatTextView statTrackersValueView2;

  @NonNull
  public final ConstraintLayout statisticContainer;

  @NonNull
  public final ConstraintLayout statisticContainer2;

  @NonNull
  public final AppCompatImageButton statisticMoreBtn;

  @NonNull
  public final AppCompatImageButton statisticMoreBtn2;

  @NonNull
  public final AppCompatTextView statisticTitleView;

  @NonNull
  public final AppCompatTextView statisticTitleView2;

  /**
   * A Guideline is a zero-size layout anchor that other views constrain against. It does not draw
   * anything itself.
   */
  @NonNull
  public final Guideline statisticsHCenterGuideline;

  @NonNull
  public final View topSectionBg;

  @NonNull
  public final Group topSectionBgGroup;

  /**
   * Typed as plain View rather than Guideline, so any view type carrying this id satisfies the
   * lookup in bind.
   */
  @NonNull
  public final View topSectionBottomGuideline;

  @NonNull
  public final FrameLayout vpnContainer;

  @NonNull
  public final ViewStub vpnViewStub;

  /**
   * Only bind calls this, after every lookup has succeeded. The constructor does not check for
   * null, so the non-null guarantee on each field depends on bind.
   */
  private TabHomeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bookmarksAllBtn, @NonNull ConstraintLayout bookmarksContainer,
      @NonNull ViewStub bookmarksEmptyViewStub, @NonNull RecyclerView bookmarksListView,
      @NonNull Group bookmarksNotEmptyGroup, @NonNull AppCompatTextView bookmarksTitleView,
      @NonNull AppCompatButton downloadedFilesAllBtn,
      @NonNull ConstraintLayout downloadedFilesContainer,
      @NonNull ViewStub downloadedFilesEmptyViewStub, @NonNull RecyclerView downloadedFilesListView,
      @NonNull Group downloadedFilesNotEmptyGroup,
      @NonNull AppCompatTextView downloadedFilesTitleView,
      @NonNull LinearLayoutCompat incognitoContainer, @NonNull AppCompatImageButton settingsBtn,
      @NonNull View statSizeBg, @NonNull View statSizeBg2, @NonNull AppCompatTextView statSizeDesc,
      @NonNull AppCompatTextView statSizeDesc2, @NonNull AppCompatTextView statSizeValueView,
      @NonNull AppCompatTextView statSizeValueView2, @NonNull View statTimeBg,
      @NonNull View statTimeBg2, @NonNull AppCompatTextView statTimeDesc,
      @NonNull AppCompatTextView statTimeDesc2, @NonNull AppCompatTextView statTimeValueView,
      @NonNull AppCompatTextView statTimeValueView2, @NonNull View statTrackersBg,
      @NonNull View statTrackersBg2, @NonNull AppCompatTextView statTrackersDesc,
      @NonNull AppCompatTextView statTrackersDesc2, @NonNull AppCompatTextView statTrackersValueView,
      @NonNull AppCompatTextView statTrackersValueView2,
      @NonNull ConstraintLayout statisticContainer,
      @NonNull ConstraintLayout statisticContainer2, @NonNull AppCompatImageButton statisticMoreBtn,
      @NonNull AppCompatImageButton statisticMoreBtn2,
      @NonNull AppCompatTextView statisticTitleView,
      @NonNull AppCompatTextView statisticTitleView2,
      @NonNull Guideline statisticsHCenterGuideline, @NonNull View topSectionBg,
      @NonNull Group topSectionBgGroup, @NonNull View topSectionBottomGuideline,
      @NonNull FrameLayout vpnContainer, @NonNull ViewStub vpnViewStub) {
    // Each argument is stored unchanged. Argument order must match the call in bind exactly,
    // because many parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.bookmarksAllBtn = bookmarksAllBtn;
    this.bookmarksContainer = bookmarksContainer;
    this.bookmarksEmptyViewStub = bookmarksEmptyViewStub;
    this.bookmarksListView = bookmarksListView;
    this.bookmarksNotEmptyGroup = bookmarksNotEmptyGroup;
    this.bookmarksTitleView = bookmarksTitleView;
    this.downloadedFilesAllBtn = downloadedFilesAllBtn;
    this.downloadedFilesContainer = downloadedFilesContainer;
    this.downloadedFilesEmptyViewStub = downloadedFilesEmptyViewStub;
    this.downloadedFilesListView = downloadedFilesListView;
    this.downloadedFilesNotEmptyGroup = downloadedFilesNotEmptyGroup;
    this.downloadedFilesTitleView = downloadedFilesTitleView;
    this.incognitoContainer = incognitoContainer;
    this.settingsBtn = settingsBtn;
    this.statSizeBg = statSizeBg;
    this.statSizeBg2 = statSizeBg2;
    this.statSizeDesc = statSizeDesc;
    this.statSizeDesc2 = statSizeDesc2;
    this.statSizeValueView = statSizeValueView;
    this.statSizeValueView2 = statSizeValueView2;
    this.statTimeBg = statTimeBg;
    this.statTimeBg2 = statTimeBg2;
    this.statTimeDesc = statTimeDesc;
    this.statTimeDesc2 = statTimeDesc2;
    this.statTimeValueView = statTimeValueView;
    this.statTimeValueView2 = statTimeValueView2;
    this.statTrackersBg = statTrackersBg;
    this.statTrackersBg2 = statTrackersBg2;
    this.statTrackersDesc = statTrackersDesc;
    this.statTrackersDesc2 = statTrackersDesc2;
    this.statTrackersValueView = statTrackersValueView;
    this.statTrackersValueView2 = statTrackersValueView2;
    this.statisticContainer = statisticContainer;
    this.statisticContainer2 = statisticContainer2;
    this.statisticMoreBtn = statisticMoreBtn;
    this.statisticMoreBtn2 = statisticMoreBtn2;
    this.statisticTitleView = statisticTitleView;
    this.statisticTitleView2 = statisticTitleView2;
    this.statisticsHCenterGuideline = statisticsHCenterGuideline;
    this.topSectionBg = topSectionBg;
    this.topSectionBgGroup = topSectionBgGroup;
    this.topSectionBottomGuideline = topSectionBottomGuideline;
    this.vpnContainer = vpnContainer;
    this.vpnViewStub = vpnViewStub;
  }

  /**
   * Returns the same root object bind received, which is the view inflate produced or the one a
   * caller passed to bind directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. With no parent, the inflater does not build layout
   * params from the root's layout attributes, so the caller must supply them when adding the view
   * somewhere.
   */
  @NonNull
  public static TabHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still given to the inflater even when attachToParent is false, so the root gets
   * layout params that fit this parent type. If attachToParent is true, parent must not be null;
   * otherwise parent.addView throws a NullPointerException.
   */
  @NonNull
  public static TabHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately makes the inflater return the layout root
    // itself rather than the parent. bind needs the layout root, because it casts it to
    // ConstraintLayout and searches beneath it.
    View root = inflater.inflate(R.layout.tab_home_layout, parent, false);
    if (attachToParent) {
      // addView appends the root after any existing children of the parent, using the layout
      // params generated during inflation.
      parent.addView(root);
    }
    // The same lookup path is used whether or not the root was attached, so both inflate overloads
    // fail the same way if an id is missing.
    return bind(root);
  }

  /**
   * Throws NullPointerException instead of returning null when a required view is absent. Passing
   * a view inflated from a different layout will therefore fail at the first id it lacks.
   */
  @NonNull
  public static TabHomeLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure code after the block can still read the id
    // of the lookup that failed.
    int id;
    // Each failed lookup does break missingId, which skips the return and falls through to the
    // throw. Lookups run in a fixed order and stop at the first failure, so later ids are never
    // checked and only one missing id is reported.
    missingId: {
      id = R.id.bookmarksAllBtn;
      // The result type is inferred from the variable, and the cast happens at this assignment. A
      // view with this id but a different class therefore raises ClassCastException here instead
      // of being treated as missing.
      AppCompatButton bookmarksAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksAllBtn == null) {
        break missingId;
      }

      id = R.id.bookmarksContainer;
      ConstraintLayout bookmarksContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksContainer == null) {
        break missingId;
      }

      // This lookup succeeds only while a ViewStub with this id is still in the hierarchy. Binding
      // after the stub has been inflated would not find it.
      id = R.id.bookmarksEmptyViewStub;
      ViewStub bookmarksEmptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksEmptyViewStub == null) {
        break missingId;
      }

      id = R.id.bookmarksListView;
      RecyclerView bookmarksListView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksListView == null) {
        break missingId;
      }

      id = R.id.bookmarksNotEmptyGroup;
      Group bookmarksNotEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksNotEmptyGroup == null) {
        break missingId;
      }

      id = R.id.bookmarksTitleView;
      AppCompatTextView bookmarksTitleView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksTitleView == null) {
        break missingId;
      }

      id = R.id.downloadedFilesAllBtn;
      AppCompatButton downloadedFilesAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesAllBtn == null) {
        break missingId;
      }

      id = R.id.downloadedFilesContainer;
      ConstraintLayout downloadedFilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesContainer == null) {
        break missingId;
      }

      id = R.id.downloadedFilesEmptyViewStub;
      ViewStub downloadedFilesEmptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesEmptyViewStub == null) {
        break missingId;
      }

      id = R.id.downloadedFilesListView;
      RecyclerView downloadedFilesListView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesListView == null) {
        break missingId;
      }

      id = R.id.downloadedFilesNotEmptyGroup;
      Group downloadedFilesNotEmptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesNotEmptyGroup == null) {
        break missingId;
      }

      id = R.id.downloadedFilesTitleView;
      AppCompatTextView downloadedFilesTitleView = ViewBindings.findChildViewById(rootView, id);
      if (downloadedFilesTitleView == null) {
        break missingId;
      }

      id = R.id.incognitoContainer;
      LinearLayoutCompat incognitoContainer = ViewBindings.findChildViewById(rootView, id);
      if (incognitoContainer == null) {
        break missingId;
      }

      id = R.id.settingsBtn;
      AppCompatImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.statSizeBg;
      View statSizeBg = ViewBindings.findChildViewById(rootView, id);
      if (statSizeBg == null) {
        break missingId;
      }

      // Suffixed ids are looked up right after their unsuffixed twins, matching the constructor's
      // parameter order.
      id = R.id.statSizeBg_2;
      View statSizeBg2 = ViewBindings.findChildViewById(rootView, id);
      if (statSizeBg2 == null) {
        break missingId;
      }

      id = R.id.statSizeDesc;
      AppCompatTextView statSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (statSizeDesc == null) {
        break missingId;
      }

      id = R.id.statSizeDesc_2;
      AppCompatTextView statSizeDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (statSizeDesc2 == null) {
        break missingId;
      }

      id = R.id.statSizeValueView;
      AppCompatTextView statSizeValueView = ViewBindings.findChildViewById(rootView, id);
      if (statSizeValueView == null) {
        break missingId;
      }

      id = R.id.statSizeValueView_2;
      AppCompatTextView statSizeValueView2 = ViewBindings.findChildViewById(rootView, id);
      if (statSizeValueView2 == null) {
        break missingId;
      }

      id = R.id.statTimeBg;
      View statTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (statTimeBg == null) {
        break missingId;
      }

      id = R.id.statTimeBg_2;
      View statTimeBg2 = ViewBindings.findChildViewById(rootView, id);
      if (statTimeBg2 == null) {
        break missingId;
      }

      id = R.id.statTimeDesc;
      AppCompatTextView statTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (statTimeDesc == null) {
        break missingId;
      }

      id = R.id.statTimeDesc_2;
      AppCompatTextView statTimeDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (statTimeDesc2 == null) {
        break missingId;
      }

      id = R.id.statTimeValueView;
      AppCompatTextView statTimeValueView = ViewBindings.findChildViewById(rootView, id);
      if (statTimeValueView == null) {
        break missingId;
      }

      id = R.id.statTimeValueView_2;
      AppCompatTextView statTimeValueView2 = ViewBindings.findChildViewById(rootView, id);
      if (statTimeValueView2 == null) {
        break missingId;
      }

      id = R.id.statTrackersBg;
      View statTrackersBg = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersBg == null) {
        break missingId;
      }

      id = R.id.statTrackersBg_2;
      View statTrackersBg2 = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersBg2 == null) {
        break missingId;
      }

      id = R.id.statTrackersDesc;
      AppCompatTextView statTrackersDesc = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersDesc == null) {
        break missingId;
      }

      id = R.id.statTrackersDesc_2;
      AppCompatTextView statTrackersDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersDesc2 == null) {
        break missingId;
      }

      id = R.id.statTrackersValueView;
      AppCompatTextView statTrackersValueView = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersValueView == null) {
        break missingId;
      }

      // At this point all three statistic kinds (size, time, trackers) have had their background,
      // description and value view found for both copies.
      id = R.id.statTrackersValueView_2;
      AppCompatTextView statTrackersValueView2 = ViewBindings.findChildViewById(rootView, id);
      if (statTrackersValueView2 == null) {
        break missingId;
      }

      id = R.id.statisticContainer;
      ConstraintLayout statisticContainer = ViewBindings.findChildViewById(rootView, id);
      if (statisticContainer == null) {
        break missingId;
      }

      id = R.id.statisticContainer_2;
      ConstraintLayout statisticContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (statisticContainer2 == null) {
        break missingId;
      }

      id = R.id.statisticMoreBtn;
      AppCompatImageButton statisticMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (statisticMoreBtn == null) {
        break missingId;
      }

      id = R.id.statisticMoreBtn_2;
      AppCompatImageButton statisticMoreBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (statisticMoreBtn2 == null) {
        break missingId;
      }

      id = R.id.statisticTitleView;
      AppCompatTextView statisticTitleView = ViewBindings.findChildViewById(rootView, id);
      if (statisticTitleView == null) {
        break missingId;
      }

      id = R.id.statisticTitleView_2;
      AppCompatTextView statisticTitleView2 = ViewBindings.findChildViewById(rootView, id);
      if (statisticTitleView2 == null) {
        break missingId;
      }

      id = R.id.statisticsHCenterGuideline;
      Guideline statisticsHCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statisticsHCenterGuideline == null) {
        break missingId;
      }

      id = R.id.topSectionBg;
      View topSectionBg = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBg == null) {
        break missingId;
      }

      id = R.id.topSectionBgGroup;
      Group topSectionBgGroup = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBgGroup == null) {
        break missingId;
      }

      // Because the variable is a plain View, this step fails only when the id is absent, never on
      // a type mismatch.
      id = R.id.topSectionBottomGuideline;
      View topSectionBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBottomGuideline == null) {
        break missingId;
      }

      id = R.id.vpnContainer;
      FrameLayout vpnContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpnContainer == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all listed ids resolved under
      // rootView.
      id = R.id.vpnViewStub;
      ViewStub vpnViewStub = ViewBindings.findChildViewById(rootView, id);
      if (vpnViewStub == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-id exception.
      return new TabHomeLayoutBinding((ConstraintLayout) rootView, bookmarksAllBtn,
          bookmarksContainer, bookmarksEmptyViewStub, bookmarksListView, bookmarksNotEmptyGroup,
          bookmarksTitleView, downloadedFilesAllBtn, downloadedFilesContainer,
          downloadedFilesEmptyViewStub, downloadedFilesListView, downloadedFilesNotEmptyGroup,
          downloadedFilesTitleView, incognitoContainer, settingsBtn, statSizeBg, statSizeBg2,
          statSizeDesc, statSizeDesc2, statSizeValueView, statSizeValueView2, statTimeBg,
          statTimeBg2, statTimeDesc, statTimeDesc2, statTimeValueView, statTimeValueView2,
          statTrackersBg, statTrackersBg2, statTrackersDesc, statTrackersDesc2, statTrackersValueView,
          statTrackersValueView2, statisticContainer, statisticContainer2, statisticMoreBtn,
          statisticMoreBtn2, statisticTitleView, statisticTitleView2, statisticsHCenterGuideline,
          topSectionBg, topSectionBgGroup, topSectionBottomGuideline, vpnContainer, vpnViewStub);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, if
    // statTimeDesc_2 were missing, id would still hold R.id.statTimeDesc_2, and the name would
    // have the form package:id/statTimeDesc_2.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first id that failed, because the labeled block exits at the
    // first null lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
