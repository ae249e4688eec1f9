/*
 * Gives typed access to seventeen child views of the search_input_layout tree, whose root is a
 * FrameLayout: image buttons, an edit text, a RecyclerView, ConstraintLayout and FrameLayout
 * groups, text views, a Guideline and plain views. inflate builds the tree detached, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each id in turn and either
 * returns a complete holder or throws naming the first id it could not find. Nothing in the class
 * alters the views or keeps state beyond the references.
 */
package com.apps.fatal.privacybrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.fatal.privacybrowser.R;

public final class SearchInputLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as FrameLayout; bind casts the view it receives to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final AppCompatImageButton clearBtn;

  /**
   * dividerHorizontal, dividerTop, waveAreaRect and waveView are typed as plain View, so bind
   * accepts any view class under those ids.
   */
  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageButton micBtn;

  @NonNull
  public final AppCompatImageView micImg;

  @NonNull
  public final FrameLayout queriesContainer;

  /**
   * Bound as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * AppCompatEditText, so a plain EditText carrying this id would fail the cast in bind.
   */
  @NonNull
  public final AppCompatEditText searchBarInput;

  @NonNull
  public final ConstraintLayout searchStateView;

  @NonNull
  public final AppCompatTextView speakTxt;

  @NonNull
  public final ConstraintLayout speechRecognitionView;

  @NonNull
  public final AppCompatTextView speechResult;

  @NonNull
  public final View waveAreaRect;

  @NonNull
  public final Guideline waveGuideline;

  @NonNull
  public final View waveView;

  /**
   * Private; the only call is in bind, after all seventeen lookups have returned non-null views.
   */
  private SearchInputLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backBtn, @NonNull AppCompatImageButton clearBtn,
      @NonNull View dividerHorizontal, @NonNull View dividerTop, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageButton micBtn, @NonNull AppCompatImageView micImg,
      @NonNull FrameLayout queriesContainer, @NonNull RecyclerView recycler,
      @NonNull AppCompatEditText searchBarInput, @NonNull ConstraintLayout searchStateView,
      @NonNull AppCompatTextView speakTxt, @NonNull ConstraintLayout speechRecognitionView,
      @NonNull AppCompatTextView speechResult, @NonNull View waveAreaRect,
      @NonNull Guideline waveGuideline, @NonNull View waveView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clearBtn = clearBtn;
    this.dividerHorizontal = dividerHorizontal;
    this.dividerTop = dividerTop;
    this.header = header;
    this.micBtn = micBtn;
    this.micImg = micImg;
    this.queriesContainer = queriesContainer;
    this.recycler = recycler;
    this.searchBarInput = searchBarInput;
    this.searchStateView = searchStateView;
    this.speakTxt = speakTxt;
    this.speechRecognitionView = speechRecognitionView;
    this.speechResult = speechResult;
    this.waveAreaRect = waveAreaRect;
    this.waveGuideline = waveGuideline;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate with true returns the parent, and bind must receive the
    // layout root; attaching is done below.
    View root = inflater.inflate(R.layout.search_input_layout, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name; only the first missing one is reported, even
      // if several are absent.
      id = R.id.backBtn;
      AppCompatImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      AppCompatImageButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.dividerHorizontal;
      View dividerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividerHorizontal == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // header, searchStateView and speechRecognitionView are all ConstraintLayouts; each is
      // matched only by its own id, never by type.
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.micBtn;
      AppCompatImageButton micBtn = ViewBindings.findChildViewById(rootView, id);
      if (micBtn == null) {
        break missingId;
      }

      id = R.id.micImg;
      AppCompatImageView micImg = ViewBindings.findChildViewById(rootView, id);
      if (micImg == null) {
        break missingId;
      }

      id = R.id.queriesContainer;
      FrameLayout queriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (queriesContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchBarInput;
      // Assigning the generic result inserts a cast, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      AppCompatEditText searchBarInput = ViewBindings.findChildViewById(rootView, id);
      if (searchBarInput == null) {
        break missingId;
      }

      id = R.id.searchStateView;
      ConstraintLayout searchStateView = ViewBindings.findChildViewById(rootView, id);
      if (searchStateView == null) {
        break missingId;
      }

      id = R.id.speakTxt;
      AppCompatTextView speakTxt = ViewBindings.findChildViewById(rootView, id);
      if (speakTxt == null) {
        break missingId;
      }

      id = R.id.speechRecognitionView;
      ConstraintLayout speechRecognitionView = ViewBindings.findChildViewById(rootView, id);
      if (speechRecognitionView == null) {
        break missingId;
      }

      id = R.id.speechResult;
      AppCompatTextView speechResult = ViewBindings.findChildViewById(rootView, id);
      if (speechResult == null) {
        break missingId;
      }

      // Example: if every earlier view is present but waveAreaRect is missing, fourteen lookups
      // pass and the message names waveAreaRect.
      id = R.id.waveAreaRect;
      View waveAreaRect = ViewBindings.findChildViewById(rootView, id);
      if (waveAreaRect == null) {
        break missingId;
      }

      id = R.id.waveGuideline;
      Guideline waveGuideline = ViewBindings.findChildViewById(rootView, id);
      if (waveGuideline == null) {
        break missingId;
      }

      id = R.id.waveView;
      View waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new SearchInputLayoutBinding((FrameLayout) rootView, backBtn, clearBtn,
          dividerHorizontal, dividerTop, header, micBtn, micImg, queriesContainer, recycler,
          searchBarInput, searchStateView, speakTxt, speechRecognitionView, speechResult,
          waveAreaRect, waveGuideline, waveView);
    }
    // id holds the failing lookup; getResourceName gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
