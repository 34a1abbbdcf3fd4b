/*
 * Feeds a RecyclerView chat transcript from a database cursor. Each cursor row is parsed into a
 * ChatMessage, given a view type from its message type and sender, and bound to a matching holder.
 * Adapter position 0 is a fixed fraud-warning header, so every other adapter position maps to
 * cursor row position minus one. Parsed messages, their JSON payloads and view types are cached
 * per cursor row and cleared whenever the cursor is swapped or closed. Voice clips play through
 * one MediaPlayer field, while playingPosition and playingAudioView track which row animates its
 * wave icon.
 */
package com.callalin.activities.chat;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.callalin.activities.base.BaseViewHolder;
import com.callalin.application.SneakerApplication;
import com.callalin.entity.message.AudioMessage;
import com.callalin.entity.message.GifMessage;
import com.callalin.entity.message.GiftMessage;
import com.callalin.entity.message.ImageMessage;
import com.callalin.interfaces.MessageActionListener;
import com.callalin.util.PremiumHelper;
import com.callalin.util.UserHelper;
import com.callalin.util.chat.ChatManager;
import com.callalin.util.emoji.EmojiSpanHelper;
import com.callalin.widget.AudioImageView;
import com.callalin.widget.CursorRecyclerViewAdapter;
import com.garverix.whisper.R;
import com.tencent.bugly.crashreport.CrashReport;

import da.CursorMessageParser;
import message.ChatMessage;
import imageloader.ImageLoadCallbacks;
import imageloader.ImageLoader;

import java.io.IOException;
import java.util.Locale;

import utils.AppUtils;

/**
 * The cursor, dataValid and context fields used without declaration here come from
 * CursorRecyclerViewAdapter. The header row means getItemCount, getCursorPosition and
 * onBindViewHolder are overridden together and must stay consistent.
 */
