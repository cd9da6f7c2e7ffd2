/*
 * Gives typed access to the views of the dailog_audiorecord layout: a ConstraintLayout root,
 * exposed both through getRoot() and as clDialog, and 37 children that bind finds by ID. Both
 * inflate overloads inflate the layout and hand its root to bind, and bind can also take a root
 * inflated elsewhere. Every lookup must succeed before the private constructor is called. The
 * first child not found stops the search and becomes a NullPointerException naming that ID, so a
 * binding with missing views is never returned.
 */
package com.velmeren.networkshcool.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.weiget.CircleProgressbar;
import com.velmeren.networkshcool.baselibrary.weiget.EditTextCustomize;
import com.velmeren.networkshcool.baselibrary.weiget.RatingBarView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobAudioView;
import com.velmeren.networkshcool.baselibrary.weiget.TKJobOperateView;
import com.weigan.loopview.LoopView;

public final class DailogAudiorecordBinding implements ViewBinding {
  /**
   * Set by bind to the very view it was given, cast to ConstraintLayout, and handed out by
   * getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudiorecord;

  @NonNull
  public final ConstraintLayout clCarryout;

  @NonNull
  public final ConstraintLayout clComment;

  /**
   * Not found by ID like the other fields: bind casts the root into it, so clDialog and getRoot()
   * return one and the same view.
   */
  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ConstraintLayout clMic;

  @NonNull
  public final ConstraintLayout clReplay;

  @NonNull
  public final ConstraintLayout clScroll;

  @NonNull
  public final ConstraintLayout clShortcutSoftinputmode;

  @NonNull
  public final CircleProgressbar cpMicAnimation;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID;
   * dividinglineHorizontal2 below works the same way.
   */
  @NonNull
  public final View dividinglineHorizontal;

  @NonNull
  public final View dividinglineHorizontal2;

  /**
   * Like CircleProgressbar, RatingBarView and the TKJob views, this type lives in the module's
   * weiget package. Only the cast at assignment in bind checks it, so another class under this ID
   * raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditTextCustomize etCommentContent;

  @NonNull
  public final ImageView ivCarryout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView ivShortcut;

  @NonNull
  public final ImageView ivShortcutSoftinputmode;

  @NonNull
  public final TKJobAudioView javAudio;

  @NonNull
  public final LinearLayout llTkjoboperateview;

  /**
   * Comes from the com.weigan.loopview library, not the platform or this module.
   */
  @NonNull
  public final LoopView loopView;

  @NonNull
  public final LinearLayout mJobImageContainerLl;

  @NonNull
  public final LinearLayout mJobMediaContainerLl;

  @NonNull
  public final HorizontalScrollView mJobMediaScrollView;

  @NonNull
  public final TKJobOperateView mJobOperateView;

  @NonNull
  public final LinearLayout mJobVideoContainerLl;

  @NonNull
  public final NestedScrollView nsvAudiorecord;

  @NonNull
  public final RatingBarView rbvComment;

  @NonNull
  public final TextView tvCarryout;

  @NonNull
  public final TextView tvCommentDescription;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMyaudio;

  @NonNull
  public final TextView tvRecordStatusPrompt;

  @NonNull
  public final TextView tvSelecteHide;

  @NonNull
  public final TextView tvShortcut;

  @NonNull
  public final TextView tvStation;

  /**
   * A Chronometer despite the tv prefix; bind assigns the tv_time lookup to a Chronometer
   * variable, so a plain TextView under that ID would fail there with ClassCastException.
   */
  @NonNull
  public final Chronometer tvTime;

