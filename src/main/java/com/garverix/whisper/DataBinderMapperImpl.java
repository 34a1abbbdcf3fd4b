/*
 * Maps layout resource ids and view tags to binding classes for the androidx data binding library.
 * getDataBinder turns a layout id into an internal id from 1 to 90 through
 * INTERNAL_LAYOUT_ID_LOOKUP and reads the root view's tag. It then hands off to one of two switch
 * methods, each covering a block of 50 internal ids, which constructs the matching BindingImpl
 * only when the tag string matches exactly. getLayoutId works the other way, from tag string to
 * layout resource id, through InnerLayoutIdLookup, and convertBrIdToString names the three binding
 * variable ids kept in InnerBrLookup. All lookup tables are static and filled once in static
 * initializers, so the instance methods hold no state of their own.
 */
package com.garverix.whisper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garverix.whisper.databinding.ActivityAccountDeleteBindingImpl;
import com.garverix.whisper.databinding.ActivityAppPatternlockBindingImpl;
import com.garverix.whisper.databinding.ActivityBlackListBindingImpl;
import com.garverix.whisper.databinding.ActivityBottlePreferenceBindingImpl;
import com.garverix.whisper.databinding.ActivityBuyCoinBindingImpl;
import com.garverix.whisper.databinding.ActivityBuyPremium2BindingImpl;
import com.garverix.whisper.databinding.ActivityCameraBindingImpl;
import com.garverix.whisper.databinding.ActivityChangeIconBindingImpl;
import com.garverix.whisper.databinding.ActivityChatDetailBindingImpl;
import com.garverix.whisper.databinding.ActivityChatImagePagerBindingImpl;
import com.garverix.whisper.databinding.ActivityChatImageThumbnailBindingImpl;
import com.garverix.whisper.databinding.ActivityCoinConsumeRecordBindingImpl;
import com.garverix.whisper.databinding.ActivityDianwanLoadingBindingImpl;
import com.garverix.whisper.databinding.ActivityDianwanWebviewBindingImpl;
import com.garverix.whisper.databinding.ActivityDirectoryPickerBindingImpl;
import com.garverix.whisper.databinding.ActivityDisguiseSettingBindingImpl;
import com.garverix.whisper.databinding.ActivityEditMessageBindingImpl;
import com.garverix.whisper.databinding.ActivityEmojiPagerBindingImpl;
import com.garverix.whisper.databinding.ActivityEntranceBindingImpl;
import com.garverix.whisper.databinding.ActivityFlabbyBirdBindingImpl;
import com.garverix.whisper.databinding.ActivityFriendDetailBindingImpl;
import com.garverix.whisper.databinding.ActivityFriendRequestDetailBindingImpl;
import com.garverix.whisper.databinding.ActivityFriendRequestListBindingImpl;
import com.garverix.whisper.databinding.ActivityGameInfoBindingImpl;
import com.garverix.whisper.databinding.ActivityGetBackPatternBindingImpl;
import com.garverix.whisper.databinding.ActivityHomeBindingImpl;
import com.garverix.whisper.databinding.ActivityImageDetailBindingImpl;
import com.garverix.whisper.databinding.ActivityImagePickerBindingImpl;
import com.garverix.whisper.databinding.ActivityIntermediateAdBindingImpl;
import com.garverix.whisper.databinding.ActivityLockSettingBindingImpl;
import com.garverix.whisper.databinding.ActivityLoginDialogBindingImpl;
import com.garverix.whisper.databinding.ActivityMomentsDetailBindingImpl;
import com.garverix.whisper.databinding.ActivityMomentsPreviewBindingImpl;
import com.garverix.whisper.databinding.ActivityMottoEditBindingImpl;
import com.garverix.whisper.databinding.ActivityNicknameEditBindingImpl;
import com.garverix.whisper.databinding.ActivityNotifyListBindingImpl;
import com.garverix.whisper.databinding.ActivityOtherUserInfoBindingImpl;
import com.garverix.whisper.databinding.ActivityPatternPreferBindingImpl;
import com.garverix.whisper.databinding.ActivityPlayer2BindingImpl;
import com.garverix.whisper.databinding.ActivityPremiumStateBindingImpl;
import com.garverix.whisper.databinding.ActivityPrivacyHintBindingImpl;
import com.garverix.whisper.databinding.ActivityPublishMomentsBindingImpl;
import com.garverix.whisper.databinding.ActivityRegisterWithThirdPartyBindingImpl;
import com.garverix.whisper.databinding.ActivityReportListBindingImpl;
import com.garverix.whisper.databinding.ActivityRequestPermissionBindingImpl;
import com.garverix.whisper.databinding.ActivityRequestSdcardWriteBindingImpl;
import com.garverix.whisper.databinding.ActivitySelectTypeBindingImpl;
import com.garverix.whisper.databinding.ActivitySendGiftBindingImpl;
import com.garverix.whisper.databinding.ActivitySettingPreferenceBindingImpl;
import com.garverix.whisper.databinding.ActivityThrowBottleMessageBindingImpl;
import com.garverix.whisper.databinding.ActivityUserInfoBindingImpl;
import com.garverix.whisper.databinding.ActivityUserProfileBindingImpl;
import com.garverix.whisper.databinding.ActivityUsernameUpdateBindingImpl;
import com.garverix.whisper.databinding.ActivityVideoPickerBindingImpl;
import com.garverix.whisper.databinding.ActivityViolationReportBindingImpl;
import com.garverix.whisper.databinding.ActivityVisitorBindingImpl;
import com.garverix.whisper.databinding.ActivityWebViewBindingImpl;
import com.garverix.whisper.databinding.ActivityWhisperPremiumBindingImpl;
import com.garverix.whisper.databinding.ActivityWxSubscribeBindingImpl;
import com.garverix.whisper.databinding.AdapterReportListBindingImpl;
import com.garverix.whisper.databinding.DialogDailySignBindingImpl;
import com.garverix.whisper.databinding.FingerprintDialogContainerBindingImpl;
import com.garverix.whisper.databinding.FragmentAccountInputBindingImpl;
import com.garverix.whisper.databinding.FragmentAccountVerifyBindingImpl;
import com.garverix.whisper.databinding.FragmentBottlePreferenceBindingImpl;
import com.garverix.whisper.databinding.FragmentChatEmojiBindingImpl;
import com.garverix.whisper.databinding.FragmentChatEmojiPagerBindingImpl;
import com.garverix.whisper.databinding.FragmentChatListBindingImpl;
import com.garverix.whisper.databinding.FragmentCoinBalanceBindingImpl;
import com.garverix.whisper.databinding.FragmentCoinProHintBindingImpl;
import com.garverix.whisper.databinding.FragmentEmojiBindingImpl;
import com.garverix.whisper.databinding.FragmentFriendList2BindingImpl;
import com.garverix.whisper.databinding.FragmentGenderMatchBindingImpl;
import com.garverix.whisper.databinding.FragmentGifPagerBindingImpl;
import com.garverix.whisper.databinding.FragmentGiftListBindingImpl;
import com.garverix.whisper.databinding.FragmentListRankBindingImpl;
import com.garverix.whisper.databinding.FragmentMyMomentsBindingImpl;
import com.garverix.whisper.databinding.FragmentMyUserInfoBindingImpl;
import com.garverix.whisper.databinding.FragmentPickChatBindingImpl;
import com.garverix.whisper.databinding.FragmentReceivedGiftBindingImpl;
import com.garverix.whisper.databinding.FragmentRegisterBirthdayBindingImpl;
import com.garverix.whisper.databinding.FragmentRegisterCommunityRuleBindingImpl;
import com.garverix.whisper.databinding.FragmentRegisterGenderBindingImpl;
import com.garverix.whisper.databinding.FragmentRegisterNicknameBindingImpl;
import com.garverix.whisper.databinding.FragmentReplyBottleBindingImpl;
import com.garverix.whisper.databinding.FragmentUserV2BindingImpl;
import com.garverix.whisper.databinding.FramgentRegisterUploadPicBindingImpl;
import com.garverix.whisper.databinding.LayoutSplash2BindingImpl;
import com.garverix.whisper.databinding.LayoutTabBindingImpl;
import com.garverix.whisper.databinding.LayoutToolBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 90 layouts appears three times, and the three entries must stay in step: once in
 * INTERNAL_LAYOUT_ID_LOOKUP with its internal id, once as a case in internalGetViewDataBinding0 or
 * internalGetViewDataBinding1 with its expected tag, and once in InnerLayoutIdLookup keyed by that
 * same tag. Adding a layout means adding all three. An id put in the lookup without a matching
 * case makes getDataBinder return null, and a tag missing from InnerLayoutIdLookup makes
 * getLayoutId answer 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal ids used by the binding switches below.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

  static {
    // Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
    // hold. getDataBinder relies on that and treats a result of 0 as a layout this mapper does not
    // know. The ids follow the alphabetical order of the layout names and match the case labels
    // one for one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_delete, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_patternlock, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_black_list, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bottle_preference, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_coin, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_premium2, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_icon, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_detail, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_image_pager, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_image_thumbnail, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coin_consume_record, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dianwan_loading, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dianwan_webview, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_directory_picker, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_disguise_setting, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_message, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emoji_pager, 18);
    // activity_entrance gets internal id 19. Its switch case expects a tag with the layout-v23
    // folder rather than plain layout, so its tag check differs from its neighbours even though
    // this lookup is keyed only by the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entrance, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flabby_bird, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_detail, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_request_detail, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_request_list, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_info, 24);
    // activity_get_back_pattern, id 25, is the second entry whose expected tag carries the
    // layout-v23 folder. The R.layout id here is the same whichever folder the view was inflated
    // from, so only the tag comparison can tell the folders apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_back_pattern, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_detail, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_picker, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intermediate_ad, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_setting, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_dialog, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moments_detail, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moments_preview, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_motto_edit, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nickname_edit, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notify_list, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_user_info, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pattern_prefer, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player2, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_state, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_hint, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_moments, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_with_third_party, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_list, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_permission, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_sdcard_write, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_type, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_gift, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_preference, 49);
    // Id 50 is the last one served by internalGetViewDataBinding0, because getDataBinder computes
    // (50 - 1) / 50 = 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_throw_bottle_message, 50);
    // Id 51 starts the second block, since (51 - 1) / 50 = 1 sends it to
    // internalGetViewDataBinding1. Moving an entry across this boundary means moving its case to
    // the other method too.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_username_update, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_picker, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_violation_report, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_visitor, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whisper_premium, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wx_subscribe, 59);
    // adapter_report_list, id 60, is routed by (60 - 1) / 50 = 1 to the second method, like every
    // id from 51 on, whatever prefix its layout name has.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_report_list, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_daily_sign, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fingerprint_dialog_container, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_input, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_verify, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottle_preference, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_emoji, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_emoji_pager, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin_balance, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coin_pro_hint, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoji, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friend_list2, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gender_match, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gif_pager, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_list, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_rank, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_moments, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_user_info, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pick_chat, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_received_gift, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_birthday, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_community_rule, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_gender, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_nickname, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reply_bottle, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_v2, 86);
    // The framgent spelling is part of the resource name. It must match R.layout, the tag string
    // in case 87 and the key in InnerLayoutIdLookup exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.framgent_register_upload_pic, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_splash2, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab, 89);
    // Id 90 is the highest, and (90 - 1) / 50 = 1, so layout_tool_bar is handled by
    // internalGetViewDataBinding1, where its case expects a layout-v21 tag. New ids would stay in
    // block 1 up to 100. Id 101 would give (101 - 1) / 50 = 2, which getDataBinder has no case
    // for, so it would come back as null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_bar, 90);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the tag with one exact string
   * and, on a match, constructs that layout's binding class from the given component and view. On
   * a mismatch it throws instead of trying another class, so a view tagged for a different layout
   * or resource folder is never bound to the wrong class. Ids outside 1 to 50 match no case and
   * reach the final return null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // The switch is on the internal id from INTERNAL_LAYOUT_ID_LOOKUP rather than the resource id,
    // which keeps the case labels small and contiguous.
    switch(internalId) {
      case  1: {
        // The string literal is the receiver of equals, so a null tag would compare false and
        // reach the throw below rather than raise a NullPointerException. getDataBinder already
        // rejects a null tag before calling here.
        if ("layout/activity_account_delete_0".equals(tag)) {
          return new ActivityAccountDeleteBindingImpl(bindingComponent, view);
        }
        // Reached when the layout id says activity_account_delete but the view's tag names
        // something else, for example a view inflated from another layout. The message appends the
        // tag it received so the mismatch shows up in the stack trace.
        throw new IllegalArgumentException("The tag for activity_account_delete is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_app_patternlock_0".equals(tag)) {
          return new ActivityAppPatternlockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_patternlock is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_black_list_0".equals(tag)) {
          return new ActivityBlackListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_black_list is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_bottle_preference_0".equals(tag)) {
          return new ActivityBottlePreferenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bottle_preference is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_buy_coin_0".equals(tag)) {
          return new ActivityBuyCoinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_coin is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_buy_premium2_0".equals(tag)) {
          return new ActivityBuyPremium2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_premium2 is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_change_icon_0".equals(tag)) {
          return new ActivityChangeIconBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_icon is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_chat_detail_0".equals(tag)) {
          return new ActivityChatDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_detail is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_chat_image_pager_0".equals(tag)) {
          return new ActivityChatImagePagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_image_pager is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_chat_image_thumbnail_0".equals(tag)) {
          return new ActivityChatImageThumbnailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_image_thumbnail is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_coin_consume_record_0".equals(tag)) {
          return new ActivityCoinConsumeRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_coin_consume_record is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_dianwan_loading_0".equals(tag)) {
          return new ActivityDianwanLoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dianwan_loading is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_dianwan_webview_0".equals(tag)) {
          return new ActivityDianwanWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dianwan_webview is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_directory_picker_0".equals(tag)) {
          return new ActivityDirectoryPickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_directory_picker is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_disguise_setting_0".equals(tag)) {
          return new ActivityDisguiseSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_disguise_setting is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_edit_message_0".equals(tag)) {
          return new ActivityEditMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_message is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_emoji_pager_0".equals(tag)) {
          return new ActivityEmojiPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_emoji_pager is invalid. Received: " + tag);
      }
      case  19: {
        // Unlike most cases, this one accepts only the layout-v23 tag, so a view carrying a plain
        // layout tag for activity_entrance throws below.
        if ("layout-v23/activity_entrance_0".equals(tag)) {
          return new ActivityEntranceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_entrance is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_flabby_bird_0".equals(tag)) {
          return new ActivityFlabbyBirdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flabby_bird is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_friend_detail_0".equals(tag)) {
          return new ActivityFriendDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_detail is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_friend_request_detail_0".equals(tag)) {
          return new ActivityFriendRequestDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_request_detail is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_friend_request_list_0".equals(tag)) {
          return new ActivityFriendRequestListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_request_list is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_game_info_0".equals(tag)) {
          return new ActivityGameInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_info is invalid. Received: " + tag);
      }
      case  25: {
        // As with activity_entrance, only the layout-v23 tag is accepted here, and any other tag
        // for activity_get_back_pattern, including one from the plain layout folder, throws.
        if ("layout-v23/activity_get_back_pattern_0".equals(tag)) {
          return new ActivityGetBackPatternBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_back_pattern is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_image_detail_0".equals(tag)) {
          return new ActivityImageDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_detail is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_image_picker_0".equals(tag)) {
          return new ActivityImagePickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_picker is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_intermediate_ad_0".equals(tag)) {
          return new ActivityIntermediateAdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_intermediate_ad is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_lock_setting_0".equals(tag)) {
          return new ActivityLockSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_setting is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_login_dialog_0".equals(tag)) {
          return new ActivityLoginDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_dialog is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_moments_detail_0".equals(tag)) {
          return new ActivityMomentsDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_moments_detail is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_moments_preview_0".equals(tag)) {
          return new ActivityMomentsPreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_moments_preview is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_motto_edit_0".equals(tag)) {
          return new ActivityMottoEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_motto_edit is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_nickname_edit_0".equals(tag)) {
          return new ActivityNicknameEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_nickname_edit is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_notify_list_0".equals(tag)) {
          return new ActivityNotifyListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notify_list is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_other_user_info_0".equals(tag)) {
          return new ActivityOtherUserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_user_info is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_pattern_prefer_0".equals(tag)) {
          return new ActivityPatternPreferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pattern_prefer is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_player2_0".equals(tag)) {
          return new ActivityPlayer2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_player2 is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_premium_state_0".equals(tag)) {
          return new ActivityPremiumStateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium_state is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_privacy_hint_0".equals(tag)) {
          return new ActivityPrivacyHintBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_hint is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/activity_publish_moments_0".equals(tag)) {
          return new ActivityPublishMomentsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_moments is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/activity_register_with_third_party_0".equals(tag)) {
          return new ActivityRegisterWithThirdPartyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_with_third_party is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/activity_report_list_0".equals(tag)) {
          return new ActivityReportListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_list is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/activity_request_permission_0".equals(tag)) {
          return new ActivityRequestPermissionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_permission is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/activity_request_sdcard_write_0".equals(tag)) {
          return new ActivityRequestSdcardWriteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_request_sdcard_write is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/activity_select_type_0".equals(tag)) {
          return new ActivitySelectTypeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_type is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/activity_send_gift_0".equals(tag)) {
          return new ActivitySendGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_gift is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/activity_setting_preference_0".equals(tag)) {
          return new ActivitySettingPreferenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_preference is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/activity_throw_bottle_message_0".equals(tag)) {
          return new ActivityThrowBottleMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_throw_bottle_message is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder sends only ids whose (id - 1) / 50
    // is 0, so from that caller every id from 1 to 50 matches a case and returns or throws first.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for internal ids 51 to 90. An exact tag match
   * constructs the binding, and any other tag throws IllegalArgumentException naming the layout
   * and the tag received. With the ids split over two methods, each switch holds at most 50 cases.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // Case labels start at 51 because ids 1 to 50 are routed to the other method. An id below 51
    // reaching this switch would fall through to return null.
    switch(internalId) {
      case  51: {
        if ("layout/activity_user_info_0".equals(tag)) {
          return new ActivityUserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/activity_user_profile_0".equals(tag)) {
          return new ActivityUserProfileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/activity_username_update_0".equals(tag)) {
          return new ActivityUsernameUpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_username_update is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_video_picker_0".equals(tag)) {
          return new ActivityVideoPickerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_picker is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_violation_report_0".equals(tag)) {
          return new ActivityViolationReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_violation_report is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/activity_visitor_0".equals(tag)) {
          return new ActivityVisitorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitor is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/activity_whisper_premium_0".equals(tag)) {
          return new ActivityWhisperPremiumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_whisper_premium is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/activity_wx_subscribe_0".equals(tag)) {
          return new ActivityWxSubscribeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wx_subscribe is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/adapter_report_list_0".equals(tag)) {
          return new AdapterReportListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_report_list is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/dialog_daily_sign_0".equals(tag)) {
          return new DialogDailySignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_daily_sign is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/fingerprint_dialog_container_0".equals(tag)) {
          return new FingerprintDialogContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fingerprint_dialog_container is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/fragment_account_input_0".equals(tag)) {
          return new FragmentAccountInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_input is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/fragment_account_verify_0".equals(tag)) {
          return new FragmentAccountVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_verify is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/fragment_bottle_preference_0".equals(tag)) {
          return new FragmentBottlePreferenceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottle_preference is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/fragment_chat_emoji_0".equals(tag)) {
          return new FragmentChatEmojiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_emoji is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/fragment_chat_emoji_pager_0".equals(tag)) {
          return new FragmentChatEmojiPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_emoji_pager is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/fragment_chat_list_0".equals(tag)) {
          return new FragmentChatListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/fragment_coin_balance_0".equals(tag)) {
          return new FragmentCoinBalanceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coin_balance is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_coin_pro_hint_0".equals(tag)) {
          return new FragmentCoinProHintBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coin_pro_hint is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_emoji_0".equals(tag)) {
          return new FragmentEmojiBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoji is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_friend_list2_0".equals(tag)) {
          return new FragmentFriendList2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friend_list2 is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_gender_match_0".equals(tag)) {
          return new FragmentGenderMatchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gender_match is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_gif_pager_0".equals(tag)) {
          return new FragmentGifPagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gif_pager is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_gift_list_0".equals(tag)) {
          return new FragmentGiftListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_list is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/fragment_list_rank_0".equals(tag)) {
          return new FragmentListRankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_rank is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/fragment_my_moments_0".equals(tag)) {
          return new FragmentMyMomentsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_moments is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/fragment_my_user_info_0".equals(tag)) {
          return new FragmentMyUserInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_user_info is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/fragment_pick_chat_0".equals(tag)) {
          return new FragmentPickChatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pick_chat is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_received_gift_0".equals(tag)) {
          return new FragmentReceivedGiftBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_received_gift is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_register_birthday_0".equals(tag)) {
          return new FragmentRegisterBirthdayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_birthday is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_register_community_rule_0".equals(tag)) {
          return new FragmentRegisterCommunityRuleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_community_rule is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/fragment_register_gender_0".equals(tag)) {
          return new FragmentRegisterGenderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_gender is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/fragment_register_nickname_0".equals(tag)) {
          return new FragmentRegisterNicknameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_nickname is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/fragment_reply_bottle_0".equals(tag)) {
          return new FragmentReplyBottleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reply_bottle is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/fragment_user_v2_0".equals(tag)) {
          return new FragmentUserV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_v2 is invalid. Received: " + tag);
      }
      case  87: {
        // The tag here, the R.layout name and the InnerLayoutIdLookup key all use the framgent
        // spelling, and all three must agree for the lookup to work.
        if ("layout/framgent_register_upload_pic_0".equals(tag)) {
          return new FramgentRegisterUploadPicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for framgent_register_upload_pic is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/layout_splash2_0".equals(tag)) {
          return new LayoutSplash2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_splash2 is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/layout_tab_0".equals(tag)) {
          return new LayoutTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_tab is invalid. Received: " + tag);
      }
      case  90: {
        // layout_tool_bar is matched only by its layout-v21 tag. A view tagged from the plain
        // layout folder would throw below.
        if ("layout-v21/layout_tool_bar_0".equals(tag)) {
          return new LayoutToolBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_tool_bar is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case from 51 to 90. Through getDataBinder that never happens,
    // because no value above 90 is stored in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Returns the binding for a single root view inflated from layoutId, or null when layoutId is
   * not one of the 90 layouts listed here. A known layout with an untagged root view fails with a
   * RuntimeException. A tagged view whose tag does not match throws from the internal method, so a
   * null result means the layout id was unknown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a layout id that was never put, for example a layout this
    // mapper has no binding for. The check below treats that 0 as not ours.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the folder and layout name that the case strings compare
      // against. Without it the binding class cannot be checked, so a null tag fails with an
      // exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split across methods in blocks of 50 internal ids.
      switch((localizedLayoutId-1) / 50) {
        // Block 0 holds ids 1 to 50: for activity_home, id 26, (26 - 1) / 50 = 0. Subtracting 1
        // first keeps id 50 in this block, since 50 / 50 alone would give 1.
        case 0: {
          return internalGetViewDataBinding0(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 holds ids 51 to 90: for activity_user_info, id 51, (51 - 1) / 50 = 1, and for
        // layout_tool_bar, id 90, (90 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids missing from the lookup, and also if the block number had no case,
    // which cannot happen for ids 1 to 90.
    return null;
  }

  /**
   * Variant for a layout whose content is several root views, passed as an array. It returns null
   * for a null or empty array and for an unknown layout. For a known layout it requires views[0]
   * to carry a tag and throws otherwise, then returns null as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before indexing views[0], so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the single-view method, 0 marks a layout id this mapper does not hold, and such an id
    // goes straight to the final return null.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the layout resource id, the opposite direction
   * of getDataBinder. The tag must match a key exactly, folder prefix included:
   * "layout-v23/activity_entrance_0" finds activity_entrance, while "layout/activity_entrance_0"
   * finds nothing and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value an unknown tag gets below, so callers see 0 as
    // not found in both cases.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initialises that holder class and fills all 90 keys.
    // The Integer is tested for null before unboxing, because unboxing a missing entry would throw
    // a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps binding variable ids to their names through InnerBrLookup: 0 gives "_all", 1 gives "ui"
   * and 2 gives "vm". Any other id returns null, because SparseArray.get returns null for a
   * missing key and the value is passed back without a check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a new mapper from the
   * androidx.databinding.library.baseAdapters package. A new mapper is created on every call, and
   * the list capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding variable names. It is loaded only when convertBrIdToString first
   * touches sKeys, because Java initialises a class on the first use of its static field. The
   * class is abstract and never instantiated; only its static array is used.
   */
  private abstract static class InnerBrLookup {
    /**
     * A capacity of 3 fits the three names put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys 0, 1 and 2 are put in ascending order, so each put lands after the existing ones
      // in the SparseArray.
      sKeys.put(0, "_all");
      sKeys.put(1, "ui");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, initialised on first access like
   * InnerBrLookup. Its keys are the exact tag strings the switch cases compare against, so a tag
   * added or changed in one place has to change in the other.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 90, a HashMap rounds its table up to 128 buckets. At the default
     * load factor that gives a resize threshold of 128 × 0.75 = 96, so the 90 entries below fit
     * without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

    static {
      // Keys are tags and values are R.layout ids, the reverse of the tag check in case 1 of
      // internalGetViewDataBinding0. This tag maps to the same layout for which that case
      // constructs ActivityAccountDeleteBindingImpl.
      sKeys.put("layout/activity_account_delete_0", R.layout.activity_account_delete);
      sKeys.put("layout/activity_app_patternlock_0", R.layout.activity_app_patternlock);
      sKeys.put("layout/activity_black_list_0", R.layout.activity_black_list);
      sKeys.put("layout/activity_bottle_preference_0", R.layout.activity_bottle_preference);
      sKeys.put("layout/activity_buy_coin_0", R.layout.activity_buy_coin);
      sKeys.put("layout/activity_buy_premium2_0", R.layout.activity_buy_premium2);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_change_icon_0", R.layout.activity_change_icon);
      sKeys.put("layout/activity_chat_detail_0", R.layout.activity_chat_detail);
      sKeys.put("layout/activity_chat_image_pager_0", R.layout.activity_chat_image_pager);
      sKeys.put("layout/activity_chat_image_thumbnail_0", R.layout.activity_chat_image_thumbnail);
      sKeys.put("layout/activity_coin_consume_record_0", R.layout.activity_coin_consume_record);
      sKeys.put("layout/activity_dianwan_loading_0", R.layout.activity_dianwan_loading);
      sKeys.put("layout/activity_dianwan_webview_0", R.layout.activity_dianwan_webview);
      sKeys.put("layout/activity_directory_picker_0", R.layout.activity_directory_picker);
      sKeys.put("layout/activity_disguise_setting_0", R.layout.activity_disguise_setting);
      sKeys.put("layout/activity_edit_message_0", R.layout.activity_edit_message);
      sKeys.put("layout/activity_emoji_pager_0", R.layout.activity_emoji_pager);
      // Keyed by the layout-v23 tag, matching case 19, so a lookup with the plain layout folder
      // for activity_entrance returns 0.
      sKeys.put("layout-v23/activity_entrance_0", R.layout.activity_entrance);
      sKeys.put("layout/activity_flabby_bird_0", R.layout.activity_flabby_bird);
      sKeys.put("layout/activity_friend_detail_0", R.layout.activity_friend_detail);
      sKeys.put("layout/activity_friend_request_detail_0", R.layout.activity_friend_request_detail);
      sKeys.put("layout/activity_friend_request_list_0", R.layout.activity_friend_request_list);
      sKeys.put("layout/activity_game_info_0", R.layout.activity_game_info);
      // Keyed by the layout-v23 tag as in case 25, so activity_get_back_pattern is found only by
      // that folder's tag.
      sKeys.put("layout-v23/activity_get_back_pattern_0", R.layout.activity_get_back_pattern);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_image_detail_0", R.layout.activity_image_detail);
      sKeys.put("layout/activity_image_picker_0", R.layout.activity_image_picker);
      sKeys.put("layout/activity_intermediate_ad_0", R.layout.activity_intermediate_ad);
      sKeys.put("layout/activity_lock_setting_0", R.layout.activity_lock_setting);
      sKeys.put("layout/activity_login_dialog_0", R.layout.activity_login_dialog);
      sKeys.put("layout/activity_moments_detail_0", R.layout.activity_moments_detail);
      sKeys.put("layout/activity_moments_preview_0", R.layout.activity_moments_preview);
      sKeys.put("layout/activity_motto_edit_0", R.layout.activity_motto_edit);
      sKeys.put("layout/activity_nickname_edit_0", R.layout.activity_nickname_edit);
      sKeys.put("layout/activity_notify_list_0", R.layout.activity_notify_list);
      sKeys.put("layout/activity_other_user_info_0", R.layout.activity_other_user_info);
      sKeys.put("layout/activity_pattern_prefer_0", R.layout.activity_pattern_prefer);
      sKeys.put("layout/activity_player2_0", R.layout.activity_player2);
      sKeys.put("layout/activity_premium_state_0", R.layout.activity_premium_state);
      sKeys.put("layout/activity_privacy_hint_0", R.layout.activity_privacy_hint);
      sKeys.put("layout/activity_publish_moments_0", R.layout.activity_publish_moments);
      sKeys.put("layout/activity_register_with_third_party_0", R.layout.activity_register_with_third_party);
      sKeys.put("layout/activity_report_list_0", R.layout.activity_report_list);
      sKeys.put("layout/activity_request_permission_0", R.layout.activity_request_permission);
      sKeys.put("layout/activity_request_sdcard_write_0", R.layout.activity_request_sdcard_write);
      sKeys.put("layout/activity_select_type_0", R.layout.activity_select_type);
      sKeys.put("layout/activity_send_gift_0", R.layout.activity_send_gift);
      sKeys.put("layout/activity_setting_preference_0", R.layout.activity_setting_preference);
      sKeys.put("layout/activity_throw_bottle_message_0", R.layout.activity_throw_bottle_message);
      // Entries follow the same alphabetical order as INTERNAL_LAYOUT_ID_LOOKUP, though order has
      // no effect on a HashMap. From here on, the layouts are those handled by
      // internalGetViewDataBinding1.
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      sKeys.put("layout/activity_username_update_0", R.layout.activity_username_update);
      sKeys.put("layout/activity_video_picker_0", R.layout.activity_video_picker);
      sKeys.put("layout/activity_violation_report_0", R.layout.activity_violation_report);
      sKeys.put("layout/activity_visitor_0", R.layout.activity_visitor);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_whisper_premium_0", R.layout.activity_whisper_premium);
      sKeys.put("layout/activity_wx_subscribe_0", R.layout.activity_wx_subscribe);
      sKeys.put("layout/adapter_report_list_0", R.layout.adapter_report_list);
      sKeys.put("layout/dialog_daily_sign_0", R.layout.dialog_daily_sign);
      sKeys.put("layout/fingerprint_dialog_container_0", R.layout.fingerprint_dialog_container);
      sKeys.put("layout/fragment_account_input_0", R.layout.fragment_account_input);
      sKeys.put("layout/fragment_account_verify_0", R.layout.fragment_account_verify);
      sKeys.put("layout/fragment_bottle_preference_0", R.layout.fragment_bottle_preference);
      sKeys.put("layout/fragment_chat_emoji_0", R.layout.fragment_chat_emoji);
      sKeys.put("layout/fragment_chat_emoji_pager_0", R.layout.fragment_chat_emoji_pager);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_coin_balance_0", R.layout.fragment_coin_balance);
      sKeys.put("layout/fragment_coin_pro_hint_0", R.layout.fragment_coin_pro_hint);
      sKeys.put("layout/fragment_emoji_0", R.layout.fragment_emoji);
      sKeys.put("layout/fragment_friend_list2_0", R.layout.fragment_friend_list2);
      sKeys.put("layout/fragment_gender_match_0", R.layout.fragment_gender_match);
      sKeys.put("layout/fragment_gif_pager_0", R.layout.fragment_gif_pager);
      sKeys.put("layout/fragment_gift_list_0", R.layout.fragment_gift_list);
      sKeys.put("layout/fragment_list_rank_0", R.layout.fragment_list_rank);
      sKeys.put("layout/fragment_my_moments_0", R.layout.fragment_my_moments);
      sKeys.put("layout/fragment_my_user_info_0", R.layout.fragment_my_user_info);
      sKeys.put("layout/fragment_pick_chat_0", R.layout.fragment_pick_chat);
      sKeys.put("layout/fragment_received_gift_0", R.layout.fragment_received_gift);
      sKeys.put("layout/fragment_register_birthday_0", R.layout.fragment_register_birthday);
      sKeys.put("layout/fragment_register_community_rule_0", R.layout.fragment_register_community_rule);
      sKeys.put("layout/fragment_register_gender_0", R.layout.fragment_register_gender);
      sKeys.put("layout/fragment_register_nickname_0", R.layout.fragment_register_nickname);
      sKeys.put("layout/fragment_reply_bottle_0", R.layout.fragment_reply_bottle);
      sKeys.put("layout/fragment_user_v2_0", R.layout.fragment_user_v2);
      sKeys.put("layout/framgent_register_upload_pic_0", R.layout.framgent_register_upload_pic);
      sKeys.put("layout/layout_splash2_0", R.layout.layout_splash2);
      sKeys.put("layout/layout_tab_0", R.layout.layout_tab);
      // The one key with the layout-v21 folder, matching case 90 for layout_tool_bar.
      sKeys.put("layout-v21/layout_tool_bar_0", R.layout.layout_tool_bar);
    }
  }
}
