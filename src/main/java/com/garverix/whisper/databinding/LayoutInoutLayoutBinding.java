/*
 * Binds layout_inout_layout, a message input area under a LinearLayout root. The root holds an
 * EditText and a send Button, several image icons, a nested input bar and an attachments row, two
 * FrameLayout panels, and an AudioRecorderView. bind resolves all fourteen children by id in
 * alphabetical order and stops at the first one missing, throwing with that resource name. Only a
 * full match reaches the private constructor, so every public field of a returned binding is
 * non-null and fixed for its lifetime. Both inflate overloads end in bind.
 */
package com.garverix.whisper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.widget.recorder.AudioRecorderView;
import com.garverix.whisper.R;

public final class LayoutInoutLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its type comes from an imported widget package, so the view under this id must be an
   * AudioRecorderView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AudioRecorderView audioRecorderView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivSendGift;

  @NonNull
  public final LinearLayout layoutAttachments;

  /**
   * Despite the layout prefix, this and layoutCamera, layoutGallery, layoutGif and layoutVoice are
   * ImageViews, not containers; go by the declared type.
   */
  @NonNull
  public final ImageView layoutBoard;

  @NonNull
  public final ImageView layoutCamera;

  /**
   * A FrameLayout panel, unlike the ImageView icons with similar names.
   */
  @NonNull
  public final FrameLayout layoutEmojiData;

  @NonNull
  public final ImageView layoutGallery;

  @NonNull
  public final ImageView layoutGif;

  /**
   * A FrameLayout, not to be confused with layoutGif, which is an ImageView.
   */
  @NonNull
  public final FrameLayout layoutGifData;

  @NonNull
  public final LinearLayout layoutInputBar;

  @NonNull
  public final ImageView layoutVoice;

  /**
   * Seven parameters share the type ImageView. Swapping two in the call at the end of bind would
   * still compile but wire the wrong views, so the argument order must track this list.
   */
  private LayoutInoutLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AudioRecorderView audioRecorderView, @NonNull Button btnSend,
      @NonNull EditText etMessage, @NonNull ImageView ivEmoji, @NonNull ImageView ivSendGift,
      @NonNull LinearLayout layoutAttachments, @NonNull ImageView layoutBoard,
      @NonNull ImageView layoutCamera, @NonNull FrameLayout layoutEmojiData,
      @NonNull ImageView layoutGallery, @NonNull ImageView layoutGif,
      @NonNull FrameLayout layoutGifData, @NonNull LinearLayout layoutInputBar,
      @NonNull ImageView layoutVoice) {
    this.rootView = rootView;
    this.audioRecorderView = audioRecorderView;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.ivEmoji = ivEmoji;
    this.ivSendGift = ivSendGift;
    this.layoutAttachments = layoutAttachments;
    this.layoutBoard = layoutBoard;
    this.layoutCamera = layoutCamera;
    this.layoutEmojiData = layoutEmojiData;
    this.layoutGallery = layoutGallery;
    this.layoutGif = layoutGif;
    this.layoutGifData = layoutGifData;
    this.layoutInputBar = layoutInputBar;
    this.layoutVoice = layoutVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_inout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInoutLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With fourteen lookups in sequence, only the first missing id is reported. If btnSend and
    // layoutVoice were both absent, the message would name only btnSend. A second run, after
    // btnSend is restored, would then name layoutVoice.
    missingId: {
      id = R.id.audioRecorderView;
      // findChildViewById is generic, so the cast to AudioRecorderView happens at this assignment.
      AudioRecorderView audioRecorderView = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorderView == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivSendGift;
      ImageView ivSendGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSendGift == null) {
        break missingId;
      }

      id = R.id.layoutAttachments;
      LinearLayout layoutAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachments == null) {
        break missingId;
      }

      id = R.id.layoutBoard;
      ImageView layoutBoard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoard == null) {
        break missingId;
      }

      id = R.id.layoutCamera;
      ImageView layoutCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutCamera == null) {
        break missingId;
      }

      id = R.id.layoutEmojiData;
      FrameLayout layoutEmojiData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmojiData == null) {
        break missingId;
      }

      id = R.id.layoutGallery;
      ImageView layoutGallery = ViewBindings.findChildViewById(rootView, id);
      if (layoutGallery == null) {
        break missingId;
      }

      id = R.id.layoutGif;
      ImageView layoutGif = ViewBindings.findChildViewById(rootView, id);
      if (layoutGif == null) {
        break missingId;
      }

      id = R.id.layoutGifData;
      FrameLayout layoutGifData = ViewBindings.findChildViewById(rootView, id);
      if (layoutGifData == null) {
        break missingId;
      }

      id = R.id.layoutInputBar;
      LinearLayout layoutInputBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputBar == null) {
        break missingId;
      }

      id = R.id.layoutVoice;
      ImageView layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; the nested
      // layoutInputBar is a separate view.
      return new LayoutInoutLayoutBinding((LinearLayout) rootView, audioRecorderView, btnSend, etMessage, ivEmoji, ivSendGift, layoutAttachments, layoutBoard, layoutCamera, layoutEmojiData, layoutGallery, layoutGif, layoutGifData, layoutInputBar, layoutVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