  private DailogAudiorecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudiorecord, @NonNull ConstraintLayout clCarryout,
      @NonNull ConstraintLayout clComment, @NonNull ConstraintLayout clDialog,
      @NonNull ConstraintLayout clMic, @NonNull ConstraintLayout clReplay,
      @NonNull ConstraintLayout clScroll, @NonNull ConstraintLayout clShortcutSoftinputmode,
      @NonNull CircleProgressbar cpMicAnimation, @NonNull View dividinglineHorizontal,
      @NonNull View dividinglineHorizontal2, @NonNull EditTextCustomize etCommentContent,
      @NonNull ImageView ivCarryout, @NonNull ImageView ivClose, @NonNull ImageView ivMic,
      @NonNull ImageView ivReplay, @NonNull ImageView ivShortcut,
      @NonNull ImageView ivShortcutSoftinputmode, @NonNull TKJobAudioView javAudio,
      @NonNull LinearLayout llTkjoboperateview, @NonNull LoopView loopView,
      @NonNull LinearLayout mJobImageContainerLl, @NonNull LinearLayout mJobMediaContainerLl,
      @NonNull HorizontalScrollView mJobMediaScrollView, @NonNull TKJobOperateView mJobOperateView,
      @NonNull LinearLayout mJobVideoContainerLl, @NonNull NestedScrollView nsvAudiorecord,
      @NonNull RatingBarView rbvComment, @NonNull TextView tvCarryout,
      @NonNull TextView tvCommentDescription, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvMyaudio,
      @NonNull TextView tvRecordStatusPrompt, @NonNull TextView tvSelecteHide,
      @NonNull TextView tvShortcut, @NonNull TextView tvStation, @NonNull Chronometer tvTime) {
    this.rootView = rootView;
    this.clAudiorecord = clAudiorecord;
    this.clCarryout = clCarryout;
    this.clComment = clComment;
    this.clDialog = clDialog;
    this.clMic = clMic;
    this.clReplay = clReplay;
    this.clScroll = clScroll;
    this.clShortcutSoftinputmode = clShortcutSoftinputmode;
    this.cpMicAnimation = cpMicAnimation;
    this.dividinglineHorizontal = dividinglineHorizontal;
    this.dividinglineHorizontal2 = dividinglineHorizontal2;
    this.etCommentContent = etCommentContent;
    this.ivCarryout = ivCarryout;
    this.ivClose = ivClose;
    this.ivMic = ivMic;
    this.ivReplay = ivReplay;
    this.ivShortcut = ivShortcut;
    this.ivShortcutSoftinputmode = ivShortcutSoftinputmode;
    this.javAudio = javAudio;
    this.llTkjoboperateview = llTkjoboperateview;
    this.loopView = loopView;
    this.mJobImageContainerLl = mJobImageContainerLl;
    this.mJobMediaContainerLl = mJobMediaContainerLl;
    this.mJobMediaScrollView = mJobMediaScrollView;
    this.mJobOperateView = mJobOperateView;
    this.mJobVideoContainerLl = mJobVideoContainerLl;
    this.nsvAudiorecord = nsvAudiorecord;
    this.rbvComment = rbvComment;
    this.tvCarryout = tvCarryout;
    this.tvCommentDescription = tvCommentDescription;
    this.tvCommentTitle = tvCommentTitle;
    this.tvConfirm = tvConfirm;
    this.tvMyaudio = tvMyaudio;
    this.tvRecordStatusPrompt = tvRecordStatusPrompt;
    this.tvSelecteHide = tvSelecteHide;
    this.tvShortcut = tvShortcut;
    this.tvStation = tvStation;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same view as clDialog.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root are not turned into layout
   * params and the view is left unattached.
   */
  @NonNull
  public static DailogAudiorecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogAudiorecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: the parent only lends its layout
    // params, and inflate then returns the layout's own root instead of the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dailog_audiorecord, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated root, as long as it is a ConstraintLayout and every ID below is
   * found under it with a matching view class.
   */
  @NonNull
  public static DailogAudiorecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets a failed lookup jump past the constructor to the error path with id
    // still set to the failing ID; reaching the return means all 37 lookups succeeded.
    missingId: {
      // Lookups run in field order, which decides which ID is reported when several are missing:
      // with cl_audiorecord present and both cl_carryout and cl_comment absent, the break happens
      // at cl_carryout and cl_comment is never checked.
      id = R.id.cl_audiorecord;
      ConstraintLayout clAudiorecord = ViewBindings.findChildViewById(rootView, id);
      if (clAudiorecord == null) {
        break missingId;
      }

      id = R.id.cl_carryout;
      ConstraintLayout clCarryout = ViewBindings.findChildViewById(rootView, id);
      if (clCarryout == null) {
        break missingId;
      }

      id = R.id.cl_comment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      // The root is cast in place rather than looked up. This cast comes after the first three
      // lookups, so a root missing cl_audiorecord reports that ID, while a non-ConstraintLayout
      // root that has the first three children fails here with ClassCastException.
      ConstraintLayout clDialog = (ConstraintLayout) rootView;

      id = R.id.cl_mic;
      ConstraintLayout clMic = ViewBindings.findChildViewById(rootView, id);
      if (clMic == null) {
        break missingId;
      }

      id = R.id.cl_replay;
      ConstraintLayout clReplay = ViewBindings.findChildViewById(rootView, id);
      if (clReplay == null) {
        break missingId;
      }

      id = R.id.cl_scroll;
      ConstraintLayout clScroll = ViewBindings.findChildViewById(rootView, id);
      if (clScroll == null) {
        break missingId;
      }

      id = R.id.cl_shortcut_softinputmode;
      ConstraintLayout clShortcutSoftinputmode = ViewBindings.findChildViewById(rootView, id);
      if (clShortcutSoftinputmode == null) {
        break missingId;
      }

      id = R.id.cp_mic_animation;
      CircleProgressbar cpMicAnimation = ViewBindings.findChildViewById(rootView, id);
      if (cpMicAnimation == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal;
      View dividinglineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal == null) {
        break missingId;
      }

      id = R.id.dividingline_horizontal2;
      View dividinglineHorizontal2 = ViewBindings.findChildViewById(rootView, id);
      if (dividinglineHorizontal2 == null) {
        break missingId;
      }

      id = R.id.et_comment_content;
      EditTextCustomize etCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.iv_carryout;
      ImageView ivCarryout = ViewBindings.findChildViewById(rootView, id);
      if (ivCarryout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_shortcut;
      ImageView ivShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ivShortcut == null) {
        break missingId;
      }

      id = R.id.iv_shortcut_softinputmode;
      ImageView ivShortcutSoftinputmode = ViewBindings.findChildViewById(rootView, id);
      if (ivShortcutSoftinputmode == null) {
        break missingId;
      }

      id = R.id.jav_audio;
      TKJobAudioView javAudio = ViewBindings.findChildViewById(rootView, id);
      if (javAudio == null) {
        break missingId;
      }

      id = R.id.ll_tkjoboperateview;
      LinearLayout llTkjoboperateview = ViewBindings.findChildViewById(rootView, id);
      if (llTkjoboperateview == null) {
        break missingId;
      }

      id = R.id.loopView;
      LoopView loopView = ViewBindings.findChildViewById(rootView, id);
      if (loopView == null) {
        break missingId;
      }

      id = R.id.mJobImageContainerLl;
      LinearLayout mJobImageContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobImageContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobMediaContainerLl;
      LinearLayout mJobMediaContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobMediaContainerLl == null) {
        break missingId;
      }

      id = R.id.mJobMediaScrollView;
      HorizontalScrollView mJobMediaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mJobMediaScrollView == null) {
        break missingId;
      }

      id = R.id.mJobOperateView;
      TKJobOperateView mJobOperateView = ViewBindings.findChildViewById(rootView, id);
      if (mJobOperateView == null) {
        break missingId;
      }

      id = R.id.mJobVideoContainerLl;
      LinearLayout mJobVideoContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (mJobVideoContainerLl == null) {
        break missingId;
      }

      id = R.id.nsv_audiorecord;
      NestedScrollView nsvAudiorecord = ViewBindings.findChildViewById(rootView, id);
      if (nsvAudiorecord == null) {
        break missingId;
      }

      id = R.id.rbv_comment;
      RatingBarView rbvComment = ViewBindings.findChildViewById(rootView, id);
      if (rbvComment == null) {
        break missingId;
      }

      id = R.id.tv_carryout;
      TextView tvCarryout = ViewBindings.findChildViewById(rootView, id);
      if (tvCarryout == null) {
        break missingId;
      }

      id = R.id.tv_comment_description;
      TextView tvCommentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDescription == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_myaudio;
      TextView tvMyaudio = ViewBindings.findChildViewById(rootView, id);
      if (tvMyaudio == null) {
        break missingId;
      }

      id = R.id.tv_record_status_prompt;
      TextView tvRecordStatusPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordStatusPrompt == null) {
        break missingId;
      }

      id = R.id.tv_selecte_hide;
      TextView tvSelecteHide = ViewBindings.findChildViewById(rootView, id);
      if (tvSelecteHide == null) {
        break missingId;
      }

      id = R.id.tv_shortcut;
      TextView tvShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcut == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = ViewBindings.findChildViewById(rootView, id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and clDialog end up holding
      // the same object.
      return new DailogAudiorecordBinding((ConstraintLayout) rootView, clAudiorecord, clCarryout,
          clComment, clDialog, clMic, clReplay, clScroll, clShortcutSoftinputmode, cpMicAnimation,
          dividinglineHorizontal, dividinglineHorizontal2, etCommentContent, ivCarryout, ivClose,
          ivMic, ivReplay, ivShortcut, ivShortcutSoftinputmode, javAudio, llTkjoboperateview,
          loopView, mJobImageContainerLl, mJobMediaContainerLl, mJobMediaScrollView,
          mJobOperateView, mJobVideoContainerLl, nsvAudiorecord, rbvComment, tvCarryout,
          tvCommentDescription, tvCommentTitle, tvConfirm, tvMyaudio, tvRecordStatusPrompt,
          tvSelecteHide, tvShortcut, tvStation, tvTime);
    }
    // getResourceName returns the full package:type/entry name, so a missing tv_station gives a
    // message ending in ':id/tv_station'. The failure is reported as NullPointerException, the
    // same type a null dereference would throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