public class MessageListAdapter extends CursorRecyclerViewAdapter<BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. typeUnknown
     * must stay 0, because viewTypeCache returns 0 for a missing key, so a row cached as unknown
     * reads as not cached.
     */
    private final int typeIncomingText = 1;
    private final int typeIncomingImage = 2;
    private final int typeIncomingAudio = 6;
    private final int typeOutGoingText = 3;
    private final int typeOutGoingImage = 4;
    private final int typeOutGoingAudio = 7;
    private final int typeTime = 5;
    private final int typeBecomeFriend = 8;
    private final int typeIncomingEmoji = 9;
    private final int typeOutGoingEmoji = 10;
    private final int typeIncomingGift = 11;
    private final int typeOutGoingGift = 12;
    private final int typeFraudHint = 13;
    private final int typeRevoked = 14;
    private final int typeNotificationHint = 15;
    private final int typeUnknown = 0;
    private final String tag = "MessageListAdapter";

    /**
     * Both IDs are read once from UserHelper at construction. A different signed-in user therefore
     * needs a new adapter before isSelfMessage classifies rows correctly.
     */
    private final String currentUserId;
    private final String selfUserId;
    /**
     * Receives item, long-press, resend and notification-hint clicks. Every caller checks it for
     * null, so an adapter without a listener just ignores those taps.
     */
    private MessageActionListener actionListener;
    private final Gson gson = new Gson();
    /**
     * Sentinel compared against the previous row's time in showTimeIfNeeded; a previous time equal
     * to -1 never makes the time label show.
     */
    private final long noId=-1;
    /**
     * The wave icon of the row now playing. It is reassigned on rebind because recycled holders
     * can move the playing row to a different view.
     */
    private AudioImageView playingAudioView;
    /**
     * Null before the first playback and after releasePlayer. startAudioPlayback builds a fresh
     * instance for every start, and onAudioPrepared compares against this field to ignore stale
     * players.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Per-row caches keyed by cursor position, not adapter position. They are raw SparseArrays, so
     * every read casts to the payload class. A null stored value reads as missing, so an
     * unparseable row is parsed again on each lookup.
     */
    private final SparseArray chatMessageCache = new SparseArray<>();
    private final SparseArray imageMessageCache = new SparseArray<>();
    private final SparseArray audioMessageCache = new SparseArray<>();
    private final SparseArray gifMessageCache = new SparseArray<>();
    private final SparseArray giftMessageCache = new SparseArray<>();
    /**
     * Cursor position to view type, filled lazily by getItemViewType and cleared with the other
     * caches.
     */
    private final SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * Cursor position of the clip being played, or -1 when nothing plays. It is set only once
     * preparation finishes, and stopAudioPlayer resets it.
     */
    private int playingPosition=-1;
    /**
     * Fixed at construction from the premium check. When false, setReadState hides every
     * read-state label.
     */
    private boolean showReadState = false;
    private boolean hasPlayedAudio = false;
    /**
     * Set while attached to a RecyclerView and null otherwise; isAtBottom treats the detached
     * state as being at the bottom.
     */
    private RecyclerView attachedList;

    public MessageListAdapter(Activity context) {
        super(context);
        currentUserId = UserHelper.getUid(context);
        selfUserId = currentUserId;
        showReadState = PremiumHelper.isPremium(context);
    }

    /**
     * The played mark is sent before toggling, so clicking an unread clip marks it whether the
     * click starts or stops playback. The unread dot itself only changes when the row is rebound
     * with fresh data.
     */
    private void onIncomingAudioClick(ChatMessage msg, AudioMessage audio, IncomingAudioHolder holder, int msgPos, View view) {
        if (msg.isAudioUnread()) {
            hasPlayedAudio = true;
            ChatManager.getInstance().markAudioPlayed(msg.getMsgId(), 1);
        }
        toggleAudio(audio, holder.waveView, msgPos);
    }

    /**
     * Runs on the player's prepared callback; position is the cursor row captured when playback
     * was requested.
     */
    private void onAudioPrepared(AudioMessage audio, int position, MediaPlayer mp) {
        AppUtils.logDebug(tag, "onPrepared" + audio.getUrl());
        // This starts mp only while it is still the field player, so a clip replaced during
        // prepareAsync does not start.
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        // The animation starts only after preparation, so a slow network load leaves the wave icon
        // still until sound actually begins.
        if (playingAudioView != null) {
            playingAudioView.startAnimation();
        }
        playingPosition = position;

    }

    /**
     * Returning true reports the error as handled, so MediaPlayer does not go on to call the
     * completion listener for it.
     */
    private boolean onAudioError(MediaPlayer mp, int what, int extra) {
        AppUtils.logDebug(tag, String.format("onError what %s extra %s", what, extra));
        // For what equal to -38, the error is swallowed without stopping playback or showing the
        // toast.
        if (what == -38) {
            return true;
        }
        // Any other error stops the clip and tells the user it has expired; the player is kept
        // until the next start or release replaces it.
        stopAudioPlayer();
        AppUtils.showToast(context, context.getString(R.string.audio_expired));
        return true;

    }

    /**
     * On completion the clip is only stopped, not released. The next toggle on any row then sees
     * playingPosition -1 and starts a fresh player.
     */
    private void onAudioCompletion(MediaPlayer mp) {
        stopAudioPlayer();
    }

    /**
     * Nulling the field after release matters: isAudioPlaying and onAudioPrepared both rely on a
     * released player no longer being in the field.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            // 释放资源
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Adapter position 0 maps to cursor row -1, so the header row is skipped here and never
        // bound; its click is wired in the FraudHintHolder constructor.
        int cursorPosition = getCursorPosition(position);
        if (dataValid && cursorPosition > -1) {
            new StringBuilder().append("pos =").append(cursorPosition);
            // A closed cursor or an out-of-range row throws instead of binding stale data. The
            // message reports the adapter position, not the cursor row.
            if (cursor.isClosed() || !cursor.moveToPosition(cursorPosition)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
            // Only the cursor position is passed on, so every cache lookup and playingPosition
            // comparison in the bind works in cursor rows.
            bindViewHolderWithCursor(holder, cursor, cursorPosition);
        }
    }

    /**
     * Every cache is keyed by cursor row, so all must be dropped together whenever the rows they
     * describe may have changed.
     */
    private void clearCaches() {
        chatMessageCache.clear();
        viewTypeCache.clear();
        imageMessageCache.clear();
        audioMessageCache.clear();
        gifMessageCache.clear();
        giftMessageCache.clear();
    }

    @Override
    public void bindViewHolderWithCursor(BaseViewHolder holder, Cursor cursor, int position) {
        final ChatMessage msg = getChatMessage(position, cursor);
        AppUtils.logDebug(tag, "msg id=" + msg.getMsgId() + " pos" + position);
        // The message and holder are stored under resource-id keys on the row view. The shared
        // item listeners read them back from the clicked view, so no per-row listener objects are
        // created.
        holder.itemView.setTag(R.string.message_info_tag, msg);
        holder.itemView.setTag(R.string.holder_info_tag, holder);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.itemView.setOnLongClickListener(longClickListener);
        // Read before any branch because showTimeIfNeeded compares it with the previous row's
        // time.
        long messageTime = msg.getTime();
        if (holder instanceof OutGoingImageViewHolder) {
            final OutGoingImageViewHolder outGoingImageViewHolder = (OutGoingImageViewHolder) holder;
            final ImageMessage imageMessage = getImageMessage(position, msg.getContent());
            // Progress and resend icon start hidden so a recycled holder does not keep the state
            // of the row it showed before.
            outGoingImageViewHolder.progressView.setVisibility(View.GONE);
            outGoingImageViewHolder.sendStateIcon.setVisibility(View.GONE);

            showTimeIfNeeded(outGoingImageViewHolder.timeView, messageTime, position);

            String imagePath = imageMessage.getUrl();
            outGoingImageViewHolder.readStateView.setVisibility(View.GONE);
            AppUtils.logDebug(tag, "sendState =" + msg.getSendState());
            // Send state 0 loads the image with the progress bar and shows the read label. -2
            // shows the resend icon. Any other value loads plainly and shows the progress bar.
            if (msg.getSendState() == 0) {
                loadImageWithProgress(imageMessage.getUrl(), outGoingImageViewHolder.imageView, outGoingImageViewHolder.progressView);
                setReadState(outGoingImageViewHolder.readStateView, msg.getReadState());
            } else {
                if (msg.getSendState() == -2) {
                    ImageLoader.getInstance(context).loadImage(outGoingImageViewHolder.imageView, imagePath);
                    showResendIcon(msg, outGoingImageViewHolder.sendStateIcon);
                } else {
                    ImageLoader.getInstance(context).loadImage(outGoingImageViewHolder.imageView, imagePath);
                    outGoingImageViewHolder.progressView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof OutGoingEmojiHolder) {
            final OutGoingEmojiHolder outGoingEmojiHolder = (OutGoingEmojiHolder) holder;
            // Emoji rows carry a GIF payload parsed from the message content as JSON and cached
            // per row; the send-state handling mirrors the outgoing image branch.
            final GifMessage gif = getGifMessage(position, msg.getContent());
            outGoingEmojiHolder.progressView.setVisibility(View.GONE);
            outGoingEmojiHolder.sendStateIcon.setVisibility(View.GONE);

            showTimeIfNeeded(outGoingEmojiHolder.timeView, messageTime, position);
            String imagePath = gif.getUrl();
            outGoingEmojiHolder.readStateView.setVisibility(View.GONE);
            AppUtils.logDebug(tag, "sendState =" + msg.getSendState());
            if (msg.getSendState() == 0) {
                loadImageWithProgress(gif.getUrl(), outGoingEmojiHolder.imageView, outGoingEmojiHolder.progressView);
                setReadState(outGoingEmojiHolder.readStateView, msg.getReadState());
            } else {
                if (msg.getSendState() == -2) {
                    ImageLoader.getInstance(context).loadImage(outGoingEmojiHolder.imageView, imagePath);
                    showResendIcon(msg, outGoingEmojiHolder.sendStateIcon);
                } else {
                    ImageLoader.getInstance(context).loadImage(outGoingEmojiHolder.imageView, imagePath);
                    outGoingEmojiHolder.progressView.setVisibility(View.VISIBLE);
                }
            }

        } else if (holder instanceof OutGoingTextViewHolder) {
            final OutGoingTextViewHolder outGoingHolder = (OutGoingTextViewHolder) holder;
            // The last argument is passed as false to EmojiSpanHelper; its effect is not visible
            // here.
            EmojiSpanHelper.setEmojiText(outGoingHolder.textView, msg.getContent(), false);
            outGoingHolder.sendProgress.setVisibility(View.GONE);
            outGoingHolder.sendStateIcon.setVisibility(View.GONE);
            outGoingHolder.readStateView.setVisibility(View.GONE);

            showTimeIfNeeded(outGoingHolder.timeView, messageTime, position);
            // Same three-way send-state split as the image rows: 0 shows the read label, -2 the
            // resend icon, anything else the progress bar.
            int sendState = msg.getSendState();
            if (sendState == 0) {
                outGoingHolder.sendProgress.setVisibility(View.GONE);
                setReadState(outGoingHolder.readStateView, msg.getReadState());
            } else if (sendState == -2) {
                showResendIcon(msg, outGoingHolder.sendStateIcon);
            } else {
                outGoingHolder.sendProgress.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof OutGoingAudioHolder) {
            final OutGoingAudioHolder outGoingHolder = (OutGoingAudioHolder) holder;
            outGoingHolder.progressView.setVisibility(View.GONE);
            outGoingHolder.sendStateIcon.setVisibility(View.GONE);
            outGoingHolder.readStateView.setVisibility(View.GONE);
            showTimeIfNeeded(outGoingHolder.timeView, messageTime, position);

            int sendState = msg.getSendState();
            if (sendState == 0) {
                outGoingHolder.progressView.setVisibility(View.GONE);
                setReadState(outGoingHolder.readStateView, msg.getReadState());
            } else if (sendState == -2) {
                showResendIcon(msg, outGoingHolder.sendStateIcon);
            } else {
                outGoingHolder.progressView.setVisibility(View.VISIBLE);
            }

            // Parsed from the content JSON. When parsing yields null, the duration keeps whatever
            // the recycled holder last showed.
            final AudioMessage audio = getAudioMessage(position, msg.getContent());
            if (audio != null) {
                // The duration is printed as a number followed by a double-quote mark, e.g. a 7
                // gives 7".
                outGoingHolder.durationView.setText(String.format(Locale.getDefault(), "%d\"", audio.getDuration()));
            }
            // When this row is the one playing, its view becomes playingAudioView so
            // stopAudioPlayer later stops the animation on the view actually on screen.
            if (playingPosition == position) {
                playingAudioView = outGoingHolder.waveView;
                playingAudioView.startAnimation();
            } else {
                // Stopping here clears an animation a recycled holder may still carry from the
                // playing row it used to show.
                outGoingHolder.waveView.stopAnimation();
            }
            // audio may be null if the content did not parse; toggleAudio then ignores the click.
            outGoingHolder.voiceLayout.setOnClickListener(view -> onOutgoingAudioClick(audio, outGoingHolder, position, view));
        } else if (holder instanceof IncomingImageViewHolder) {
            final IncomingImageViewHolder incomingImageViewHolder = (IncomingImageViewHolder) holder;
            // Incoming rows have no send state, so the progress bar shows only until the image
            // loader reports success or failure.
            final ImageMessage imageMessage = getImageMessage(position, msg.getContent());
            loadImageWithProgress(imageMessage.getUrl(), incomingImageViewHolder.imageView, incomingImageViewHolder.progressView);
            showTimeIfNeeded(incomingImageViewHolder.timeView, messageTime, position);
            bindAvatar(msg, incomingImageViewHolder.avatarView);


        }else if (holder instanceof IncomingEmojiHolder) {
            final IncomingEmojiHolder incomingEmojiHolder = (IncomingEmojiHolder) holder;
            final GifMessage gif = getGifMessage(position, msg.getContent());
            loadImageWithProgress(gif.getUrl(), incomingEmojiHolder.imageView, incomingEmojiHolder.progressView);
            showTimeIfNeeded(incomingEmojiHolder.timeView, messageTime, position);
            bindAvatar(msg, incomingEmojiHolder.avatarView);

        } else if (holder instanceof IncomingTextViewHolder) {
            final IncomingTextViewHolder incomingHolder = (IncomingTextViewHolder) holder;
            EmojiSpanHelper.setEmojiText(incomingHolder.textView, msg.getContent(), false);
            showTimeIfNeeded(incomingHolder.timeView, messageTime, position);
            bindAvatar(msg, incomingHolder.avatarView);
        } else if (holder instanceof IncomingAudioHolder) {
            final IncomingAudioHolder incomingHolder = (IncomingAudioHolder) holder;
            // Same per-row JSON parse as the outgoing branch; the play state and the unread dot
            // both follow the bound message.
            final AudioMessage audio = getAudioMessage(position, msg.getContent());
            if (audio != null) {
                incomingHolder.durationView.setText(String.format(Locale.getDefault(), "%d\"", audio.getDuration()));
            }
            showTimeIfNeeded(incomingHolder.timeView, messageTime, position);
            bindAvatar(msg, incomingHolder.avatarView);
            if (playingPosition == position) {
                playingAudioView = incomingHolder.waveView;
                playingAudioView.startAnimation();
            } else {
                incomingHolder.waveView.stopAnimation();
            }

            // The dot follows the cached message. Marking a clip played therefore shows only after
            // the caches are cleared and the row is parsed again from a new cursor.
            if (msg.isAudioUnread()) {
                incomingHolder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                incomingHolder.unreadDot.setVisibility(View.GONE);
            }
            // The lambda captures this bind's message, payload and cursor row, so a click always
            // acts on the row the holder showed when it was last bound.
            incomingHolder.voiceLayout.setOnClickListener(view -> onIncomingAudioClick(msg, audio, incomingHolder, position, view));
        } else if (holder instanceof MessageTimeHolder) {
            // Time rows show the timestamp of their own message rather than a separate content
            // value.
            long time = msg.getTime();
            String timeString = AppUtils.formatTime(context, time);
            ((MessageTimeHolder) holder).timeView.setText(timeString);
        } else if (holder instanceof BecomeFriendHolder) {
            ((BecomeFriendHolder) holder).notificationView.setText(msg.getContent());
        } else if (holder instanceof EnableNotificationHintHolder) {
            // The text is built in two parts: the first hint string stays plain, and only the span
            // covering the second string is colored and clickable.
            String hint1 = context.getString(R.string.enable_notification_hint1);
            String hint2 = context.getString(R.string.enable_notification_hint2);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(hint1);
            // start and end mark exactly the second string's characters. For example, hints of 10
            // and 5 characters give the span 10 to 15.
            int start = ssb.length();
            ssb.append(hint2);
            int end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1E88E5")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable span forwards taps to the action listener; with no listener set the
            // tap does nothing.
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (actionListener != null) {
                        actionListener.onNotificationHintClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            EnableNotificationHintHolder enableNotificationHintHolder = (EnableNotificationHintHolder) holder;
            enableNotificationHintHolder.hintView.setText(ssb);
            // Without LinkMovementMethod, a TextView does not dispatch taps to ClickableSpan. The
            // transparent highlight stops the tapped span from flashing a background color.
            enableNotificationHintHolder.hintView.setMovementMethod(LinkMovementMethod.getInstance());
            enableNotificationHintHolder.hintView.setHighlightColor(Color.TRANSPARENT);
        } else if (holder instanceof UnknownMessageTypeHolder) {
            // bindAvatar does nothing, so unknown rows show only their fixed layout.
            bindAvatar(msg, ((UnknownMessageTypeHolder) holder).avatarView);
        } else if (holder instanceof IncomingGiftHolder) {
            final IncomingGiftHolder incomingHolder = (IncomingGiftHolder) holder;
            bindAvatar(msg, incomingHolder.avatarView);
            showTimeIfNeeded(incomingHolder.timeView, messageTime, position);
            // Gift payloads are parsed from the content JSON; a null result leaves the recycled
            // holder's image and labels as they were.
            final GiftMessage gift = getGiftMessage(position, msg.getContent());
            if (gift != null) {
                ImageLoader.getInstance(context).loadImage(incomingHolder.giftImageView, gift.getImgUrl());
                incomingHolder.priceView.setText(context.getString(R.string.send_gift_price, gift.getCoinCount()));
                incomingHolder.giftNameView.setText(context.getString(R.string.send_you_a_gift, gift.getGiftName()));
            }

        } else if (holder instanceof OutGoingGiftHolder) {
            final OutGoingGiftHolder outGoingHolder = (OutGoingGiftHolder) holder;
            showTimeIfNeeded(outGoingHolder.timeView, messageTime, position);
            final GiftMessage gift = getGiftMessage(position, msg.getContent());
            outGoingHolder.progressView.setVisibility(View.GONE);
            outGoingHolder.sendStateIcon.setVisibility(View.GONE);
            outGoingHolder.readStateView.setVisibility(View.GONE);
            // Same send-state split as the other outgoing rows. The gift views are filled
            // afterwards and do not depend on it.
            int sendState = msg.getSendState();
            if (sendState == 0) {
                outGoingHolder.progressView.setVisibility(View.GONE);
                setReadState(outGoingHolder.readStateView, msg.getReadState());
            } else if (sendState == -2) {
                showResendIcon(msg, outGoingHolder.sendStateIcon);
            } else {
                outGoingHolder.progressView.setVisibility(View.VISIBLE);
            }
            if (gift != null) {
                ImageLoader.getInstance(context).loadImage(outGoingHolder.giftImageView, gift.getImgUrl());
                outGoingHolder.priceView.setText(context.getString(R.string.send_gift_price, gift.getCoinCount()));
                outGoingHolder.giftNameView.setText(context.getString(R.string.send_you_a_gift, gift.getGiftName()));
            }
        } else if (holder instanceof RevokedHolder) {
            final RevokedHolder revokedHolder = (RevokedHolder) holder;
            // The same isSelfMessage test used for classification picks which of the two revoke
            // texts the row shows.
            if (isSelfMessage(msg)) {
                revokedHolder.revokeView.setText(R.string.you_revoke_message);
            } else {
                revokedHolder.revokeView.setText(R.string.they_revoke_message);
            }
        }
    }

    /**
     * Click on the playing row: stop and release. Click on a stopped row, or on the same row after
     * completion, error or preparation failure: start fresh. Click on another row: stop and
     * release any playing clip, switch the animated view, then start. A null payload ignores the
     * click.
     */
    private void toggleAudio(AudioMessage audio, AudioImageView audioImageView, int position) {
        if (audio == null) {
            return;
        }
        if (playingPosition != position) {
            // Only a player that isPlaying is stopped here; one still preparing is released later
            // inside startAudioPlayback, and its prepared callback is then ignored.
            if (isAudioPlaying()) {
                stopAudioPlayer();
                releasePlayer();
            }
            // The view is switched before the new player starts, so onAudioPrepared animates the
            // new row. stopAudioPlayer has already stopped the old row's animation.
            playingAudioView = audioImageView;
            startAudioPlayback(audio, position);
        } else {
            // isPlaying is false while a clip is still preparing, so a second click during
            // preparation restarts it rather than stopping it.
            if (isAudioPlaying()) {
                stopAudioPlayer();
                releasePlayer();
            } else {
                startAudioPlayback(audio, position);
            }
        }
    }

    private void bindAvatar(ChatMessage msg, ImageView imageView) {
        // avatars stay hidden in this list, so there is nothing to bind
    }

    /**
     * Shows the read or unread label only when read states are enabled. Read state 1 shows the
     * read text, 0 the unread text, and any other value hides the label. Any exception while
     * updating the view is sent to crash reporting instead of failing the bind.
     */
    private void setReadState(TextView view, int readState) {
        try {
            if (showReadState) {
                view.setVisibility(View.VISIBLE);
                if (readState == 1) {
                    view.setText(R.string.read);
                } else if (readState == 0) {
                    view.setText(R.string.unread);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeIncomingImage) {
            return new IncomingImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_img_incoming, null));
        } else if (viewType == typeIncomingText) {
            return new IncomingTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_text_incoming, null));
        } else if (viewType == typeOutGoingImage) {
            return new OutGoingImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_img_outgoing, null));
        } else if (viewType == typeOutGoingText) {
            return new OutGoingTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_text_outgoing, null));
        } else if (viewType == typeTime) {
            return new MessageTimeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_time, parent, false));
        } else if (viewType == typeOutGoingAudio) {

            return new OutGoingAudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_audio_outgoing, null));
        } else if (viewType == typeIncomingAudio) {

            return new IncomingAudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_audio_incoming, null));
        } else if (viewType == typeBecomeFriend) {
            View becomeFriendView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_become_friends, parent, false);
            return new BecomeFriendHolder(becomeFriendView);
        } else if (viewType == typeIncomingEmoji) {
            return new IncomingEmojiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_emoji_incoming, null));
        } else if (viewType == typeOutGoingEmoji) {
            return new OutGoingEmojiHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_emoji_outgoing, null));
        } else if (viewType == typeOutGoingGift) {
            return new OutGoingGiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_gift_outgoing, null));
        } else if (viewType == typeIncomingGift) {
            return new IncomingGiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_gift_incoming, null));
        } else if (viewType == typeFraudHint) {
            // The header holder is created by view type but never bound, since adapter position 0
            // has no cursor row.
            return new FraudHintHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fraud_hint, null));
        } else if (viewType == typeRevoked) {
            return new RevokedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_revoked, parent, false));
        } else if (viewType == typeNotificationHint) {
            return new EnableNotificationHintHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification_hint, parent, false));
        } else {
            return new UnknownMessageTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_type_unknown, null));
        }
    }

    /**
     * index is the cursor row, captured by the prepared listener and stored in playingPosition
     * only once the clip is ready. Preparation is asynchronous, so this returns before any sound
     * plays.
     */
    private void startAudioPlayback(AudioMessage audio, int index) {
        // A new MediaPlayer is created on every start. Any previous one is released first.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        AppUtils.logDebug(tag, "data source =" + audio.getUrl());
        try {
            // setDataSource can throw IOException. The new player then stays in the field
            // unprepared, isAudioPlaying reports false, and the next toggle builds another player.
            mediaPlayer.setDataSource(audio.getUrl());
            mediaPlayer.setOnPreparedListener(mp -> onAudioPrepared(audio, index, mp));
            mediaPlayer.setOnErrorListener(this::onAudioError);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this::onAudioCompletion);
        } catch (IOException e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Stops the clip and its animation but keeps the player; callers that need it gone call
     * releasePlayer afterwards. playingPosition is reset even if stopping throws.
     */
    private void stopAudioPlayer() {
        try {
            if (isAudioPlaying()) {
                mediaPlayer.stop();
            }
            if (playingAudioView != null) {
                playingAudioView.stopAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        playingPosition = -1;
    }

    /**
     * Public entry for callers outside the adapter; it stops the clip but does not release the
     * player.
     */
    public void stopPlayback() {
        stopAudioPlayer();
    }

    /** Installs a newly loaded cursor and closes the one it replaces. */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        // The identity check keeps a cursor passed in twice from being closed right after it is
        // installed, and the isClosed check avoids a second close.
        if (old != null && old != newCursor && !old.isClosed()) {
            old.close();
        }
    }

    /** Whether the list shows its last row (nothing more to scroll down to). */
    public boolean isAtBottom() {
        // canScrollVertically(1) is false when no more content lies below; a detached adapter
        // counts as at the bottom.
        return attachedList == null || !attachedList.canScrollVertically(1);
    }

    /** The chat is closing: playback stops, the player and the cursor are let go. */
    public void release() {
        // Stop runs before release so the wave animation is also stopped; swapCursor with null
        // then clears every row cache.
        stopAudioPlayer();
        releasePlayer();
        swapCursor(null);
    }

    public boolean isAudioPlaying() {
        // A player that is still preparing, failed to load or has completed reports false here.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        AppUtils.logDebug(tag, "onViewRecycled");
    }

    /**
     * The message is stored as the icon's plain tag, separate from the keyed tags on the row view,
     * so resendClickListener can read it directly.
     */
    private void showResendIcon(ChatMessage msg, ImageView resendIcon) {
        resendIcon.setVisibility(View.VISIBLE);
        resendIcon.setImageResource(R.drawable.ic_error_red_24dp);
        resendIcon.setTag(msg);
        resendIcon.setOnClickListener(resendClickListener);
    }

    /**
     * The progress bar is hidden on both success and failure; the callback holds references to the
     * views passed in for this load.
     */
    private void loadImageWithProgress(final String url, ImageView imageView, final ProgressBar progressBar) {
        AppUtils.logDebug(tag, "image url =" + url);

        ImageLoader.getInstance(context)
                .loadImage(imageView, url, new ImageLoadCallbacks.SimpleImageLoadCallback() {
                    @Override
                    public void onLoaded(View view, Bitmap bitmap, String imagePath) {
                        super.onLoaded(view, bitmap, imagePath);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String imagePath) {
                        super.onError(imagePath);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void closeCursor() {
        super.closeCursor();
        clearCaches();
    }

    // position 0 is the fraud hint header, cursor rows start at 1
    @Override
    public int getCursorPosition(int position) {
        return position - 1;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Caches are cleared before the new cursor is installed because every entry is keyed by a
        // row of the old cursor.
        clearCaches();
        AppUtils.logDebug(tag, "swapCursor");
        return super.swapCursor(newCursor);
    }

    @Override
    public int getItemCount() {
        // One more than the cursor rows, for the fraud-warning header at adapter position 0.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {//显示诈骗提示
            return typeFraudHint;
        }
        int cursorPosition = getCursorPosition(position);
        // A cached typeUnknown (0) is indistinguishable from a missing entry, so such rows are
        // classified again on every call.
        if (viewTypeCache.get(cursorPosition) != 0) {
            return viewTypeCache.get(cursorPosition);
        }
        int messageType = typeUnknown;
        // With invalid data or a closed cursor, no row is read and typeUnknown is returned.
        if (dataValid && cursor != null && !cursor.isClosed()) {
            if (cursor.moveToPosition(cursorPosition)) {
                // Parsing here also fills chatMessageCache, so the bind of the same row reuses
                // this message instead of reading the cursor again.
                final ChatMessage msg = getChatMessage(cursorPosition, getCursor());
                // Revoked is tested first, so a revoked message of any type shows the revoke row.
                // This return skips the view-type cache, so revoked rows are read again on each
                // call.
                if (msg.isRevoked()) {
                    return typeRevoked;
                } else if (TextUtils.equals(msg.getType(), "m.text")) {
                    if (isSelfMessage(msg)) {
                        messageType = typeOutGoingText;
                    } else {
                        messageType = typeIncomingText;
                    }
                } else if (TextUtils.equals(msg.getType(), "m.image")) {
                    if (isSelfMessage(msg)) {
                        messageType = typeOutGoingImage;
                    } else {
                        messageType = typeIncomingImage;
                    }
                } else if (TextUtils.equals(msg.getType(), "m.emote")) {
                    if (isSelfMessage(msg)) {
                        messageType = typeOutGoingEmoji;
                    } else {
                        messageType = typeIncomingEmoji;
                    }
                } else if (TextUtils.equals(msg.getType(), "m.time")) {
                    messageType = typeTime;
                } else if (TextUtils.equals(msg.getType(), "m.audio")) {
                    if (isSelfMessage(msg)) {
                        messageType = typeOutGoingAudio;
                    } else {
                        messageType = typeIncomingAudio;
                    }
                } else if (TextUtils.equals(msg.getType(), "m.become.friend")) {
                    messageType = typeBecomeFriend;
                } else if (TextUtils.equals(msg.getType(), "m.custom.gift")) {
                    if (isSelfMessage(msg)) {
                        messageType = typeOutGoingGift;
                    } else {
                        messageType = typeIncomingGift;
                    }
                } else if (TextUtils.equals(msg.getType(), "enable_notification_hint")) {
                    messageType = typeNotificationHint;
                }
            }
        }
        // The cache is keyed by cursor position and is only valid for the current cursor.
        // swapCursor and closeCursor clear it.
        viewTypeCache.put(cursorPosition, messageType);
        return messageType;

    }


    private boolean isSelfMessage(ChatMessage msg) {
        // A message is the user's own when this user sent it; one addressed to this user is the
        // peer's. Both IDs come from the same UserHelper value.
        return TextUtils.equals(msg.getFromUserId(), selfUserId) || TextUtils.equals(msg.getFromUserId(), currentUserId);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedList = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attachedList = null;
    }

    /**
     * Outgoing clips have no played mark, so the click only toggles playback.
     */
    private void onOutgoingAudioClick(AudioMessage audio, OutGoingAudioHolder holder, int position, View view) {
        toggleAudio(audio, holder.waveView, position);
    }

    // more than five minutes apart
    private boolean isTimeGapLarge(long currentMessageTime, long previousMessageTime) {
        // Times are in milliseconds: 300000 is five minutes. For example, 1,000,000 after 600,000
        // gives a gap of 400,000, which is above the limit.
        return (currentMessageTime - previousMessageTime) > 300000L;
    }


    /**
     * position is a cursor row. Row 0 always shows its time. A later row shows its time only when
     * the previous row's time is not the -1 sentinel and more than five minutes earlier; otherwise
     * the label stays hidden.
     */
    private void showTimeIfNeeded(TextView timeView, long messageTime, int position) {
        timeView.setVisibility(View.GONE);
        if (position >= 1) {
            // Reading the previous row moves the shared cursor when that message is not cached
            // yet; the current row's message is already cached by this point.
            long lastMessageMessageTime = getChatMessage(position - 1, getCursor()).getTime();
            if (lastMessageMessageTime != noId && isTimeGapLarge(messageTime, lastMessageMessageTime)) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(AppUtils.formatTime(context, messageTime));
            } else {
                timeView.setVisibility(View.GONE);
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(AppUtils.formatTime(context, messageTime));
        }
    }

    /**
     * One shared listener for every row: the clicked view's keyed tag names the message, so
     * rebinding only has to update the tag.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // A tag that is not a ChatMessage, or a failure inside the listener, is reported
                // to crash reporting instead of crashing the click.
                try {
                    ChatMessage message = (ChatMessage) v.getTag(R.string.message_info_tag);
                    actionListener.onItemClick(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        }
    };


    /**
     * Set only on resend icons by showResendIcon; the type check ignores taps on a view whose tag
     * holds anything else.
     */
    private final View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage msg = (ChatMessage) v.getTag();
                    if (actionListener != null) {
                        actionListener.onResendClick(msg);
                    }
                }
            }
        }
    };
    /**
     * Returns false in both branches, so the long press is reported as not consumed even after the
     * listener is told about it.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (actionListener != null) {
                try {
                    ChatMessage message = (ChatMessage) v.getTag(R.string.message_info_tag);
                    actionListener.onLongClick(v, message);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                return false;
            }
            return false;
        }
    };


    /**
     * Returns the cached message for a cursor row, or moves the cursor to that row and parses it.
     * A parse therefore can leave the cursor on a different row than before the call. The
     * moveToPosition result is not checked.
     */
    private ChatMessage getChatMessage(int position, Cursor cursor) {
        ChatMessage msg;
        if (chatMessageCache.get(position) != null) {
            msg = (ChatMessage) chatMessageCache.get(position);
        } else {
            if (cursor.getPosition() != position) {
                cursor.moveToPosition(position);
            }
            msg = CursorMessageParser.getInstance().parse(cursor);
            chatMessageCache.put(position, msg);
        }
        return msg;
    }

    /**
     * Parses the content JSON into an AudioMessage once per cursor row; the content string is used
     * only on a cache miss.
     */
    private AudioMessage getAudioMessage(int position, String audioJson) {
        AudioMessage audioMessage = null;
        if (audioMessageCache.get(position) != null) {
            audioMessage = (AudioMessage) audioMessageCache.get(position);
        } else {
            audioMessage = gson.fromJson(audioJson, AudioMessage.class);
            audioMessageCache.put(position, audioMessage);
        }
        return audioMessage;
    }

    /**
     * Same per-row cache pattern as getAudioMessage, for GIF payloads.
     */
    private GifMessage getGifMessage(int position, String gifJson) {
        GifMessage gifMessage = null;
        if (gifMessageCache.get(position) != null) {
            gifMessage = (GifMessage) gifMessageCache.get(position);
        } else {
            gifMessage = gson.fromJson(gifJson, GifMessage.class);
            gifMessageCache.put(position, gifMessage);
        }
        return gifMessage;
    }

    /**
     * Same per-row cache pattern, for gift payloads; a null parse result is not kept, so it is
     * parsed again next time.
     */
    private GiftMessage getGiftMessage(int position, String giftJson) {
        GiftMessage giftMessage = null;
        if (giftMessageCache.get(position) != null) {
            giftMessage = (GiftMessage) giftMessageCache.get(position);
        } else {
            giftMessage = gson.fromJson(giftJson, GiftMessage.class);
            giftMessageCache.put(position, giftMessage);
        }
        return giftMessage;
    }



    /**
     * Same per-row cache pattern, for image payloads. Callers read getUrl on the result without a
     * null check.
     */
    private ImageMessage getImageMessage(int position, String imageMessage) {
        ImageMessage image = null;
        if (imageMessageCache.get(position) != null) {
            image = (ImageMessage) imageMessageCache.get(position);
        } else {
            image = gson.fromJson(imageMessage, ImageMessage.class);
            imageMessageCache.put(position, image);
        }
        return image;
    }

    /**
     * Views for an outgoing image row, looked up once by id when the row is created; overlayView
     * is found but not touched by the bind.
     */
    public static class OutGoingImageViewHolder extends BaseViewHolder {
        ImageView imageView;
        View overlayView;
        TextView timeView;
        ProgressBar progressView;
        ImageView sendStateIcon;
        TextView readStateView;

        public OutGoingImageViewHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            imageView = rootView.findViewById(R.id.image);
            overlayView = rootView.findViewById(R.id.imageOverlay);
            progressView = rootView.findViewById(R.id.imageProgress);
            sendStateIcon = rootView.findViewById(R.id.ivSendState);
            readStateView = rootView.findViewById(R.id.tvReadState);
        }
    }

    /**
     * Same view set as the outgoing image holder, used for emoji rows.
     */
    public static class OutGoingEmojiHolder extends BaseViewHolder {
        ImageView imageView;
        View overlayView;
        TextView timeView;
        ProgressBar progressView;
        ImageView sendStateIcon;
        TextView readStateView;

        public OutGoingEmojiHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            imageView = rootView.findViewById(R.id.image);
            overlayView = rootView.findViewById(R.id.imageOverlay);
            progressView = rootView.findViewById(R.id.imageProgress);
            sendStateIcon = rootView.findViewById(R.id.ivSendState);
            readStateView = rootView.findViewById(R.id.tvReadState);
        }
    }

    /**
     * Outgoing text row; its progress bar is named sendProgress, unlike the progressView of the
     * other outgoing holders.
     */
    public static class OutGoingTextViewHolder extends BaseViewHolder {
        TextView textView;
        TextView timeView;
        FlexboxLayout bubbleLayout;
        ProgressBar sendProgress;
        ImageView sendStateIcon;
        TextView readStateView;

        OutGoingTextViewHolder(View rootView) {
            super(rootView);
            textView = rootView.findViewById(R.id.messageText);
            timeView = rootView.findViewById(R.id.messageTime);
            bubbleLayout = rootView.findViewById(R.id.bubble);
            sendProgress = rootView.findViewById(R.id.sendProgress);
            sendStateIcon = rootView.findViewById(R.id.ivSendState);
            readStateView = rootView.findViewById(R.id.tvReadState);
        }
    }

    /**
     * Outgoing voice row; voiceLayout receives the playback click and waveView carries the
     * animation.
     */
    public static class OutGoingAudioHolder extends BaseViewHolder {
        AudioImageView waveView;
        TextView timeView;
        View voiceLayout;
        ProgressBar progressView;
        ImageView sendStateIcon;
        TextView durationView;
        TextView readStateView;

        OutGoingAudioHolder(View rootView) {
            super(rootView);
            waveView = rootView.findViewById(R.id.ivWave);
            voiceLayout = rootView.findViewById(R.id.layoutVoice);
            timeView = rootView.findViewById(R.id.messageTime);
            progressView = rootView.findViewById(R.id.progress);
            sendStateIcon = rootView.findViewById(R.id.ivSendState);
            durationView = rootView.findViewById(R.id.tvDuration);
            readStateView = rootView.findViewById(R.id.tvReadState);
        }
    }


    /**
     * Incoming rows hide the avatar at creation, which matches bindAvatar doing nothing on bind.
     */
    public static class IncomingImageViewHolder extends BaseViewHolder {
        TextView timeView;
        ImageView imageView;
        ProgressBar progressView;
        ImageView avatarView;

        public IncomingImageViewHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            imageView = rootView.findViewById(R.id.image);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            progressView = rootView.findViewById(R.id.imageProgress);
            avatarView.setVisibility(View.GONE);
        }
    }

    public static class IncomingEmojiHolder extends BaseViewHolder {
        TextView timeView;
        ImageView imageView;
        ProgressBar progressView;
        ImageView avatarView;

        public IncomingEmojiHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            imageView = rootView.findViewById(R.id.image);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            progressView = rootView.findViewById(R.id.imageProgress);
            avatarView.setVisibility(View.GONE);
        }
    }
    /**
     * Incoming text row; the avatar is hidden for the holder's whole life.
     */
    public static class IncomingTextViewHolder extends BaseViewHolder {
        TextView textView;
        TextView timeView;
        FlexboxLayout bubbleLayout;
        ImageView avatarView;

        public IncomingTextViewHolder(View rootView) {
            super(rootView);
            textView = rootView.findViewById(R.id.messageText);
            timeView = rootView.findViewById(R.id.messageTime);
            bubbleLayout = rootView.findViewById(R.id.bubble);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Incoming voice row. The wave icon gets the grey bar drawables here, so incoming clips
     * animate with different drawables from outgoing ones. unreadDot is toggled on every bind.
     */
    public static class IncomingAudioHolder extends BaseViewHolder {
        AudioImageView waveView;
        TextView timeView;
        View voiceLayout;
        ImageView avatarView;
        TextView durationView;
        View unreadDot;

        IncomingAudioHolder(View rootView) {
            super(rootView);
            waveView = rootView.findViewById(R.id.ivWave);
            timeView = rootView.findViewById(R.id.messageTime);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            durationView = rootView.findViewById(R.id.tvDuration);
            voiceLayout = rootView.findViewById(R.id.layoutVoice);
            unreadDot = rootView.findViewById(R.id.ivUnRead);
            waveView.setWaveOne(R.drawable.ic_audio_one_bar_grey);
            waveView.setWaveTwo(R.drawable.ic_audio_two_bar_grey);
            waveView.setWaveThree(R.drawable.ic_audio_three_bar_grey);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the timestamp label of a time row.
     */
    public static class MessageTimeHolder extends BaseViewHolder {
        TextView timeView;

        public MessageTimeHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
        }
    }

    public static class BecomeFriendHolder extends BaseViewHolder {
        TextView notificationView;

        public BecomeFriendHolder(@NonNull View itemView) {
            super(itemView);
            notificationView = itemView.findViewById(R.id.messageNotification);
        }
    }

    /**
     * The hint text and its clickable span are rebuilt on every bind.
     */
    public static class EnableNotificationHintHolder extends BaseViewHolder {
        TextView hintView;

        public EnableNotificationHintHolder(@NonNull View itemView) {
            super(itemView);
            hintView = itemView.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Fallback row for any view type code onCreateViewHolder does not list.
     */
    public static class UnknownMessageTypeHolder extends BaseViewHolder {
        ImageView avatarView;

        public UnknownMessageTypeHolder(View rootView) {
            super(rootView);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            avatarView.setVisibility(View.GONE);
        }
    }

    public static class IncomingGiftHolder extends BaseViewHolder {
        TextView timeView;
        TextView giftNameView;
        TextView priceView;
        ImageView giftImageView;
        ImageView avatarView;

        public IncomingGiftHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            giftNameView = rootView.findViewById(R.id.tvGiftName);
            priceView = rootView.findViewById(R.id.tvPrice);
            giftImageView = rootView.findViewById(R.id.ivGift);
            avatarView = rootView.findViewById(R.id.messageUserAvatar);
            avatarView.setVisibility(View.GONE);
        }
    }

    /**
     * Outgoing gift row, with the same send-state views as the other outgoing holders.
     */
    public static class OutGoingGiftHolder extends BaseViewHolder {
        TextView timeView;
        TextView giftNameView;
        TextView priceView;
        ImageView giftImageView;
        TextView readStateView;
        ImageView sendStateIcon;
        ProgressBar progressView;

        public OutGoingGiftHolder(View rootView) {
            super(rootView);
            timeView = rootView.findViewById(R.id.messageTime);
            giftNameView = rootView.findViewById(R.id.tvGiftName);
            priceView = rootView.findViewById(R.id.tvPrice);
            giftImageView = rootView.findViewById(R.id.ivGift);
            readStateView = rootView.findViewById(R.id.tvReadState);
            sendStateIcon = rootView.findViewById(R.id.ivSendState);
            progressView = rootView.findViewById(R.id.progress);
        }
    }

    public static class RevokedHolder extends BaseViewHolder {
        TextView revokeView;

        public RevokedHolder(View rootView) {
            super(rootView);
            revokeView = rootView.findViewById(R.id.tvRevoke);
        }
    }

    /**
     * Header row: its only behavior is wired once in the constructor, because the adapter never
     * binds position 0.
     */
    public static class FraudHintHolder extends BaseViewHolder {
        TextView hintView;

        public FraudHintHolder(View rootView) {
            super(rootView);
            hintView = rootView.findViewById(R.id.tvHintFraud);
            hintView.setOnClickListener(MessageListAdapter.FraudHintHolder::onFraudHintClick);

        }

        /**
         * Opens a fixed web page through the application context, so the call does not depend on
         * the row's activity.
         */
        private static void onFraudHintClick(View view) {
            AppUtils.openUrl(SneakerApplication.getSharedApplication(), "https://www.chatapp.example/common_fraud.html");
        }
    }

}
