/*
 * Maps Android layout resource ids to the ViewDataBinding classes that bind them, answering the
 * data binding library's lookups for this package. A static table turns each R.layout id into a
 * dense internal id from 1 to 216. getDataBinder reads that internal id, requires the root view to
 * carry a tag, and sends the id to one of five bind methods in blocks of fifty. In each bind
 * method the tag must equal the expected "layout/<name>_0" text before the matching binding is
 * constructed. getLayoutId maps a tag back to a layout id by reflection over R.layout,
 * convertBrIdToString turns a BR id into a field name, and collectDependencies names one further
 * mapper.
 */
package com.fenlerel.messenger;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.fenlerel.messenger.databinding.AboutActivityBinding;
import com.fenlerel.messenger.databinding.AlertBindingImpl;
import com.fenlerel.messenger.databinding.AssociateBindingImpl;
import com.fenlerel.messenger.databinding.BindEmailBindingImpl;
import com.fenlerel.messenger.databinding.BlockOrHideBinding2;
import com.fenlerel.messenger.databinding.BuyCoinsOfflineBindingImpl;
import com.fenlerel.messenger.databinding.BuyCoinsOnlineBindingImpl;
import com.fenlerel.messenger.databinding.BuyCoinsRecordBinding2;
import com.fenlerel.messenger.databinding.CallVideoActivityBindingImpl;
import com.fenlerel.messenger.databinding.DialingLayoutBindingImpl;
import com.fenlerel.messenger.databinding.ConnectedLayoutBindingImpl;
import com.fenlerel.messenger.databinding.CallingLayoutBindingImpl;
import com.fenlerel.messenger.databinding.CallVoiceBinding;
import com.fenlerel.messenger.databinding.MessageItemBindingImpl;
import com.fenlerel.messenger.databinding.SimpleItemBindingImpl;
import com.fenlerel.messenger.databinding.ItemBindingImpl;
import com.fenlerel.messenger.databinding.ChangePasswordBindingImpl;
import com.fenlerel.messenger.databinding.ChatBindingImpl;
import com.fenlerel.messenger.databinding.ChatSettingBindingImpl;
import com.fenlerel.messenger.databinding.ChoiceChatBindingImpl;
import com.fenlerel.messenger.databinding.ChoiceContactBindingImpl;
import com.fenlerel.messenger.databinding.ChoicePictureBindingImpl;
import com.fenlerel.messenger.databinding.ConsumerFeedbackBindingImpl;
import com.fenlerel.messenger.databinding.ContactDetailBinding2;
import com.fenlerel.messenger.databinding.ContactSettingBinding;
import com.fenlerel.messenger.databinding.CPActivityBinding;
import com.fenlerel.messenger.databinding.CreateGroupActivityBinding;
import com.fenlerel.messenger.databinding.ExchangeCoinBinding;
import com.fenlerel.messenger.databinding.ExchangePaypalBinding2;
import com.fenlerel.messenger.databinding.ExchangePaypalRecordRefreshBinding;
import com.fenlerel.messenger.databinding.ExchangeRecordRefreshBinding;
import com.fenlerel.messenger.databinding.FeedbackContentBinding;
import com.fenlerel.messenger.databinding.FeedbackRecordActivityBindingImpl;
import com.fenlerel.messenger.databinding.FilePreviewActivityBindingImpl;
import com.fenlerel.messenger.databinding.ForgetPasswordActivityBindingImpl;
import com.fenlerel.messenger.databinding.ForgetPaymentBinding;
import com.fenlerel.messenger.databinding.RefreshBinding;
import com.fenlerel.messenger.databinding.GroupDetailBindingImpl;
import com.fenlerel.messenger.databinding.GroupInventBindingImpl;
import com.fenlerel.messenger.databinding.HelpBindingImpl;
import com.fenlerel.messenger.databinding.HomePageBindingImpl;
import com.fenlerel.messenger.databinding.ICUEBonusBindingImpl;
import com.fenlerel.messenger.databinding.InviteMemberBindingImpl;
import com.fenlerel.messenger.databinding.LanguageBindingImpl;
import com.fenlerel.messenger.databinding.LargePreviewBindingImpl;
import com.fenlerel.messenger.databinding.LocalSearchBindingImpl;
import com.fenlerel.messenger.databinding.LoginBindingImpl;
import com.fenlerel.messenger.databinding.MainBindingImpl;
import com.fenlerel.messenger.databinding.IncludeBindingImpl;
import com.fenlerel.messenger.databinding.MyIcueBindingImpl;
import com.fenlerel.messenger.databinding.NewsBindingImpl;
import com.fenlerel.messenger.databinding.NewsInfoBindingImpl;
import com.fenlerel.messenger.databinding.ActivityNoCodeEmailBindingImpl;
import com.fenlerel.messenger.databinding.ActivityNoticeBindingImpl;
import com.fenlerel.messenger.databinding.ActivityOfficialBindingImpl;
import com.fenlerel.messenger.databinding.ActivityOfficialDetailBindingImpl;
import com.fenlerel.messenger.databinding.ActivityPaymentPwdBindingImpl;
import com.fenlerel.messenger.databinding.ActivityPerInfoBindingImpl;
import com.fenlerel.messenger.databinding.PlanBindingImpl;
import com.fenlerel.messenger.databinding.PlayVideoBindingImpl;
import com.fenlerel.messenger.databinding.PrivacyOrServiceBindingImpl;
import com.fenlerel.messenger.databinding.QRCodeBindingImpl;
import com.fenlerel.messenger.databinding.ReceiptCodeBindingImpl;
import com.fenlerel.messenger.databinding.RefreshLayoutContainerBindingImpl;
import com.fenlerel.messenger.databinding.ActivityRecommendLinkBinding;
import com.fenlerel.messenger.databinding.ActivityRedPacketRecordRefreshBinding;
import com.fenlerel.messenger.databinding.ActivityRedPacketRecordDetailRecyclerBinding;
import com.fenlerel.messenger.databinding.ActivityRegisterFormBinding;
import com.fenlerel.messenger.databinding.RemittanceBindingImpl;
import com.fenlerel.messenger.databinding.ReportBindingImpl;
import com.fenlerel.messenger.databinding.ResetPasswordBindingImpl;
import com.fenlerel.messenger.databinding.ResetPaymentBindingImpl;
import com.fenlerel.messenger.databinding.SearchBindingImpl;
import com.fenlerel.messenger.databinding.SendGroupPacketBindingImpl;
import com.fenlerel.messenger.databinding.SendPacketBindingImpl;
import com.fenlerel.messenger.databinding.SetReferBindingImpl;
import com.fenlerel.messenger.databinding.SettingBindingImpl;
import com.fenlerel.messenger.databinding.ShakeBindingImpl;
import com.fenlerel.messenger.databinding.ShowGroupRedPacketBindingImpl;
import com.fenlerel.messenger.databinding.ShowRedPacketBindingImpl;
import com.fenlerel.messenger.databinding.ShowQrCodeBindingImpl;
import com.fenlerel.messenger.databinding.SplashBindingImpl;
import com.fenlerel.messenger.databinding.StickerDetailBindingImpl;
import com.fenlerel.messenger.databinding.StickerManagerBindingImpl;
import com.fenlerel.messenger.databinding.StickerRecordBindingImpl;
import com.fenlerel.messenger.databinding.StickerStoreBindingImpl;
import com.fenlerel.messenger.databinding.TakeVideoBindingImpl;
import com.fenlerel.messenger.databinding.TimelineBindingImpl;
import com.fenlerel.messenger.databinding.TimelineListBindingImpl;
import com.fenlerel.messenger.databinding.TimelineEditBindingImpl;
import com.fenlerel.messenger.databinding.TimelineItemBinding;
import com.fenlerel.messenger.databinding.SingleViewLayoutBinding;
import com.fenlerel.messenger.databinding.TradRecordContentBinding;
import com.fenlerel.messenger.databinding.TransferContentBinding;
import com.fenlerel.messenger.databinding.TransferRecordBindingImpl;
import com.fenlerel.messenger.databinding.TransferThirdBindingImpl;
import com.fenlerel.messenger.databinding.TransferThirdRecordBindingImpl;
import com.fenlerel.messenger.databinding.VerifyEmailBindingImpl;
import com.fenlerel.messenger.databinding.WalletBinding2;
import com.fenlerel.messenger.databinding.WebBinding;
import com.fenlerel.messenger.databinding.WelfareBinding;
import com.fenlerel.messenger.databinding.ChatBinding2;
import com.fenlerel.messenger.databinding.CommunityFragmentBinding;
import com.fenlerel.messenger.databinding.ContactFragmentBindingImpl;
import com.fenlerel.messenger.databinding.ContactChildBindingImpl;
import com.fenlerel.messenger.databinding.ContactGroupBindingImpl;
import com.fenlerel.messenger.databinding.ContactOfficialBindingImpl;
import com.fenlerel.messenger.databinding.MoreFragmentBinding;
import com.fenlerel.messenger.databinding.RefreshLayoutBinding;
import com.fenlerel.messenger.databinding.ImageMessageBinding;
import com.fenlerel.messenger.databinding.TextMessageBinding;
import com.fenlerel.messenger.databinding.ChatVoiceBubbleBindingImpl;
import com.fenlerel.messenger.databinding.ChatTextBubbleBindingImpl;
import com.fenlerel.messenger.databinding.ChatTextBindingImpl;
import com.fenlerel.messenger.databinding.ChatImageBubbleBindingImpl;
import com.fenlerel.messenger.databinding.ChatImageBindingImpl;
import com.fenlerel.messenger.databinding.ChatStatusBindingImpl;
import com.fenlerel.messenger.databinding.ImageMessageItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatTemplateItemBindingImpl;
import com.fenlerel.messenger.databinding.TextMessageItemBindingImpl;
import com.fenlerel.messenger.databinding.VideoMessageItemBindingImpl;
import com.fenlerel.messenger.databinding.BubbleMessageItemBindingImpl;
import com.fenlerel.messenger.databinding.StickerPanelBindingImpl;
import com.fenlerel.messenger.databinding.ChatInputBindingImpl;
import com.fenlerel.messenger.databinding.RefreshListBindingImpl;
import com.fenlerel.messenger.databinding.ItemTitleBindingImpl;
import com.fenlerel.messenger.databinding.MediaToolbarBindingImpl;
import com.fenlerel.messenger.databinding.ContactItemBinding2;
import com.fenlerel.messenger.databinding.SelectableItemBinding;
import com.fenlerel.messenger.databinding.RechargeRecordBinding;
import com.fenlerel.messenger.databinding.ChatMessageBinding;
import com.fenlerel.messenger.databinding.ChatVideoItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatVoiceItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatStatusItemBindingImpl;
import com.fenlerel.messenger.databinding.GifStickerItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatTextItemBindingImpl;
import com.fenlerel.messenger.databinding.NotificationItemBindingImpl;
import com.fenlerel.messenger.databinding.ChatMessageBindingImpl;
import com.fenlerel.messenger.databinding.ChatAvatarBindingImpl;
import com.fenlerel.messenger.databinding.ChatMessageBindingImpl2;
import com.fenlerel.messenger.databinding.ChatItemBindingImpl2;
import com.fenlerel.messenger.databinding.ChatSimpleBindingImpl;
import com.fenlerel.messenger.databinding.ChatStickerStatusBinding;
import com.fenlerel.messenger.databinding.ChatStickerBinding;
import com.fenlerel.messenger.databinding.ChatTemplateStatusBinding;
import com.fenlerel.messenger.databinding.ChatItemTemplateBinding;
import com.fenlerel.messenger.databinding.ChatItemStatusBinding;
import com.fenlerel.messenger.databinding.ChatItemTextBinding;
import com.fenlerel.messenger.databinding.ChatVideoItemBinding2;
import com.fenlerel.messenger.databinding.ChatImageItemBinding;
import com.fenlerel.messenger.databinding.ChatVoiceItemBinding2;
import com.fenlerel.messenger.databinding.ChatMessageBindingImpl3;
import com.fenlerel.messenger.databinding.ChatChoiceBindingImpl;
import com.fenlerel.messenger.databinding.PictureItemBaseImpl;
import com.fenlerel.messenger.databinding.PictureItemBindingImpl;
import com.fenlerel.messenger.databinding.ConsumerRebateBindingImpl;
import com.fenlerel.messenger.databinding.ContactItemBindingImpl;
import com.fenlerel.messenger.databinding.GroupAvatarBindingImpl;
import com.fenlerel.messenger.databinding.ContactInfoBindingImpl;
import com.fenlerel.messenger.databinding.ConversationIconBindingImpl;
import com.fenlerel.messenger.databinding.ConversationAvatarBindingImpl;
import com.fenlerel.messenger.databinding.ConversationHistoryItemBindingImpl;
import com.fenlerel.messenger.databinding.ContactItemBindingImpl2;
import com.fenlerel.messenger.databinding.EmojiItemBindingImpl;
import com.fenlerel.messenger.databinding.ExchangeRecordItemBindingImpl;
import com.fenlerel.messenger.databinding.ExchangeCoinItemBindingImpl;
import com.fenlerel.messenger.databinding.TimelineItemBindingImpl;
import com.fenlerel.messenger.databinding.FeedbackItemBindingImpl;
import com.fenlerel.messenger.databinding.FeedbackItemBinding2;
import com.fenlerel.messenger.databinding.ImageItemBinding;
import com.fenlerel.messenger.databinding.RedPacketSummaryItemBinding;
import com.fenlerel.messenger.databinding.RedPacketDetailItemBinding;
import com.fenlerel.messenger.databinding.GroupMemberItemBinding;
import com.fenlerel.messenger.databinding.DailyBonusItemBinding;
import com.fenlerel.messenger.databinding.ContactAvatarRowBinding;
import com.fenlerel.messenger.databinding.ContactSelectItemBinding;
import com.fenlerel.messenger.databinding.ItemMoreBinding;
import com.fenlerel.messenger.databinding.NewInfoItemBindingImpl;
import com.fenlerel.messenger.databinding.TextItemBindingImpl;
import com.fenlerel.messenger.databinding.ContactItemBindingImpl3;
import com.fenlerel.messenger.databinding.OfficialDetailBindingImpl;
import com.fenlerel.messenger.databinding.TimelineHeaderBinding;
import com.fenlerel.messenger.databinding.TimelineActionsBinding;
import com.fenlerel.messenger.databinding.TimelineContentBinding;
import com.fenlerel.messenger.databinding.ContactItemBinding6;
import com.fenlerel.messenger.databinding.VipPlanBinding;
import com.fenlerel.messenger.databinding.PictureBinding;
import com.fenlerel.messenger.databinding.UserProfileBindingImpl;
import com.fenlerel.messenger.databinding.RedPacketBindingImpl;
import com.fenlerel.messenger.databinding.ReceivedRedPacketBindingImpl;
import com.fenlerel.messenger.databinding.ImageTextBindingImpl;
import com.fenlerel.messenger.databinding.ContactVerifyBindingImpl;
import com.fenlerel.messenger.databinding.ContactItemBinding7;
import com.fenlerel.messenger.databinding.StickerPackItemBinding;
import com.fenlerel.messenger.databinding.StickerRecordItemBinding;
import com.fenlerel.messenger.databinding.StickerItemBinding;
import com.fenlerel.messenger.databinding.StickerDtoItemBinding;
import com.fenlerel.messenger.databinding.ItemRedPacketBinding;
import com.fenlerel.messenger.databinding.ItemRedPacketDetailBinding;
import com.fenlerel.messenger.databinding.ItemTimelineBinding;
import com.fenlerel.messenger.databinding.TimelineCommentsBinding;
import com.fenlerel.messenger.databinding.ItemTimelineCommentBinding;
import com.fenlerel.messenger.databinding.TimelineContentBinding2;
import com.fenlerel.messenger.databinding.TimelineContentForwardBinding;
import com.fenlerel.messenger.databinding.TimelinePicturesBinding;
import com.fenlerel.messenger.databinding.ItemTimelineBinding2;
import com.fenlerel.messenger.databinding.TimelineStatsBindingImpl;
import com.fenlerel.messenger.databinding.TimelineImageBindingImpl;
import com.fenlerel.messenger.databinding.TimelinePicturesBindingImpl;
import com.fenlerel.messenger.databinding.HomeTimelineBindingImpl;
import com.fenlerel.messenger.databinding.TimelinePictureBinding;
import com.fenlerel.messenger.databinding.TimelineItemBindingImpl2;
import com.fenlerel.messenger.databinding.IedetailItemBindingImpl;
import com.fenlerel.messenger.databinding.TransferItemBindingImpl;
import com.fenlerel.messenger.databinding.ThirdPartItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads the shared LAYOUT_IDS table, and no instance field is stored, so one instance
 * behaves the same as any other. The table is filled once, when the class is initialised, before
 * any method can run. Every binding returned by the bind methods is built from the same two
 * arguments, the DataBindingComponent passed in and the root view. No binding is cached or reused,
 * so each successful lookup yields a new object owned by the caller.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are internal ids 1 to 216 that match the case labels
   * of the bind methods one to one. SparseIntArray.get returns 0 for an absent key, and 0 is never
   * used as an internal id, so getDataBinder and getLayoutId can tell a layout of this module from
   * any other by testing for a positive value. The initial capacity of 216 equals the number of
   * puts below, so the array is sized once; a further entry would still be accepted, with the
   * array growing.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(216);

  static {
    // Internal ids are handed out in a dense run with no gaps, starting at 1. The number is both
    // the case label the bind methods switch on and the value getDataBinder divides by 50 to
    // choose a method, so an entry here and its case label must change together. Renumbering an
    // entry without moving its case makes getDataBinder build the binding of a different layout,
    // throw on the tag check, or fall through to null. Here activity_about becomes 1, which lands
    // in block (1 - 1) / 50 = 0.
    LAYOUT_IDS.put(R.layout.activity_about, 1);
    LAYOUT_IDS.put(R.layout.activity_alert, 2);
    LAYOUT_IDS.put(R.layout.activity_associate, 3);
    LAYOUT_IDS.put(R.layout.activity_bind_email, 4);
    LAYOUT_IDS.put(R.layout.activity_block_or_hide, 5);
    LAYOUT_IDS.put(R.layout.activity_buy_coins_offline, 6);
    LAYOUT_IDS.put(R.layout.activity_buy_coins_online, 7);
    LAYOUT_IDS.put(R.layout.activity_buy_coins_record, 8);
    LAYOUT_IDS.put(R.layout.activity_call_video, 9);
    // activity_call_video_calling, activity_call_video_dialing and
    // activity_call_video_dialing_been get the separate ids 10, 11 and 12, each with its own case
    // and binding class. The key is the resource id, so every layout has exactly one internal id
    // and no two layouts share one.
    LAYOUT_IDS.put(R.layout.activity_call_video_calling, 10);
    LAYOUT_IDS.put(R.layout.activity_call_video_dialing, 11);
    LAYOUT_IDS.put(R.layout.activity_call_video_dialing_been, 12);
    LAYOUT_IDS.put(R.layout.activity_call_voice, 13);
    LAYOUT_IDS.put(R.layout.activity_call_voice_calling, 14);
    LAYOUT_IDS.put(R.layout.activity_call_voice_dialing, 15);
    LAYOUT_IDS.put(R.layout.activity_call_voice_dialing_been, 16);
    LAYOUT_IDS.put(R.layout.activity_change_password, 17);
    LAYOUT_IDS.put(R.layout.activity_chat, 18);
    LAYOUT_IDS.put(R.layout.activity_chat_setting, 19);
    LAYOUT_IDS.put(R.layout.activity_choice_chat, 20);
    LAYOUT_IDS.put(R.layout.activity_choice_contact, 21);
    LAYOUT_IDS.put(R.layout.activity_choice_picture, 22);
    LAYOUT_IDS.put(R.layout.activity_consumer_feedback, 23);
    LAYOUT_IDS.put(R.layout.activity_contact_detail, 24);
    LAYOUT_IDS.put(R.layout.activity_contact_setting, 25);
    LAYOUT_IDS.put(R.layout.activity_cp, 26);
    LAYOUT_IDS.put(R.layout.activity_create_group, 27);
    LAYOUT_IDS.put(R.layout.activity_exchange, 28);
    LAYOUT_IDS.put(R.layout.activity_exchange_paypal, 29);
    LAYOUT_IDS.put(R.layout.activity_exchange_paypal_record, 30);
    LAYOUT_IDS.put(R.layout.activity_exchange_record, 31);
    LAYOUT_IDS.put(R.layout.activity_feedback, 32);
    LAYOUT_IDS.put(R.layout.activity_feedback_record, 33);
    LAYOUT_IDS.put(R.layout.activity_file_preview, 34);
    LAYOUT_IDS.put(R.layout.activity_forget_password, 35);
    LAYOUT_IDS.put(R.layout.activity_forget_payment, 36);
    LAYOUT_IDS.put(R.layout.activity_give_packet, 37);
    LAYOUT_IDS.put(R.layout.activity_group_detail, 38);
    LAYOUT_IDS.put(R.layout.activity_group_invent, 39);
    LAYOUT_IDS.put(R.layout.activity_help, 40);
    LAYOUT_IDS.put(R.layout.activity_homepage, 41);
    LAYOUT_IDS.put(R.layout.activity_icue_bonus, 42);
    LAYOUT_IDS.put(R.layout.activity_invite_member, 43);
    LAYOUT_IDS.put(R.layout.activity_language, 44);
    LAYOUT_IDS.put(R.layout.activity_large_preview, 45);
    LAYOUT_IDS.put(R.layout.activity_local_search, 46);
    LAYOUT_IDS.put(R.layout.activity_login, 47);
    LAYOUT_IDS.put(R.layout.activity_main, 48);
    LAYOUT_IDS.put(R.layout.activity_maps, 49);
    // Id 50 is the last one in the first block: (50 - 1) / 50 = 0, so bindActivityLayouts serves
    // it. The next entry, 51, gives 50 / 50 = 1 and is served by bindMoreActivityLayouts. Blocks
    // are cut by count alone, not by the kind of layout, so inserting an entry above this line
    // would push activity_my_icue into the second block.
    LAYOUT_IDS.put(R.layout.activity_my_icue, 50);
    LAYOUT_IDS.put(R.layout.activity_news, 51);
    LAYOUT_IDS.put(R.layout.activity_news_info, 52);
    LAYOUT_IDS.put(R.layout.activity_no_code_email, 53);
    LAYOUT_IDS.put(R.layout.activity_notice, 54);
    LAYOUT_IDS.put(R.layout.activity_official, 55);
    LAYOUT_IDS.put(R.layout.activity_official_detail, 56);
    LAYOUT_IDS.put(R.layout.activity_payment_pwd, 57);
    LAYOUT_IDS.put(R.layout.activity_per_info, 58);
    LAYOUT_IDS.put(R.layout.activity_plan, 59);
    LAYOUT_IDS.put(R.layout.activity_play_video, 60);
    LAYOUT_IDS.put(R.layout.activity_privacy_or_service, 61);
    LAYOUT_IDS.put(R.layout.activity_qrcode, 62);
    LAYOUT_IDS.put(R.layout.activity_receipt_code, 63);
    LAYOUT_IDS.put(R.layout.activity_received_packet, 64);
    LAYOUT_IDS.put(R.layout.activity_recommend_link, 65);
    LAYOUT_IDS.put(R.layout.activity_red_packet_record, 66);
    LAYOUT_IDS.put(R.layout.activity_red_packet_record_detail, 67);
    LAYOUT_IDS.put(R.layout.activity_register, 68);
    LAYOUT_IDS.put(R.layout.activity_remittance, 69);
    LAYOUT_IDS.put(R.layout.activity_report, 70);
    LAYOUT_IDS.put(R.layout.activity_reset_password, 71);
    LAYOUT_IDS.put(R.layout.activity_reset_payment, 72);
    LAYOUT_IDS.put(R.layout.activity_search, 73);
    LAYOUT_IDS.put(R.layout.activity_send_group_packet, 74);
    LAYOUT_IDS.put(R.layout.activity_send_packet, 75);
    LAYOUT_IDS.put(R.layout.activity_set_refer, 76);
    LAYOUT_IDS.put(R.layout.activity_setting, 77);
    LAYOUT_IDS.put(R.layout.activity_shake, 78);
    LAYOUT_IDS.put(R.layout.activity_show_group_red_packet, 79);
    LAYOUT_IDS.put(R.layout.activity_show_red_packet, 80);
    LAYOUT_IDS.put(R.layout.activity_showqrcode, 81);
    LAYOUT_IDS.put(R.layout.activity_splash, 82);
    LAYOUT_IDS.put(R.layout.activity_sticker_detail, 83);
    LAYOUT_IDS.put(R.layout.activity_sticker_manager, 84);
    LAYOUT_IDS.put(R.layout.activity_sticker_record, 85);
    LAYOUT_IDS.put(R.layout.activity_sticker_store, 86);
    LAYOUT_IDS.put(R.layout.activity_take_video, 87);
    LAYOUT_IDS.put(R.layout.activity_timeline, 88);
    LAYOUT_IDS.put(R.layout.activity_timeline_detail, 89);
    LAYOUT_IDS.put(R.layout.activity_timeline_forward, 90);
    LAYOUT_IDS.put(R.layout.activity_timeline_post, 91);
    LAYOUT_IDS.put(R.layout.activity_timeline_upload, 92);
    LAYOUT_IDS.put(R.layout.activity_trad_record, 93);
    LAYOUT_IDS.put(R.layout.activity_transfer, 94);
    LAYOUT_IDS.put(R.layout.activity_transfer_recrod, 95);
    LAYOUT_IDS.put(R.layout.activity_transfer_third, 96);
    LAYOUT_IDS.put(R.layout.activity_transfer_third_record, 97);
    LAYOUT_IDS.put(R.layout.activity_verify_email, 98);
    LAYOUT_IDS.put(R.layout.activity_wallet, 99);
    LAYOUT_IDS.put(R.layout.activity_web, 100);
    // activity_welfare receives 101, so (101 - 1) / 50 = 2 sends it to
    // bindFragmentAndIncludeLayouts together with the fragment_, include_ and first item_ layouts.
    // A layout's prefix plays no part in which bind method handles it; only its position in this
    // numbering does.
    LAYOUT_IDS.put(R.layout.activity_welfare, 101);
    LAYOUT_IDS.put(R.layout.fragment_chat, 102);
    LAYOUT_IDS.put(R.layout.fragment_community, 103);
    LAYOUT_IDS.put(R.layout.fragment_contact, 104);
    LAYOUT_IDS.put(R.layout.fragment_contact_child, 105);
    LAYOUT_IDS.put(R.layout.fragment_contact_group, 106);
    LAYOUT_IDS.put(R.layout.fragment_contact_official, 107);
    LAYOUT_IDS.put(R.layout.fragment_more, 108);
    LAYOUT_IDS.put(R.layout.fragment_sticker, 109);
    LAYOUT_IDS.put(R.layout.include_chat_avatar, 110);
    LAYOUT_IDS.put(R.layout.include_chat_call_video, 111);
    LAYOUT_IDS.put(R.layout.include_chat_call_voice, 112);
    LAYOUT_IDS.put(R.layout.include_chat_location, 113);
    LAYOUT_IDS.put(R.layout.include_chat_name, 114);
    LAYOUT_IDS.put(R.layout.include_chat_oct, 115);
    LAYOUT_IDS.put(R.layout.include_chat_picture, 116);
    LAYOUT_IDS.put(R.layout.include_chat_status, 117);
    LAYOUT_IDS.put(R.layout.include_chat_sticker, 118);
    LAYOUT_IDS.put(R.layout.include_chat_template, 119);
    LAYOUT_IDS.put(R.layout.include_chat_text, 120);
    LAYOUT_IDS.put(R.layout.include_chat_video, 121);
    LAYOUT_IDS.put(R.layout.include_chat_voice, 122);
    LAYOUT_IDS.put(R.layout.include_et_timeline_comment, 123);
    LAYOUT_IDS.put(R.layout.include_input_layout, 124);
    LAYOUT_IDS.put(R.layout.include_refresh_layout, 125);
    LAYOUT_IDS.put(R.layout.include_timeline_forward_item, 126);
    LAYOUT_IDS.put(R.layout.include_timeline_input_layout, 127);
    LAYOUT_IDS.put(R.layout.item_block_or_hide, 128);
    LAYOUT_IDS.put(R.layout.item_buy_coins_online, 129);
    LAYOUT_IDS.put(R.layout.item_buy_coins_record, 130);
    LAYOUT_IDS.put(R.layout.item_chat_call_video_mine, 131);
    LAYOUT_IDS.put(R.layout.item_chat_call_video_other, 132);
    LAYOUT_IDS.put(R.layout.item_chat_call_voice_other, 133);
    LAYOUT_IDS.put(R.layout.item_chat_call_voicel_mine, 134);
    LAYOUT_IDS.put(R.layout.item_chat_gift_sticker, 135);
    LAYOUT_IDS.put(R.layout.item_chat_location_mine, 136);
    LAYOUT_IDS.put(R.layout.item_chat_location_other, 137);
    LAYOUT_IDS.put(R.layout.item_chat_notification, 138);
    LAYOUT_IDS.put(R.layout.item_chat_oct_mine, 139);
    LAYOUT_IDS.put(R.layout.item_chat_oct_other, 140);
    LAYOUT_IDS.put(R.layout.item_chat_picture_mine, 141);
    LAYOUT_IDS.put(R.layout.item_chat_picture_other, 142);
    LAYOUT_IDS.put(R.layout.item_chat_recall, 143);
    LAYOUT_IDS.put(R.layout.item_chat_sticker_mine, 144);
    LAYOUT_IDS.put(R.layout.item_chat_sticker_other, 145);
    LAYOUT_IDS.put(R.layout.item_chat_template_mine, 146);
    LAYOUT_IDS.put(R.layout.item_chat_template_other, 147);
    LAYOUT_IDS.put(R.layout.item_chat_text_mine, 148);
    LAYOUT_IDS.put(R.layout.item_chat_text_other, 149);
    LAYOUT_IDS.put(R.layout.item_chat_video_mine, 150);
    // 151 starts the fourth block: 150 / 50 = 3 selects bindItemLayouts. item_chat_video_mine,
    // just above at 150, still gives 149 / 50 = 2 and stays in bindFragmentAndIncludeLayouts. The
    // two chat video item layouts are therefore resolved by different methods.
    LAYOUT_IDS.put(R.layout.item_chat_video_other, 151);
    LAYOUT_IDS.put(R.layout.item_chat_voice_mine, 152);
    LAYOUT_IDS.put(R.layout.item_chat_voice_other, 153);
    LAYOUT_IDS.put(R.layout.item_choice_layout, 154);
    LAYOUT_IDS.put(R.layout.item_choice_picture, 155);
    LAYOUT_IDS.put(R.layout.item_choice_timeline_picture, 156);
    LAYOUT_IDS.put(R.layout.item_consumer_feedback, 157);
    LAYOUT_IDS.put(R.layout.item_contact_child_content, 158);
    LAYOUT_IDS.put(R.layout.item_contact_group, 159);
    LAYOUT_IDS.put(R.layout.item_contact_officail, 160);
    LAYOUT_IDS.put(R.layout.item_conversation_friend_request, 161);
    LAYOUT_IDS.put(R.layout.item_conversation_group_invent, 162);
    LAYOUT_IDS.put(R.layout.item_conversation_normal, 163);
    LAYOUT_IDS.put(R.layout.item_create_group, 164);
    LAYOUT_IDS.put(R.layout.item_emoji, 165);
    LAYOUT_IDS.put(R.layout.item_exchange_paypal_record, 166);
    LAYOUT_IDS.put(R.layout.item_exchange_record, 167);
    LAYOUT_IDS.put(R.layout.item_expand_text_view, 168);
    LAYOUT_IDS.put(R.layout.item_feedback_record_mine, 169);
    LAYOUT_IDS.put(R.layout.item_feedback_record_other, 170);
    LAYOUT_IDS.put(R.layout.item_fragment_chat_title, 171);
    LAYOUT_IDS.put(R.layout.item_give_packet, 172);
    LAYOUT_IDS.put(R.layout.item_give_packet_header, 173);
    LAYOUT_IDS.put(R.layout.item_group_detail, 174);
    LAYOUT_IDS.put(R.layout.item_icue_bonus, 175);
    LAYOUT_IDS.put(R.layout.item_invent_member_choice, 176);
    LAYOUT_IDS.put(R.layout.item_invite_member, 177);
    LAYOUT_IDS.put(R.layout.item_more, 178);
    LAYOUT_IDS.put(R.layout.item_news, 179);
    LAYOUT_IDS.put(R.layout.item_notice, 180);
    LAYOUT_IDS.put(R.layout.item_official_content, 181);
    LAYOUT_IDS.put(R.layout.item_official_detail, 182);
    LAYOUT_IDS.put(R.layout.item_official_detail_header, 183);
    LAYOUT_IDS.put(R.layout.item_official_detail_like, 184);
    LAYOUT_IDS.put(R.layout.item_official_detail_title, 185);
    LAYOUT_IDS.put(R.layout.item_official_title, 186);
    LAYOUT_IDS.put(R.layout.item_plan, 187);
    LAYOUT_IDS.put(R.layout.item_pop_choice_picture, 188);
    LAYOUT_IDS.put(R.layout.item_pop_login, 189);
    LAYOUT_IDS.put(R.layout.item_receive_packet, 190);
    LAYOUT_IDS.put(R.layout.item_received_packet, 191);
    LAYOUT_IDS.put(R.layout.item_received_packet_header, 192);
    LAYOUT_IDS.put(R.layout.item_search, 193);
    LAYOUT_IDS.put(R.layout.item_shake, 194);
    LAYOUT_IDS.put(R.layout.item_sticker_layout, 195);
    LAYOUT_IDS.put(R.layout.item_sticker_record, 196);
    LAYOUT_IDS.put(R.layout.item_sticker_store, 197);
    LAYOUT_IDS.put(R.layout.item_sticker_viewpage, 198);
    LAYOUT_IDS.put(R.layout.item_take_red_packet, 199);
    LAYOUT_IDS.put(R.layout.item_take_red_packet_title, 200);
    // From 201 on, (id - 1) / 50 = 4, which reaches bindTimelineItemLayouts. That block holds only
    // sixteen ids, 201 to 216, so its switch is the shortest of the five.
    LAYOUT_IDS.put(R.layout.item_timeline, 201);
    LAYOUT_IDS.put(R.layout.item_timeline_comment, 202);
    LAYOUT_IDS.put(R.layout.item_timeline_comment_item, 203);
    LAYOUT_IDS.put(R.layout.item_timeline_content, 204);
    LAYOUT_IDS.put(R.layout.item_timeline_content_forward, 205);
    LAYOUT_IDS.put(R.layout.item_timeline_content_include, 206);
    LAYOUT_IDS.put(R.layout.item_timeline_content_include_forward, 207);
    LAYOUT_IDS.put(R.layout.item_timeline_likes, 208);
    LAYOUT_IDS.put(R.layout.item_timeline_picture, 209);
    LAYOUT_IDS.put(R.layout.item_timeline_pictures, 210);
    LAYOUT_IDS.put(R.layout.item_timeline_pictures_child, 211);
    LAYOUT_IDS.put(R.layout.item_timeline_tick_pic, 212);
    LAYOUT_IDS.put(R.layout.item_timeline_title, 213);
    LAYOUT_IDS.put(R.layout.item_trad_record, 214);
    LAYOUT_IDS.put(R.layout.item_transfer_record, 215);
    // 216 is the highest internal id, and it equals both the entry count and the SparseIntArray
    // capacity. A layout appended as 217 would give 216 / 50 = 4 and would need a case 217 in
    // bindTimelineItemLayouts. From 251 on the quotient is 5, which no case in getDataBinder
    // handles, so such ids would need a sixth bind method and switch case, or the lookup would
    // return null.
    LAYOUT_IDS.put(R.layout.item_transfer_third_record, 216);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
   * one string that layout's root is expected to carry, then constructs that layout's binding from
   * the given component and view. A differing tag throws instead of returning, so a view whose tag
   * belongs to another layout is never bound with this layout's class. The only caller,
   * getDataBinder, has already turned a null tag into a RuntimeException, so the tag here is never
   * null.
   */
  private final ViewDataBinding bindActivityLayouts(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Every case ends in a return or a throw, so control never falls through from one case into
    // the next, and no default branch is needed. An id outside 1 to 50 matches no case and goes
    // straight to the final return.
    switch(internalId) {
      case  1:
        // The string literal is the receiver of equals, so a tag that is not a String, or that
        // differs by even one character, gives false rather than an exception, and control reaches
        // the throw below. For id 1, the only accepted tag is the text layout/activity_about_0.
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutActivityBinding(bindingComponent, view);
        }
        // The message joins the layout name and the received tag through string concatenation,
        // which calls the tag's toString. Because getDataBinder rejects a null tag first, the
        // message shows a real tag value, which helps when a view inflated from some other layout
        // is passed with this layout id.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      case  2:
        if ("layout/activity_alert_0".equals(tag)) {
          return new AlertBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_alert is invalid. Received: " + tag);
      case  3:
        if ("layout/activity_associate_0".equals(tag)) {
          return new AssociateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_associate is invalid. Received: " + tag);
      case  4:
        if ("layout/activity_bind_email_0".equals(tag)) {
          return new BindEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_email is invalid. Received: " + tag);
      case  5:
        if ("layout/activity_block_or_hide_0".equals(tag)) {
          return new BlockOrHideBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_block_or_hide is invalid. Received: " + tag);
      case  6:
        if ("layout/activity_buy_coins_offline_0".equals(tag)) {
          return new BuyCoinsOfflineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_coins_offline is invalid. Received: " + tag);
      case  7:
        if ("layout/activity_buy_coins_online_0".equals(tag)) {
          return new BuyCoinsOnlineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_coins_online is invalid. Received: " + tag);
      case  8:
        if ("layout/activity_buy_coins_record_0".equals(tag)) {
          return new BuyCoinsRecordBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_coins_record is invalid. Received: " + tag);
      case  9:
        if ("layout/activity_call_video_0".equals(tag)) {
          return new CallVideoActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_video is invalid. Received: " + tag);
      case  10:
        if ("layout/activity_call_video_calling_0".equals(tag)) {
          return new DialingLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_video_calling is invalid. Received: " + tag);
      case  11:
        if ("layout/activity_call_video_dialing_0".equals(tag)) {
          return new ConnectedLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_video_dialing is invalid. Received: " + tag);
      case  12:
        if ("layout/activity_call_video_dialing_been_0".equals(tag)) {
          return new CallingLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_video_dialing_been is invalid. Received: " + tag);
      case  13:
        if ("layout/activity_call_voice_0".equals(tag)) {
          return new CallVoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_voice is invalid. Received: " + tag);
      case  14:
        if ("layout/activity_call_voice_calling_0".equals(tag)) {
          return new MessageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_voice_calling is invalid. Received: " + tag);
      case  15:
        if ("layout/activity_call_voice_dialing_0".equals(tag)) {
          return new SimpleItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_voice_dialing is invalid. Received: " + tag);
      case  16:
        if ("layout/activity_call_voice_dialing_been_0".equals(tag)) {
          return new ItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_voice_dialing_been is invalid. Received: " + tag);
      case  17:
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ChangePasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      case  18:
        if ("layout/activity_chat_0".equals(tag)) {
          return new ChatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      case  19:
        if ("layout/activity_chat_setting_0".equals(tag)) {
          return new ChatSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
      case  20:
        if ("layout/activity_choice_chat_0".equals(tag)) {
          return new ChoiceChatBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choice_chat is invalid. Received: " + tag);
      case  21:
        if ("layout/activity_choice_contact_0".equals(tag)) {
          return new ChoiceContactBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choice_contact is invalid. Received: " + tag);
      case  22:
        if ("layout/activity_choice_picture_0".equals(tag)) {
          return new ChoicePictureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_choice_picture is invalid. Received: " + tag);
      case  23:
        if ("layout/activity_consumer_feedback_0".equals(tag)) {
          return new ConsumerFeedbackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_consumer_feedback is invalid. Received: " + tag);
      case  24:
        if ("layout/activity_contact_detail_0".equals(tag)) {
          return new ContactDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_detail is invalid. Received: " + tag);
      case  25:
        if ("layout/activity_contact_setting_0".equals(tag)) {
          return new ContactSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_setting is invalid. Received: " + tag);
      case  26:
        if ("layout/activity_cp_0".equals(tag)) {
          return new CPActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_cp is invalid. Received: " + tag);
      case  27:
        if ("layout/activity_create_group_0".equals(tag)) {
          return new CreateGroupActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_group is invalid. Received: " + tag);
      case  28:
        if ("layout/activity_exchange_0".equals(tag)) {
          return new ExchangeCoinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange is invalid. Received: " + tag);
      case  29:
        if ("layout/activity_exchange_paypal_0".equals(tag)) {
          return new ExchangePaypalBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_paypal is invalid. Received: " + tag);
      case  30:
        if ("layout/activity_exchange_paypal_record_0".equals(tag)) {
          return new ExchangePaypalRecordRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_paypal_record is invalid. Received: " + tag);
      case  31:
        if ("layout/activity_exchange_record_0".equals(tag)) {
          return new ExchangeRecordRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_record is invalid. Received: " + tag);
      case  32:
        if ("layout/activity_feedback_0".equals(tag)) {
          return new FeedbackContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      case  33:
        if ("layout/activity_feedback_record_0".equals(tag)) {
          return new FeedbackRecordActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_record is invalid. Received: " + tag);
      case  34:
        if ("layout/activity_file_preview_0".equals(tag)) {
          return new FilePreviewActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_preview is invalid. Received: " + tag);
      case  35:
        if ("layout/activity_forget_password_0".equals(tag)) {
          return new ForgetPasswordActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      case  36:
        if ("layout/activity_forget_payment_0".equals(tag)) {
          return new ForgetPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_payment is invalid. Received: " + tag);
      case  37:
        if ("layout/activity_give_packet_0".equals(tag)) {
          return new RefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_give_packet is invalid. Received: " + tag);
      case  38:
        if ("layout/activity_group_detail_0".equals(tag)) {
          return new GroupDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_detail is invalid. Received: " + tag);
      case  39:
        if ("layout/activity_group_invent_0".equals(tag)) {
          return new GroupInventBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_invent is invalid. Received: " + tag);
      case  40:
        if ("layout/activity_help_0".equals(tag)) {
          return new HelpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      case  41:
        if ("layout/activity_homepage_0".equals(tag)) {
          return new HomePageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_homepage is invalid. Received: " + tag);
      case  42:
        if ("layout/activity_icue_bonus_0".equals(tag)) {
          return new ICUEBonusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_icue_bonus is invalid. Received: " + tag);
      case  43:
        if ("layout/activity_invite_member_0".equals(tag)) {
          return new InviteMemberBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_member is invalid. Received: " + tag);
      case  44:
        if ("layout/activity_language_0".equals(tag)) {
          return new LanguageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      case  45:
        if ("layout/activity_large_preview_0".equals(tag)) {
          return new LargePreviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_large_preview is invalid. Received: " + tag);
      case  46:
        if ("layout/activity_local_search_0".equals(tag)) {
          return new LocalSearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_search is invalid. Received: " + tag);
      case  47:
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      case  48:
        if ("layout/activity_main_0".equals(tag)) {
          return new MainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      case  49:
        if ("layout/activity_maps_0".equals(tag)) {
          return new IncludeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_maps is invalid. Received: " + tag);
      case  50:
        if ("layout/activity_my_icue_0".equals(tag)) {
          return new MyIcueBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_icue is invalid. Received: " + tag);
    }
    // Reached only for an id that has no case in this switch. getDataBinder passes only 1 to 50
    // here, and each of those has a case that returns or throws, so this null is not reached
    // through that caller.
    return null;
  }

  /**
   * Same contract as bindActivityLayouts, but for internal ids 51 to 100. A matching tag yields a
   * new binding built from the component and view, a differing tag throws IllegalArgumentException
   * naming the layout and the tag received, and an id outside the range returns null.
   */
  private final ViewDataBinding bindMoreActivityLayouts(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked path: a view whose layout maps to 51 in LAYOUT_IDS passes the null-tag check in
      // getDataBinder, gives (51 - 1) / 50 = 1, and arrives here. It gets a NewsBindingImpl only
      // if its tag reads layout/activity_news_0; any other tag throws on the next line but one.
      case  51:
        if ("layout/activity_news_0".equals(tag)) {
          return new NewsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
      case  52:
        if ("layout/activity_news_info_0".equals(tag)) {
          return new NewsInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_info is invalid. Received: " + tag);
      case  53:
        if ("layout/activity_no_code_email_0".equals(tag)) {
          return new ActivityNoCodeEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_code_email is invalid. Received: " + tag);
      case  54:
        if ("layout/activity_notice_0".equals(tag)) {
          return new ActivityNoticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
      case  55:
        if ("layout/activity_official_0".equals(tag)) {
          return new ActivityOfficialBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_official is invalid. Received: " + tag);
      case  56:
        if ("layout/activity_official_detail_0".equals(tag)) {
          return new ActivityOfficialDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_official_detail is invalid. Received: " + tag);
      case  57:
        if ("layout/activity_payment_pwd_0".equals(tag)) {
          return new ActivityPaymentPwdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_pwd is invalid. Received: " + tag);
      case  58:
        if ("layout/activity_per_info_0".equals(tag)) {
          return new ActivityPerInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_per_info is invalid. Received: " + tag);
      case  59:
        if ("layout/activity_plan_0".equals(tag)) {
          return new PlanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan is invalid. Received: " + tag);
      case  60:
        if ("layout/activity_play_video_0".equals(tag)) {
          return new PlayVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_video is invalid. Received: " + tag);
      case  61:
        if ("layout/activity_privacy_or_service_0".equals(tag)) {
          return new PrivacyOrServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_or_service is invalid. Received: " + tag);
      case  62:
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new QRCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      case  63:
        if ("layout/activity_receipt_code_0".equals(tag)) {
          return new ReceiptCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_receipt_code is invalid. Received: " + tag);
      case  64:
        if ("layout/activity_received_packet_0".equals(tag)) {
          return new RefreshLayoutContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_received_packet is invalid. Received: " + tag);
      case  65:
        if ("layout/activity_recommend_link_0".equals(tag)) {
          return new ActivityRecommendLinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_link is invalid. Received: " + tag);
      case  66:
        if ("layout/activity_red_packet_record_0".equals(tag)) {
          return new ActivityRedPacketRecordRefreshBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_packet_record is invalid. Received: " + tag);
      case  67:
        if ("layout/activity_red_packet_record_detail_0".equals(tag)) {
          return new ActivityRedPacketRecordDetailRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_packet_record_detail is invalid. Received: " + tag);
      case  68:
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      case  69:
        if ("layout/activity_remittance_0".equals(tag)) {
          return new RemittanceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_remittance is invalid. Received: " + tag);
      case  70:
        if ("layout/activity_report_0".equals(tag)) {
          return new ReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      case  71:
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new ResetPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      case  72:
        if ("layout/activity_reset_payment_0".equals(tag)) {
          return new ResetPaymentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_payment is invalid. Received: " + tag);
      case  73:
        if ("layout/activity_search_0".equals(tag)) {
          return new SearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      case  74:
        if ("layout/activity_send_group_packet_0".equals(tag)) {
          return new SendGroupPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_group_packet is invalid. Received: " + tag);
      case  75:
        if ("layout/activity_send_packet_0".equals(tag)) {
          return new SendPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_packet is invalid. Received: " + tag);
      case  76:
        if ("layout/activity_set_refer_0".equals(tag)) {
          return new SetReferBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_refer is invalid. Received: " + tag);
      case  77:
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      case  78:
        if ("layout/activity_shake_0".equals(tag)) {
          return new ShakeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shake is invalid. Received: " + tag);
      case  79:
        if ("layout/activity_show_group_red_packet_0".equals(tag)) {
          return new ShowGroupRedPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_group_red_packet is invalid. Received: " + tag);
      case  80:
        if ("layout/activity_show_red_packet_0".equals(tag)) {
          return new ShowRedPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_red_packet is invalid. Received: " + tag);
      case  81:
        if ("layout/activity_showqrcode_0".equals(tag)) {
          return new ShowQrCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_showqrcode is invalid. Received: " + tag);
      case  82:
        if ("layout/activity_splash_0".equals(tag)) {
          return new SplashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      case  83:
        if ("layout/activity_sticker_detail_0".equals(tag)) {
          return new StickerDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sticker_detail is invalid. Received: " + tag);
      case  84:
        if ("layout/activity_sticker_manager_0".equals(tag)) {
          return new StickerManagerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sticker_manager is invalid. Received: " + tag);
      case  85:
        if ("layout/activity_sticker_record_0".equals(tag)) {
          return new StickerRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sticker_record is invalid. Received: " + tag);
      case  86:
        if ("layout/activity_sticker_store_0".equals(tag)) {
          return new StickerStoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sticker_store is invalid. Received: " + tag);
      case  87:
        if ("layout/activity_take_video_0".equals(tag)) {
          return new TakeVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_take_video is invalid. Received: " + tag);
      case  88:
        if ("layout/activity_timeline_0".equals(tag)) {
          return new TimelineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline is invalid. Received: " + tag);
      case  89:
        if ("layout/activity_timeline_detail_0".equals(tag)) {
          return new TimelineListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline_detail is invalid. Received: " + tag);
      case  90:
        if ("layout/activity_timeline_forward_0".equals(tag)) {
          return new TimelineEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline_forward is invalid. Received: " + tag);
      case  91:
        if ("layout/activity_timeline_post_0".equals(tag)) {
          return new TimelineItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline_post is invalid. Received: " + tag);
      case  92:
        if ("layout/activity_timeline_upload_0".equals(tag)) {
          return new SingleViewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_timeline_upload is invalid. Received: " + tag);
      case  93:
        if ("layout/activity_trad_record_0".equals(tag)) {
          return new TradRecordContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_trad_record is invalid. Received: " + tag);
      case  94:
        if ("layout/activity_transfer_0".equals(tag)) {
          return new TransferContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag);
      case  95:
        if ("layout/activity_transfer_recrod_0".equals(tag)) {
          return new TransferRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_recrod is invalid. Received: " + tag);
      case  96:
        if ("layout/activity_transfer_third_0".equals(tag)) {
          return new TransferThirdBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_third is invalid. Received: " + tag);
      case  97:
        if ("layout/activity_transfer_third_record_0".equals(tag)) {
          return new TransferThirdRecordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_third_record is invalid. Received: " + tag);
      case  98:
        if ("layout/activity_verify_email_0".equals(tag)) {
          return new VerifyEmailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_email is invalid. Received: " + tag);
      case  99:
        if ("layout/activity_wallet_0".equals(tag)) {
          return new WalletBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
      // 100 closes this block, since (100 - 1) / 50 = 1. activity_welfare, the next activity
      // layout in the table, is 101 and is handled by bindFragmentAndIncludeLayouts. To find where
      // a layout's binding is built, follow its number, not the method name.
      case  100:
        if ("layout/activity_web_0".equals(tag)) {
          return new WebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
    }
    // Not reached for ids 51 to 100, which all have cases that return or throw. Only an id outside
    // that range, which getDataBinder does not send here, would end with null.
    return null;
  }

  /**
   * Handles internal ids 101 to 150. These span activity_welfare, the fragment_ layouts, the
   * include_ layouts, and the item_ layouts from item_block_or_hide to item_chat_video_mine. Tag
   * checking and failure work exactly as in bindActivityLayouts: exact tag match or
   * IllegalArgumentException.
   */
  private final ViewDataBinding bindFragmentAndIncludeLayouts(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Cases 101 to 150 are consecutive with no gap, so every id that getDataBinder routes here has
    // a case.
    switch(internalId) {
      case  101:
        if ("layout/activity_welfare_0".equals(tag)) {
          return new WelfareBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welfare is invalid. Received: " + tag);
      case  102:
        if ("layout/fragment_chat_0".equals(tag)) {
          return new ChatBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      case  103:
        if ("layout/fragment_community_0".equals(tag)) {
          return new CommunityFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
      case  104:
        if ("layout/fragment_contact_0".equals(tag)) {
          return new ContactFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
      case  105:
        if ("layout/fragment_contact_child_0".equals(tag)) {
          return new ContactChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_child is invalid. Received: " + tag);
      case  106:
        if ("layout/fragment_contact_group_0".equals(tag)) {
          return new ContactGroupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_group is invalid. Received: " + tag);
      case  107:
        if ("layout/fragment_contact_official_0".equals(tag)) {
          return new ContactOfficialBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_official is invalid. Received: " + tag);
      case  108:
        if ("layout/fragment_more_0".equals(tag)) {
          return new MoreFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      case  109:
        if ("layout/fragment_sticker_0".equals(tag)) {
          return new RefreshLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sticker is invalid. Received: " + tag);
      case  110:
        // From 110 to 127 the include_ layouts are handled. They follow the same rule as whole
        // screens: the view passed must carry the include layout's own root tag. A tag belonging
        // to any other layout is rejected with IllegalArgumentException; there is no fallback to
        // another case.
        if ("layout/include_chat_avatar_0".equals(tag)) {
          return new ImageMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_avatar is invalid. Received: " + tag);
      case  111:
        if ("layout/include_chat_call_video_0".equals(tag)) {
          return new TextMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_call_video is invalid. Received: " + tag);
      case  112:
        if ("layout/include_chat_call_voice_0".equals(tag)) {
          return new ChatVoiceBubbleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_call_voice is invalid. Received: " + tag);
      case  113:
        if ("layout/include_chat_location_0".equals(tag)) {
          return new ChatTextBubbleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_location is invalid. Received: " + tag);
      case  114:
        if ("layout/include_chat_name_0".equals(tag)) {
          return new ChatTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_name is invalid. Received: " + tag);
      case  115:
        if ("layout/include_chat_oct_0".equals(tag)) {
          return new ChatImageBubbleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_oct is invalid. Received: " + tag);
      case  116:
        if ("layout/include_chat_picture_0".equals(tag)) {
          return new ChatImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_picture is invalid. Received: " + tag);
      case  117:
        if ("layout/include_chat_status_0".equals(tag)) {
          return new ChatStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_status is invalid. Received: " + tag);
      case  118:
        if ("layout/include_chat_sticker_0".equals(tag)) {
          return new ImageMessageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_sticker is invalid. Received: " + tag);
      case  119:
        if ("layout/include_chat_template_0".equals(tag)) {
          return new ChatTemplateItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_template is invalid. Received: " + tag);
      case  120:
        if ("layout/include_chat_text_0".equals(tag)) {
          return new TextMessageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_text is invalid. Received: " + tag);
      case  121:
        if ("layout/include_chat_video_0".equals(tag)) {
          return new VideoMessageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_video is invalid. Received: " + tag);
      case  122:
        if ("layout/include_chat_voice_0".equals(tag)) {
          return new BubbleMessageItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_chat_voice is invalid. Received: " + tag);
      case  123:
        if ("layout/include_et_timeline_comment_0".equals(tag)) {
          return new StickerPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_et_timeline_comment is invalid. Received: " + tag);
      case  124:
        if ("layout/include_input_layout_0".equals(tag)) {
          return new ChatInputBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_input_layout is invalid. Received: " + tag);
      case  125:
        if ("layout/include_refresh_layout_0".equals(tag)) {
          return new RefreshListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_refresh_layout is invalid. Received: " + tag);
      case  126:
        if ("layout/include_timeline_forward_item_0".equals(tag)) {
          return new ItemTitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_timeline_forward_item is invalid. Received: " + tag);
      case  127:
        if ("layout/include_timeline_input_layout_0".equals(tag)) {
          return new MediaToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_timeline_input_layout is invalid. Received: " + tag);
      case  128:
        // The item_ layouts start at 128 in this block. Each item layout has its own internal id,
        // its own expected tag and its own binding class, and the layout id passed to
        // getDataBinder alone chooses the case, while the tag only confirms it.
        if ("layout/item_block_or_hide_0".equals(tag)) {
          return new ContactItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_block_or_hide is invalid. Received: " + tag);
      case  129:
        if ("layout/item_buy_coins_online_0".equals(tag)) {
          return new SelectableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_buy_coins_online is invalid. Received: " + tag);
      case  130:
        if ("layout/item_buy_coins_record_0".equals(tag)) {
          return new RechargeRecordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_buy_coins_record is invalid. Received: " + tag);
      case  131:
        // From 131 on, the item_chat_ layouts come in _mine and _other variants, each with its own
        // internal id and binding class. A view carrying one variant's tag, passed with the other
        // variant's layout id, is rejected here rather than bound.
        if ("layout/item_chat_call_video_mine_0".equals(tag)) {
          return new ChatMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_call_video_mine is invalid. Received: " + tag);
      case  132:
        if ("layout/item_chat_call_video_other_0".equals(tag)) {
          return new ChatVideoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_call_video_other is invalid. Received: " + tag);
      case  133:
        if ("layout/item_chat_call_voice_other_0".equals(tag)) {
          return new ChatVoiceItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_call_voice_other is invalid. Received: " + tag);
      case  134:
        if ("layout/item_chat_call_voicel_mine_0".equals(tag)) {
          return new ChatStatusItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_call_voicel_mine is invalid. Received: " + tag);
      case  135:
        if ("layout/item_chat_gift_sticker_0".equals(tag)) {
          return new GifStickerItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_gift_sticker is invalid. Received: " + tag);
      case  136:
        if ("layout/item_chat_location_mine_0".equals(tag)) {
          return new ChatItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_location_mine is invalid. Received: " + tag);
      case  137:
        if ("layout/item_chat_location_other_0".equals(tag)) {
          return new ChatTextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_location_other is invalid. Received: " + tag);
      case  138:
        if ("layout/item_chat_notification_0".equals(tag)) {
          return new NotificationItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_notification is invalid. Received: " + tag);
      case  139:
        if ("layout/item_chat_oct_mine_0".equals(tag)) {
          return new ChatMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_oct_mine is invalid. Received: " + tag);
      case  140:
        if ("layout/item_chat_oct_other_0".equals(tag)) {
          return new ChatAvatarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_oct_other is invalid. Received: " + tag);
      case  141:
        if ("layout/item_chat_picture_mine_0".equals(tag)) {
          return new ChatMessageBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_picture_mine is invalid. Received: " + tag);
      case  142:
        if ("layout/item_chat_picture_other_0".equals(tag)) {
          return new ChatItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_picture_other is invalid. Received: " + tag);
      case  143:
        if ("layout/item_chat_recall_0".equals(tag)) {
          return new ChatSimpleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_recall is invalid. Received: " + tag);
      case  144:
        if ("layout/item_chat_sticker_mine_0".equals(tag)) {
          return new ChatStickerStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_sticker_mine is invalid. Received: " + tag);
      case  145:
        if ("layout/item_chat_sticker_other_0".equals(tag)) {
          return new ChatStickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_sticker_other is invalid. Received: " + tag);
      case  146:
        if ("layout/item_chat_template_mine_0".equals(tag)) {
          return new ChatTemplateStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_template_mine is invalid. Received: " + tag);
      case  147:
        if ("layout/item_chat_template_other_0".equals(tag)) {
          return new ChatItemTemplateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_template_other is invalid. Received: " + tag);
      case  148:
        if ("layout/item_chat_text_mine_0".equals(tag)) {
          return new ChatItemStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text_mine is invalid. Received: " + tag);
      case  149:
        if ("layout/item_chat_text_other_0".equals(tag)) {
          return new ChatItemTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text_other is invalid. Received: " + tag);
      // Last case of this block. If entries are inserted into the table before
      // item_chat_video_mine and the numbers shift past 150, this layout moves into
      // bindItemLayouts, and its case has to move with it.
      case  150:
        if ("layout/item_chat_video_mine_0".equals(tag)) {
          return new ChatVideoItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_video_mine is invalid. Received: " + tag);
    }
    // Not reached through getDataBinder, which sends only ids 101 to 150 here, each with a case
    // that returns or throws.
    return null;
  }

  /**
   * Handles internal ids 151 to 200: the remaining item_chat_ layouts, plus the item_ layouts up
   * to item_take_red_packet_title. Each case accepts only the layout's own root tag, constructs a
   * new binding from the component and view, and throws IllegalArgumentException for any other
   * tag.
   */
  private final ViewDataBinding bindItemLayouts(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // The first case of this block, paired with item_chat_video_mine at 150 in the previous
      // method. Tracing id 151: (151 - 1) / 50 = 3 selects this method, and the tag must then be
      // layout/item_chat_video_other_0.
      case  151:
        if ("layout/item_chat_video_other_0".equals(tag)) {
          return new ChatImageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_video_other is invalid. Received: " + tag);
      case  152:
        if ("layout/item_chat_voice_mine_0".equals(tag)) {
          return new ChatVoiceItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_voice_mine is invalid. Received: " + tag);
      case  153:
        if ("layout/item_chat_voice_other_0".equals(tag)) {
          return new ChatMessageBindingImpl3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_voice_other is invalid. Received: " + tag);
      case  154:
        if ("layout/item_choice_layout_0".equals(tag)) {
          return new ChatChoiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choice_layout is invalid. Received: " + tag);
      case  155:
        if ("layout/item_choice_picture_0".equals(tag)) {
          return new PictureItemBaseImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choice_picture is invalid. Received: " + tag);
      case  156:
        if ("layout/item_choice_timeline_picture_0".equals(tag)) {
          return new PictureItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_choice_timeline_picture is invalid. Received: " + tag);
      case  157:
        if ("layout/item_consumer_feedback_0".equals(tag)) {
          return new ConsumerRebateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_consumer_feedback is invalid. Received: " + tag);
      case  158:
        if ("layout/item_contact_child_content_0".equals(tag)) {
          return new ContactItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_child_content is invalid. Received: " + tag);
      case  159:
        if ("layout/item_contact_group_0".equals(tag)) {
          return new GroupAvatarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_group is invalid. Received: " + tag);
      case  160:
        // The tag literal must match the layout name as it is spelled in the table key, here
        // item_contact_officail. getLayoutId finds the R.layout field from this same text, so the
        // literal, the table key and the layout name have to stay in agreement.
        if ("layout/item_contact_officail_0".equals(tag)) {
          return new ContactInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contact_officail is invalid. Received: " + tag);
      case  161:
        if ("layout/item_conversation_friend_request_0".equals(tag)) {
          return new ConversationIconBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_friend_request is invalid. Received: " + tag);
      case  162:
        if ("layout/item_conversation_group_invent_0".equals(tag)) {
          return new ConversationAvatarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_group_invent is invalid. Received: " + tag);
      case  163:
        if ("layout/item_conversation_normal_0".equals(tag)) {
          return new ConversationHistoryItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_normal is invalid. Received: " + tag);
      case  164:
        if ("layout/item_create_group_0".equals(tag)) {
          return new ContactItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_create_group is invalid. Received: " + tag);
      case  165:
        if ("layout/item_emoji_0".equals(tag)) {
          return new EmojiItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_emoji is invalid. Received: " + tag);
      case  166:
        if ("layout/item_exchange_paypal_record_0".equals(tag)) {
          return new ExchangeRecordItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_paypal_record is invalid. Received: " + tag);
      case  167:
        if ("layout/item_exchange_record_0".equals(tag)) {
          return new ExchangeCoinItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_record is invalid. Received: " + tag);
      case  168:
        if ("layout/item_expand_text_view_0".equals(tag)) {
          return new TimelineItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_expand_text_view is invalid. Received: " + tag);
      case  169:
        if ("layout/item_feedback_record_mine_0".equals(tag)) {
          return new FeedbackItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback_record_mine is invalid. Received: " + tag);
      case  170:
        if ("layout/item_feedback_record_other_0".equals(tag)) {
          return new FeedbackItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback_record_other is invalid. Received: " + tag);
      case  171:
        if ("layout/item_fragment_chat_title_0".equals(tag)) {
          return new ImageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_fragment_chat_title is invalid. Received: " + tag);
      case  172:
        if ("layout/item_give_packet_0".equals(tag)) {
          return new RedPacketSummaryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_give_packet is invalid. Received: " + tag);
      case  173:
        if ("layout/item_give_packet_header_0".equals(tag)) {
          return new RedPacketDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_give_packet_header is invalid. Received: " + tag);
      case  174:
        if ("layout/item_group_detail_0".equals(tag)) {
          return new GroupMemberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_group_detail is invalid. Received: " + tag);
      case  175:
        if ("layout/item_icue_bonus_0".equals(tag)) {
          return new DailyBonusItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_icue_bonus is invalid. Received: " + tag);
      case  176:
        if ("layout/item_invent_member_choice_0".equals(tag)) {
          return new ContactAvatarRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invent_member_choice is invalid. Received: " + tag);
      case  177:
        if ("layout/item_invite_member_0".equals(tag)) {
          return new ContactSelectItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invite_member is invalid. Received: " + tag);
      case  178:
        if ("layout/item_more_0".equals(tag)) {
          return new ItemMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
      case  179:
        if ("layout/item_news_0".equals(tag)) {
          return new NewInfoItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      case  180:
        if ("layout/item_notice_0".equals(tag)) {
          return new TextItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
      case  181:
        if ("layout/item_official_content_0".equals(tag)) {
          return new ContactItemBindingImpl3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_content is invalid. Received: " + tag);
      case  182:
        if ("layout/item_official_detail_0".equals(tag)) {
          return new OfficialDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_detail is invalid. Received: " + tag);
      case  183:
        if ("layout/item_official_detail_header_0".equals(tag)) {
          return new TimelineHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_detail_header is invalid. Received: " + tag);
      case  184:
        if ("layout/item_official_detail_like_0".equals(tag)) {
          return new TimelineActionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_detail_like is invalid. Received: " + tag);
      case  185:
        if ("layout/item_official_detail_title_0".equals(tag)) {
          return new TimelineContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_detail_title is invalid. Received: " + tag);
      case  186:
        if ("layout/item_official_title_0".equals(tag)) {
          return new ContactItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_official_title is invalid. Received: " + tag);
      case  187:
        if ("layout/item_plan_0".equals(tag)) {
          return new VipPlanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plan is invalid. Received: " + tag);
      case  188:
        if ("layout/item_pop_choice_picture_0".equals(tag)) {
          return new PictureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_choice_picture is invalid. Received: " + tag);
      case  189:
        if ("layout/item_pop_login_0".equals(tag)) {
          return new UserProfileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_login is invalid. Received: " + tag);
      case  190:
        if ("layout/item_receive_packet_0".equals(tag)) {
          return new RedPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_receive_packet is invalid. Received: " + tag);
      case  191:
        if ("layout/item_received_packet_0".equals(tag)) {
          return new ReceivedRedPacketBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_received_packet is invalid. Received: " + tag);
      case  192:
        if ("layout/item_received_packet_header_0".equals(tag)) {
          return new ImageTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_received_packet_header is invalid. Received: " + tag);
      case  193:
        if ("layout/item_search_0".equals(tag)) {
          return new ContactVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      case  194:
        if ("layout/item_shake_0".equals(tag)) {
          return new ContactItemBinding7(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_shake is invalid. Received: " + tag);
      case  195:
        if ("layout/item_sticker_layout_0".equals(tag)) {
          return new StickerPackItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_layout is invalid. Received: " + tag);
      case  196:
        if ("layout/item_sticker_record_0".equals(tag)) {
          return new StickerRecordItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_record is invalid. Received: " + tag);
      case  197:
        if ("layout/item_sticker_store_0".equals(tag)) {
          return new StickerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_store is invalid. Received: " + tag);
      case  198:
        if ("layout/item_sticker_viewpage_0".equals(tag)) {
          return new StickerDtoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_viewpage is invalid. Received: " + tag);
      case  199:
        if ("layout/item_take_red_packet_0".equals(tag)) {
          return new ItemRedPacketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_take_red_packet is invalid. Received: " + tag);
      // Last id of the fourth block, since (200 - 1) / 50 = 3. Id 201 goes on to
      // bindTimelineItemLayouts.
      case  200:
        if ("layout/item_take_red_packet_title_0".equals(tag)) {
          return new ItemRedPacketDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_take_red_packet_title is invalid. Received: " + tag);
    }
    // Reached only for an id outside 151 to 200, which getDataBinder does not pass here.
    return null;
  }

  /**
   * Handles the last sixteen internal ids, 201 to 216. These are the item_timeline_ layouts and,
   * after them, item_trad_record, item_transfer_record and item_transfer_third_record. Cases
   * behave as in the other bind methods. getDataBinder would also route ids 217 to 250 here, but
   * those are not in the table; if they were, they would have no case and would reach the final
   * return null.
   */
  private final ViewDataBinding bindTimelineItemLayouts(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  201:
        if ("layout/item_timeline_0".equals(tag)) {
          // Worked path: item_timeline maps to 201, (201 - 1) / 50 = 4 selects this method, and
          // the view's tag must read layout/item_timeline_0 before an ItemTimelineBinding is
          // built.
          return new ItemTimelineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline is invalid. Received: " + tag);
      case  202:
        if ("layout/item_timeline_comment_0".equals(tag)) {
          return new TimelineCommentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_comment is invalid. Received: " + tag);
      case  203:
        if ("layout/item_timeline_comment_item_0".equals(tag)) {
          return new ItemTimelineCommentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_comment_item is invalid. Received: " + tag);
      case  204:
        if ("layout/item_timeline_content_0".equals(tag)) {
          return new TimelineContentBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_content is invalid. Received: " + tag);
      case  205:
        if ("layout/item_timeline_content_forward_0".equals(tag)) {
          return new TimelineContentForwardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_content_forward is invalid. Received: " + tag);
      case  206:
        if ("layout/item_timeline_content_include_0".equals(tag)) {
          return new TimelinePicturesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_content_include is invalid. Received: " + tag);
      case  207:
        if ("layout/item_timeline_content_include_forward_0".equals(tag)) {
          return new ItemTimelineBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_content_include_forward is invalid. Received: " + tag);
      case  208:
        if ("layout/item_timeline_likes_0".equals(tag)) {
          return new TimelineStatsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_likes is invalid. Received: " + tag);
      case  209:
        if ("layout/item_timeline_picture_0".equals(tag)) {
          return new TimelineImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_picture is invalid. Received: " + tag);
      case  210:
        if ("layout/item_timeline_pictures_0".equals(tag)) {
          return new TimelinePicturesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_pictures is invalid. Received: " + tag);
      case  211:
        if ("layout/item_timeline_pictures_child_0".equals(tag)) {
          return new HomeTimelineBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_pictures_child is invalid. Received: " + tag);
      case  212:
        if ("layout/item_timeline_tick_pic_0".equals(tag)) {
          return new TimelinePictureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_tick_pic is invalid. Received: " + tag);
      case  213:
        if ("layout/item_timeline_title_0".equals(tag)) {
          return new TimelineItemBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_timeline_title is invalid. Received: " + tag);
      case  214:
        if ("layout/item_trad_record_0".equals(tag)) {
          return new IedetailItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_trad_record is invalid. Received: " + tag);
      case  215:
        if ("layout/item_transfer_record_0".equals(tag)) {
          return new TransferItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_transfer_record is invalid. Received: " + tag);
      // The highest id in the table. A layout appended to LAYOUT_IDS as 217 needs its case here,
      // after this one, because it falls in the same block of fifty.
      case  216:
        if ("layout/item_transfer_third_record_0".equals(tag)) {
          return new ThirdPartItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_transfer_third_record is invalid. Received: " + tag);
    }
    // With the table as filled, only 201 to 216 arrive here, and each has a case, so this null is
    // not reached through getDataBinder.
    return null;
  }

  /**
   * Entry point for binding a single root view to a layout id. The id is first translated through
   * LAYOUT_IDS, and a layout this module does not list yields null rather than an error. A listed
   * layout needs a non-null tag on the view. Its internal id then picks one of five bind methods,
   * which either return a new binding or throw IllegalArgumentException if the tag does not match
   * the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unlisted layoutId reads as 0, because SparseIntArray.get returns 0 for a missing key. A
    // listed one returns its internal id; for example, R.layout.activity_news gives 51.
    int internalId = LAYOUT_IDS.get(layoutId);
    // Only positive ids belong to this module. For any other layout the tag is not read at all, so
    // a view without a tag causes no exception when its layout is not listed.
    if(internalId > 0) {
      // The tag is read once and passed down, so the bind methods compare against the same object
      // that was checked for null here.
      Object tag = view.getTag();
      // A listed layout's root view must carry the tag the bind methods compare against. Without
      // one, no case could accept it, so the failure is raised here as a RuntimeException before
      // any routing, and the bind methods can rely on a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in blocks of 50 per lookup method
      switch((internalId - 1) / 50) {
        // Worked routing: internal id 1 gives (1 - 1) / 50 = 0, and 50 gives 49 / 50 = 0, so both
        // come here, while 51 gives 1 and goes to the next case. Integer division truncates, and
        // because ids start at 1, subtracting 1 makes each block run from a multiple of 50 plus
        // one to the next multiple of 50.
        case  0: {
          return bindActivityLayouts(bindingComponent, view, internalId, tag);
        }
        // Ids 51 to 100: 50 / 50 = 1 and 99 / 50 = 1.
        case  1: {
          return bindMoreActivityLayouts(bindingComponent, view, internalId, tag);
        }
        // Ids 101 to 150: 100 / 50 = 2 and 149 / 50 = 2.
        case  2: {
          return bindFragmentAndIncludeLayouts(bindingComponent, view, internalId, tag);
        }
        // Ids 151 to 200: 150 / 50 = 3 and 199 / 50 = 3.
        case  3: {
          return bindItemLayouts(bindingComponent, view, internalId, tag);
        }
        // Ids 201 to 216: 200 / 50 = 4 and 215 / 50 = 4. This is the highest quotient the current
        // table can produce.
        case  4: {
          return bindTimelineItemLayouts(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Reached when layoutId is not in LAYOUT_IDS, or when an internal id gives a quotient above 4,
    // which no case of the switch covers. In either case the caller gets null, not an exception.
    return null;
  }

  /**
   * Variant for a binding built from several root views. It reads only the first view's tag and
   * checks only that the tag is not null. For every layout, listed or not, it then returns null,
   * so none of this module's layouts gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, so views[0] below is never
    // read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 for a layout not in the table, which skips the
    // tag check entirely.
    int internalId = LAYOUT_IDS.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is examined; tags on views[1] and later are not consulted.
      Object tag = views[0].getTag();
      if(tag == null) {
        // A listed layout whose first view has no tag throws here, with the same RuntimeException
        // message as the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // A listed layout with a tagged first view and an unlisted layout both end here with null.
    return null;
  }

  /**
   * Turns a root tag "layout/<name>_0" back into the R.layout id of one of this module's layouts,
   * or 0 when the tag names none of them.
   */
  @Override
  public int getLayoutId(String tag) {
    // The tag must start with layout/ and end with _0. A null tag, or a tag of any other shape,
    // gives 0 without touching reflection.
    if(tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // substring strips the 7 characters of layout/ and the 2 of _0, so layout/activity_about_0
      // gives activity_about. That name is looked up as a public field of R.layout, and
      // getInt(null) reads it as a static field because no instance is passed.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field found on R.layout must still appear in LAYOUT_IDS. A layout in R with no entry
      // here, and so no binding in this mapper, yields 0 as well, keeping this method consistent
      // with getDataBinder's table check.
      return LAYOUT_IDS.get(layoutId) > 0 ? layoutId : 0;
    } catch(ReflectiveOperationException e) {
      // NoSuchFieldException, raised when the middle of the tag names no R.layout field, and
      // IllegalAccessException both land here and give 0, the same answer as a malformed tag.
      return 0;
    }
  }

  /**
   * The name of a BR property id, or null when BR has none.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans every public field of BR on each call, so the cost grows with the number of BR fields;
    // nothing is cached between calls.
    for(java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // The first field whose int value equals localId wins. getFields returns fields in no
        // particular order, so if two fields held the same value, which name comes back is not
        // fixed.
        if(field.getInt(null) == localId) {
          return field.getName();
        }
      } catch(IllegalAccessException e) {
        // An IllegalAccessException on any field ends the whole search with null, without trying
        // the remaining fields.
        return null;
      }
    }
    // No field matched, for example for an id that BR does not define, so the caller gets null.
    return null;
  }

  /**
   * Names the other mappers to consult alongside this one. Each call builds a fresh list holding
   * one new instance of the mapper from the data binding library's baseAdapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper object is made on every call rather than shared between calls, so callers that
    // keep the result own their own instance.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
