package com.fenlerel.messenger;

/**
 * Property ids of the bindable variables and fields, as the data-binding compiler would number
 * them. The bindings and models write several of these as literals (0 for every property, 7
 * message, 8 activity, 13 homePage, 14 Common.content, 17 fragment, 19 memberCount, 22 viewModel,
 * 1 to 6, 10, 11, 23 and 24 for the ExchangeCoin fields), so those numbers are fixed. 12 and 20 are
 * left out: the bindings send them for message, timeline and viewModel alike.
 */
public class BR {
  public static final int _all = 0;
  public static final int bankAccount = 1;
  public static final int bankAccountName = 2;
  public static final int birthday = 3;
  public static final int country = 4;
  public static final int amount = 5;
  public static final int address = 6;
  public static final int message = 7;
  public static final int activity = 8;
  public static final int aboutActivity = 9;
  public static final int usd = 10;
  public static final int bankName = 11;
  public static final int homePage = 13;
  public static final int content = 14;
  public static final int alertActivity = 15;
  public static final int bankCountry = 16;
  public static final int fragment = 17;
  public static final int chatChoice = 18;
  public static final int memberCount = 19;
  public static final int consumerRebate = 21;
  public static final int viewModel = 22;
  public static final int from = 23;
  public static final int swift = 24;
  public static final int contact = 25;
  public static final int contactVerify = 26;
  public static final int conversation = 27;
  public static final int dailyBonus = 28;
  public static final int emoji = 29;
  public static final int exchangeCoin = 30;
  public static final int feedback = 31;
  public static final int group = 32;
  public static final int groupMember = 33;
  public static final int helpActivity = 34;
  public static final int homePageActivity = 35;
  public static final int iCUEBonusActivity = 36;
  public static final int inviteMemberActivity = 37;
  public static final int item = 38;
  public static final int languageActivity = 39;
  public static final int model = 40;
  public static final int newInfo = 41;
  public static final int notification = 42;
  public static final int phone = 43;
  public static final int picture = 44;
  public static final int receivedRedPacket = 45;
  public static final int recharge = 46;
  public static final int redPacket = 47;
  public static final int sticker = 48;
  public static final int stickerPack = 49;
  public static final int stickerRecord = 50;
  public static final int timeline = 51;
  public static final int user = 52;
  public static final int vipPlan = 53;
}
