/*
 * Supplies a flat table of named int constants that other code reads as R$id.<name> to get a fixed
 * number. There are no methods, no mutable state and no call order to respect. Every field is
 * declared public static final with an int literal, so each is a compile-time constant. Java
 * copies it into any class that reads it, instead of fetching it from here at run time. Changing a
 * value here therefore reaches only code recompiled afterwards, and the constants are valid switch
 * case labels. Several names differ only in letter case, such as Content and content, and those
 * pairs hold different numbers.
 */
package com.telsario.reader.android.exo;

/**
 * The class is final and declares no constructor, so Java adds a public no-argument one. It cannot
 * be subclassed, and an instance would carry nothing because every member is static. The order of
 * the field lines has no bearing on their values, because each is fixed by its own literal rather
 * than computed from a neighbour.
 */
public final class R$id
{
  /**
   * Chapters (2131427621) sits in a run of consecutive values. The run goes chapterName
   * 2131427613, chapter_list 2131427614, btn_pre_page 2131427615, btn_next_page 2131427616,
   * img_free 2131427617, chapter_name_view 2131427618, bookname 2131427619, author 2131427620,
   * then Chapters, then ListView at 2131427622. Java names are case-sensitive, so Chapters is a
   * separate field from chapterList (2131427647). Using the wrong spelling still compiles and
   * quietly yields another number.
   */
  public static final int Chapters = 2131427621;
  /**
   * In value order this group runs ChooseMoney 2131427433, PayPrompt 2131427434, EditText
   * 2131427435 and Clean 2131427436. It then continues through resultmoneylayout 2131427437, money
   * 2131427438, rlsubmit 2131427439 and ConfirmBG 2131427440. That is not the order in which these
   * lines are written, so reading neighbours in this list is no guide to neighbours in value.
   */
  public static final int ChooseMoney = 2131427433;
  public static final int Clean = 2131427436;
  public static final int ConfirmBG = 2131427440;
  /**
   * Name (2131427717), Time (2131427718) and Content (2131427719) hold three consecutive values.
   * The lowercase content field is a separate constant, 2131427461, and content2 and content3 are
   * 2131427470 and 2131427471. Code meant for one of these must name it with exact case. A swap is
   * not caught by the compiler, because both sides are plain ints.
   */
  public static final int Content = 2131427719;
  public static final int Count = 2131427958;
  /**
   * Cover is 2131428058, whereas cover is 2131428336 and conver is 2131427580. The three names are
   * distinct identifiers with separate values. Numerically, Cover falls between bottomLine
   * (2131428057) and tvDsr (2131428059).
   */
  public static final int Cover = 2131428058;
  /**
   * The two download sets interleave in value order: Downloadlayout 2131428286, progressbar
   * 2131428287, Download 2131428288, Downloadlayout2 2131428289, progressbar2 2131428290,
   * Download2 2131428291. Each first-set constant is exactly 3 below its second-set counterpart,
   * for example 2131428288 to 2131428291 for Download. Nothing in this class enforces that
   * spacing; it is just how these six literals happen to be written.
   */
  public static final int Download = 2131428288;
  public static final int Download2 = 2131428291;
  public static final int Downloadlayout = 2131428286;
  public static final int Downloadlayout2 = 2131428289;
  public static final int Edit = 2131428162;
  public static final int EditText = 2131427435;
  public static final int GuessContent = 2131428026;
  public static final int HintMsg = 2131428156;
  /**
   * Head (2131428153) and head (2131427552) are different fields. Head_bg, at 2131428245, is
   * adjacent to neither. Head begins a consecutive run with llName 2131428154, NickName
   * 2131428155, HintMsg 2131428156, Uid 2131428157 and overage 2131428158.
   */
  public static final int Head = 2131428153;
  public static final int Head_bg = 2131428245;
  public static final int Hits = 2131428279;
  /**
   * Info is 2131428298 and info is 2131427697. The similar names llInfo, rlInfo and llinfo hold
   * 2131428124, 2131428027 and 2131428047. None of these is derived from another, so renaming or
   * merging any of them means checking each reference by its exact spelling.
   */
  public static final int Info = 2131428298;
  public static final int LeftButton = 2131428402;
  public static final int LineHead = 2131428119;
  /**
   * Three fields share the letters of ListView and differ only in case: ListView 2131427622,
   * listView 2131427427 and listview 2131428075. A reference with the wrong capitalisation
   * compiles and yields one of the other two numbers.
   */
  public static final int ListView = 2131427622;
  public static final int Loading = 2131428139;
  public static final int Name = 2131427717;
  public static final int NickName = 2131428155;
  public static final int PayPrompt = 2131427434;
  public static final int PopBJ = 2131428408;
  public static final int Price = 2131428281;
  /**
   * RadioGroup holds 2131427997, and the Yuan constants follow it, but not as a clean block. The
   * order is Yuan2 2131427998, Yuan5 2131427999, Yuan10 2131428000, then RadioGroup2 2131428001,
   * then Yuan20 2131428002. Stepping up from Yuan2 by 1 reaches RadioGroup2 after three steps, not
   * Yuan20.
   */
  public static final int RadioGroup = 2131427997;
  public static final int RadioGroup2 = 2131428001;
  public static final int Read = 2131428293;
  public static final int RightButton = 2131428404;
  public static final int ScrollView = 2131427686;
  public static final int SeeMore = 2131428078;
  public static final int SeeMoreProgressBar = 2131428079;
  public static final int Status = 2131428278;
  public static final int Time = 2131427718;
  /**
   * LeftButton 2131428402, Title 2131428403 and RightButton 2131428404 are consecutive. The
   * lower-case title is the separate value 2131427416, and tvTitle and tvTitle2 are 2131427479 and
   * 2131428399.
   */
  public static final int Title = 2131428403;
  public static final int UPayButton = 2131427988;
  /**
   * Uid (2131428157) and uid (2131428514) differ only in case. uid sits between nickname
   * 2131428513 and booktype 2131428515, far from Uid's neighbours HintMsg and overage.
   */
  public static final int Uid = 2131428157;
  /**
   * The Update constants run UpdateOK 2131428409, UpdateContent 2131428410, UpdateCancel
   * 2131428411, directly after PopBJ at 2131428408. The lines list them in the reverse of that
   * numeric order, which has no effect because each literal stands alone.
   */
  public static final int UpdateCancel = 2131428411;
  public static final int UpdateContent = 2131428410;
  public static final int UpdateOK = 2131428409;
  /**
   * These are written as Yuan10, Yuan2, Yuan20, Yuan5, but they compare numerically as Yuan2 <
   * Yuan5 < Yuan10 < Yuan20 (2131427998, 2131427999, 2131428000, 2131428002). Sorting by name as
   * text and sorting by value give different orders here, so neither can be used to infer the
   * other.
   */
  public static final int Yuan10 = 2131428000;
  public static final int Yuan2 = 2131427998;
  public static final int Yuan20 = 2131428002;
  public static final int Yuan5 = 2131427999;
  public static final int accountInfo = 2131427473;
  /**
   * action_settings holds 2131428534. No literal in this class has an L suffix, which compiles
   * only because each number fits in an int, whose largest value is 2147483647. This one has
   * 2147483647 - 2131428534 = 16055113 to spare. A literal above that limit would not compile as
   * an int.
   */
  public static final int action_settings = 2131428534;
  /**
   * ad1 and ad2 are 2131428126 and 2131428127. The nd_ad fields are separate: nd_ad1 2131427483,
   * nd_ad2 2131427485 and nd_ad3 2131427486, with llAD at 2131427484 between the first two. The ad
   * and nd_ad sets are more than six hundred apart.
   */
  public static final int ad1 = 2131428126;
  public static final int ad2 = 2131428127;
  public static final int adImageView = 2131427487;
  public static final int adViewPages = 2131428326;
  public static final int ad_item_v = 2131427478;
  public static final int add = 2131428292;
  public static final int add_new_card = 2131427842;
  public static final int againTV = 2131427373;
  public static final int alipayRech = 2131427354;
  public static final int all_down_count = 2131427451;
  public static final int amountEditText = 2131427980;
  public static final int amount_layout = 2131427883;
  /**
   * The app_upgrade trio is numbered in the reverse of its name order: progresstext 2131428015,
   * progressblock 2131428016, progressbar 2131428017. The update_notification trio further down
   * follows the same text, block, bar sequence at 2131427491 to 2131427493. The two sets are
   * parallel but 524 apart.
   */
  public static final int app_upgrade_progressbar = 2131428017;
  public static final int app_upgrade_progressblock = 2131428016;
  public static final int app_upgrade_progresstext = 2131428015;
  public static final int att = 2131427926;
  public static final int author = 2131427620;
  public static final int authorName = 2131427724;
  public static final int authorTV = 2131428215;
  public static final int back = 2131427415;
  public static final int balance = 2131427341;
  public static final int balanceTip = 2131427342;
  public static final int balance_tip = 2131427896;
  public static final int balance_tv = 2131427907;
  public static final int bank_bg_layout = 2131428448;
  public static final int bank_item_layout = 2131427534;
  public static final int bank_item_title_layout = 2131427532;
  public static final int bank_logo = 2131427535;
  public static final int bank_name = 2131427536;
  public static final int bankcard_discount = 2131427902;
  public static final int bankcard_layout = 2131427897;
  public static final int bankcard_name = 2131427901;
  public static final int bankcard_select = 2131427903;
  public static final int baoyue_layout = 2131428108;
  public static final int bar = 2131427975;
  public static final int batterypowerPercent = 2131427496;
  public static final int batterypowerPercent_layout = 2131427495;
  public static final int batterypowerPercenttext = 2131428202;
  /**
   * The bd_wallet constants do not share one block of values. bd_wallet_modify_pwd, forget_pwd,
   * set_pwd, my_bank_network_not_avail and get_info_error run 2131427527 to 2131427531. The tab
   * and viewPager fields are 2131427539 to 2131427541, and bank_listview is 2131427542. The
   * pull-up, refresh and tip fields jump to 2131428468 through 2131428478. A shared prefix here
   * says nothing about numeric closeness.
   */
  public static final int bd_wallet_bank_listview = 2131427542;
  public static final int bd_wallet_credit = 2131427537;
  public static final int bd_wallet_debit = 2131427538;
  public static final int bd_wallet_do = 2131428472;
  public static final int bd_wallet_empty_img = 2131428470;
  public static final int bd_wallet_empty_list = 2131428469;
  public static final int bd_wallet_error_tip = 2131428471;
  public static final int bd_wallet_first_tab = 2131427539;
  public static final int bd_wallet_forget_pwd = 2131427528;
  public static final int bd_wallet_get_info_error = 2131427531;
  public static final int bd_wallet_loadmore_text = 2131428446;
  public static final int bd_wallet_logo_layout = 2131428474;
  public static final int bd_wallet_modify_pwd = 2131427527;
  public static final int bd_wallet_my_bank_network_not_avail = 2131427530;
  public static final int bd_wallet_progress_bar = 2131428475;
  public static final int bd_wallet_progress_footer = 2131428445;
  public static final int bd_wallet_pull_up_view = 2131428468;
  public static final int bd_wallet_refresh_bar = 2131428473;
  public static final int bd_wallet_second_tab = 2131427540;
  public static final int bd_wallet_security_item_layout = 2131427500;
  public static final int bd_wallet_security_switch = 2131427501;
  public static final int bd_wallet_security_tip_text = 2131427502;
  public static final int bd_wallet_service_tips = 2131427524;
  public static final int bd_wallet_set_pwd = 2131427529;
  public static final int bd_wallet_tip_img = 2131428476;
  public static final int bd_wallet_tip_time = 2131428478;
  public static final int bd_wallet_tip_title = 2131428477;
  public static final int bd_wallet_viewPager = 2131427541;
  /**
   * bdactionbar (2131427498) is followed by a consecutive stretch: security_item_layout
   * 2131427499, bd_wallet_security_item_layout 2131427500, bd_wallet_security_switch 2131427501,
   * bd_wallet_security_tip_text 2131427502 and title_block_layout 2131427503. So fields with
   * different prefixes can be direct numeric neighbours.
   */
  public static final int bdactionbar = 2131427498;
  public static final int bid = 2131427380;
  public static final int birthday = 2131427919;
  public static final int bookTV = 2131428214;
  public static final int bookchapter = 2131427627;
  public static final int bookdetail = 2131427629;
  public static final int bookmark = 2131427630;
  public static final int bookname = 2131427619;
  public static final int books1 = 2131428176;
  public static final int bookstore = 2131427626;
  public static final int booktype = 2131428515;
  public static final int both = 2131427333;
  public static final int bottom = 2131427734;
  /**
   * bottom1 to bottom4 are 2131427601 to 2131427604, a numbered set with no other field between
   * its members. category_group continues the run at 2131427605, followed by rbDefault 2131427606,
   * rbStatus 2131427607 and rbHot 2131427608.
   */
  public static final int bottom1 = 2131427601;
  public static final int bottom2 = 2131427602;
  public static final int bottom3 = 2131427603;
  public static final int bottom4 = 2131427604;
  public static final int bottomLine = 2131428057;
  /**
   * The four bottom_ fields hold 2131428030 to 2131428033 in the order popularity, day_sell, free,
   * turn_top. That differs from the order in which they are written. llFragment (2131428034)
   * follows immediately after bottom_turn_top.
   */
  public static final int bottom_day_sell = 2131428031;
  public static final int bottom_free = 2131428032;
  public static final int bottom_popularity = 2131428030;
  public static final int bottom_turn_top = 2131428033;
  /**
   * btCancel (2131428020) is one below btOK (2131428021), and btnCancel (2131427670) is one below
   * btnOk (2131427671). btWoCodeOK (2131428084), however, is one below btWoCodeCancel
   * (2131428085). The relative order of OK and Cancel values is not uniform across these pairs,
   * and btOK and btnOk also differ in case.
   */
  public static final int btCancel = 2131428020;
  public static final int btOK = 2131428021;
  public static final int btShrink = 2131428129;
  public static final int btWoCodeCancel = 2131428085;
  public static final int btWoCodeOK = 2131428084;
  public static final int btnAddToShelf = 2131428531;
  public static final int btnCancel = 2131427670;
  public static final int btnCheckNewVersion = 2131427360;
  public static final int btnDelete = 2131427942;
  public static final int btnEditHeadCover = 2131427914;
  public static final int btnHorizontal = 2131428115;
  public static final int btnOk = 2131427671;
  public static final int btnSearch = 2131427940;
  public static final int btnSure = 2131428091;
  public static final int btnVertical = 2131428114;
  public static final int btn_Login_or_reg = 2131427911;
  public static final int btn_close = 2131427778;
  public static final int btn_line = 2131428441;
  public static final int btn_login = 2131427693;
  public static final int btn_next = 2131427908;
  public static final int btn_next_page = 2131427616;
  public static final int btn_order = 2131427699;
  public static final int btn_pay = 2131428454;
  public static final int btn_pre_page = 2131427615;
  /**
   * btn_register_cm, btn_register_cu and btn_register_telcom hold 2131427694 to 2131427696.
   * login_by_cm, login_by_cu and login_by_tele hold 2131427687 to 2131427689. Each register value
   * is the matching login_by value plus 7, for example 2131427687 + 7 = 2131427694.
   */
  public static final int btn_register_cm = 2131427694;
  public static final int btn_register_cu = 2131427695;
  public static final int btn_register_telcom = 2131427696;
  /**
   * button1 is 2131427727 and button2 is 2131427732, five apart. description, textView5,
   * chargeDesc and longDescription occupy 2131427728 to 2131427731 between them.
   */
  public static final int button1 = 2131427727;
  public static final int button2 = 2131427732;
  public static final int buyButton = 2131427985;
  public static final int bybook = 2131428381;
  public static final int bychapter = 2131428380;
  public static final int bypackage = 2131428382;
  public static final int cancel = 2131427477;
  public static final int cancelTV = 2131428499;
  public static final int card_area = 2131427820;
  public static final int card_area_line = 2131427819;
  public static final int card_clear = 2131427823;
  /**
   * The card_detection fields span 2131428415 to 2131428428 but are split in the middle.
   * card_detection_back through compare_confrim_button take 2131428415 to 2131428420.
   * scanner_root, preview_view and viewfinder_view then hold 2131428421 to 2131428423. setting,
   * torch, description_container and the two description texts resume at 2131428424 to 2131428428.
   */
  public static final int card_detection_back = 2131428415;
  public static final int card_detection_compare_confrim_button = 2131428420;
  public static final int card_detection_compare_text = 2131428419;
  public static final int card_detection_confrim_image = 2131428418;
  public static final int card_detection_confrim_text1 = 2131428416;
  public static final int card_detection_confrim_text2 = 2131428417;
  public static final int card_detection_description_container = 2131428426;
  public static final int card_detection_description_text1 = 2131428427;
  public static final int card_detection_description_text2 = 2131428428;
  public static final int card_detection_setting = 2131428424;
  public static final int card_detection_torch = 2131428425;
  public static final int card_layout = 2131428456;
  public static final int card_name = 2131427818;
  public static final int card_name_area = 2131427817;
  public static final int cards_area = 2131427791;
  public static final int category_group = 2131427605;
  public static final int cbAutoFee = 2131427644;
  public static final int cbBuyCurrent = 2131428516;
  public static final int cbPreference = 2131428275;
  public static final int changxiao_layout = 2131428102;
  public static final int channel_coupon_desc = 2131427797;
  public static final int channel_coupon_layout = 2131427796;
  public static final int chapterID = 2131427610;
  public static final int chapterList = 2131427647;
  public static final int chapterName = 2131427613;
  public static final int chapter_list = 2131427614;
  public static final int chapter_name_view = 2131427618;
  public static final int charge = 2131427476;
  public static final int chargeDesc = 2131427730;
  public static final int chargeInfo = 2131427474;
  public static final int check = 2131428521;
  public static final int check_layout = 2131428520;
  public static final int chkNet = 2131427984;
  /**
   * city1 and city2 are 2131427922 and 2131427923, directly after spinner1 and spinner2 at
   * 2131427920 and 2131427921. sign 2131427924 and qq 2131427925 come next.
   */
  public static final int city1 = 2131427922;
  public static final int city2 = 2131427923;
  public static final int clickValue = 2131427722;
  public static final int cm = 2131427382;
  public static final int codeET = 2131427371;
  public static final int comment = 2131428344;
  public static final int common = 2131428257;
  public static final int confirm = 2131427900;
  public static final int confirm_layout = 2131427899;
  public static final int contact = 2131427954;
  public static final int contact_area = 2131427808;
  public static final int container = 2131427402;
  public static final int content = 2131427461;
  public static final int content2 = 2131427470;
  public static final int content3 = 2131427471;
  public static final int contentName = 2131427725;
  public static final int content_layout = 2131427788;
  public static final int content_view = 2131428483;
  public static final int content_with_scroll = 2131427787;
  public static final int continueRead = 2131427625;
  public static final int conver = 2131427580;
  public static final int cover = 2131428336;
  public static final int credit_channel_coupon_desc = 2131427839;
  public static final int credit_channel_coupon_layout = 2131427838;
  public static final int cust_webview = 2131427857;
  public static final int cvv2_area = 2131427834;
  public static final int cvv2_area_line = 2131427833;
  public static final int cvv_tip_img = 2131427837;
  public static final int danmuWindow = 2131428206;
  public static final int data_area_line = 2131427828;
  public static final int date_tip_img = 2131427832;
  public static final int days = 2131428174;
  public static final int defaultimage = 2131428066;
  public static final int deleteTV = 2131427409;
  public static final int deletebtn = 2131427573;
  public static final int description = 2131427728;
  /**
   * dialog_btns (2131428439) sits in a consecutive run. The run begins with ebpay_dialog_title
   * through ebpay_dialog_spare1 at 2131428433 to 2131428437 and dialog_content_layout at
   * 2131428438. It continues after dialog_btns with negative_btn 2131428440, btn_line 2131428441,
   * positive_btn 2131428442, dialog_msg 2131428443 and top_divider 2131428444.
   */
  public static final int dialog_btns = 2131428439;
  public static final int dialog_button_layout = 2131428484;
  public static final int dialog_content_layout = 2131428438;
  public static final int dialog_image = 2131427849;
  public static final int dialog_image_tip = 2131427850;
  public static final int dialog_msg = 2131428443;
  public static final int dialog_right_title = 2131428481;
  public static final int dialog_title = 2131427904;
  public static final int dialog_title_close = 2131427905;
  public static final int dis = 2131428338;
  public static final int disabled = 2131427330;
  public static final int discount = 2131428130;
  public static final int divider = 2131427545;
  public static final int divider1 = 2131428132;
  public static final int dotask = 2131427357;
  public static final int download_batch_comment = 2131427709;
  public static final int download_icon = 2131427489;
  public static final int download_info = 2131428466;
  public static final int download_name = 2131427490;
  public static final int download_speed = 2131428467;
  /**
   * The ebpay_ prefix covers values from 2131427744 up to 2131428437, with unprefixed fields mixed
   * in. For example, ebpay_sub_title through ebpay_tip_bottom_right fill 2131427744 to 2131427752.
   * wallet_btn_layout takes 2131427753 just before ebpay_origin_order_layout at 2131427754.
   * Searching by prefix alone will not find every value in a numeric range.
   */
  public static final int ebpay_baizhuanfen_tip = 2131427770;
  public static final int ebpay_bank_area = 2131427793;
  public static final int ebpay_bank_area_line = 2131427792;
  public static final int ebpay_bank_name = 2131427795;
  public static final int ebpay_bank_tip = 2131427794;
  public static final int ebpay_card_no_id = 2131427822;
  public static final int ebpay_card_no_tip = 2131427821;
  public static final int ebpay_clear = 2131427862;
  public static final int ebpay_coupon_check = 2131427845;
  public static final int ebpay_coupon_date = 2131427847;
  public static final int ebpay_coupon_discount = 2131427848;
  public static final int ebpay_coupon_info = 2131427846;
  public static final int ebpay_cvv2_id = 2131427836;
  public static final int ebpay_cvv2_tip = 2131427835;
  public static final int ebpay_dialog_content = 2131428436;
  public static final int ebpay_dialog_content_layout = 2131428435;
  public static final int ebpay_dialog_spare1 = 2131428437;
  public static final int ebpay_dialog_title = 2131428433;
  public static final int ebpay_dialog_title_close = 2131428434;
  public static final int ebpay_discount = 2131427855;
  public static final int ebpay_discount_check = 2131427851;
  public static final int ebpay_discount_expiration = 2131427854;
  public static final int ebpay_discount_info = 2131427852;
  public static final int ebpay_discount_layout = 2131427761;
  public static final int ebpay_discount_tip = 2131427766;
  public static final int ebpay_discount_title = 2131427853;
  public static final int ebpay_error_tip = 2131427750;
  public static final int ebpay_final_price_tip = 2131427764;
  public static final int ebpay_get_vcode_id = 2131427749;
  public static final int ebpay_goods_name = 2131427755;
  public static final int ebpay_id_card_tip = 2131427805;
  public static final int ebpay_message_vcode_area = 2131427746;
  public static final int ebpay_message_vcode_id = 2131427748;
  public static final int ebpay_mobile_phone_id = 2131427811;
  public static final int ebpay_next = 2131427863;
  public static final int ebpay_next_btn = 2131427751;
  public static final int ebpay_order_no = 2131427760;
  public static final int ebpay_order_no_tip = 2131427759;
  public static final int ebpay_origin_order_layout = 2131427754;
  public static final int ebpay_origin_price = 2131427756;
  public static final int ebpay_other_tip = 2131427769;
  public static final int ebpay_pc_pass = 2131427861;
  public static final int ebpay_pc_pass_tip = 2131427860;
  public static final int ebpay_phone_tip = 2131427810;
  public static final int ebpay_protocol = 2131427815;
  public static final int ebpay_protocol_text = 2131427816;
  public static final int ebpay_result_icon = 2131427767;
  public static final int ebpay_result_tip = 2131427768;
  public static final int ebpay_save_tip = 2131427762;
  public static final int ebpay_score_tip = 2131427827;
  public static final int ebpay_set_pass = 2131427844;
  public static final int ebpay_set_pass_tip = 2131427843;
  public static final int ebpay_sp_name = 2131427758;
  public static final int ebpay_sp_name_tip = 2131427757;
  public static final int ebpay_sub_title = 2131427744;
  public static final int ebpay_tip_bottom_right = 2131427752;
  public static final int ebpay_tip_top_left = 2131427745;
  public static final int ebpay_title_text = 2131427777;
  public static final int ebpay_to_pay = 2131427765;
  public static final int ebpay_true_name_id = 2131427801;
  public static final int ebpay_true_name_tip = 2131427800;
  public static final int ebpay_valid_data_tip = 2131427830;
  public static final int ebpay_vcode_tip = 2131427747;
  public static final int editTV = 2131427407;
  public static final int edit_top = 2131427408;
  public static final int error_area = 2131427866;
  public static final int error_area_confirm = 2131427875;
  public static final int error_layout = 2131427892;
  public static final int error_tip = 2131427813;
  public static final int error_tip_confirm = 2131427877;
  public static final int etCommentInput = 2131427445;
  public static final int etDanmuInput = 2131427377;
  /**
   * etNewPW (2131428414) and etOldPW (2131428413) follow etUser at 2131428412. etUser is a
   * separate field from etUsr, which holds 2131428357 next to tvUsr at 2131428356, so the two
   * near-identical names must not be confused.
   */
  public static final int etNewPW = 2131428414;
  public static final int etOldPW = 2131428413;
  public static final int etPwd = 2131428361;
  public static final int etQQ = 2131428362;
  public static final int etReplyContent = 2131428211;
  public static final int etSoso = 2131428113;
  public static final int etUser = 2131428412;
  public static final int etUsr = 2131428357;
  public static final int etWoCheckCode = 2131428082;
  public static final int etWoPhoneNum = 2131428080;
  public static final int et_phone = 2131428003;
  public static final int exit = 2131427651;
  public static final int exp = 2131427967;
  public static final int expandEditText = 2131427982;
  public static final int expdiv = 2131428138;
  public static final int explan = 2131427968;
  public static final int favoriteValue = 2131427723;
  public static final int fee = 2131428226;
  public static final int feedback = 2131427429;
  /**
   * The fg and gdb fields interleave: hotgridview 2131427944, fg1 2131427945, gdb1 2131427946, fg2
   * 2131427947, gdb2 2131427948, fg3 2131427949. gridview3 then takes 2131427950 before gdb3 at
   * 2131427951, so gdb3 is not two above fg3 as the earlier pairs are.
   */
  public static final int fg1 = 2131427945;
  public static final int fg2 = 2131427947;
  public static final int fg3 = 2131427949;
  public static final int finish = 2131427468;
  public static final int finishTV = 2131427411;
  public static final int fl_inner = 2131428316;
  public static final int flip = 2131427338;
  public static final int fnameET = 2131428498;
  public static final int fnameTV = 2131428512;
  public static final int folderTV = 2131427577;
  public static final int forget_pwd = 2131427867;
  public static final int forget_pwd_confirm = 2131427876;
  public static final int forword = 2131427467;
  public static final int free = 2131428405;
  public static final int freePriceTV = 2131428282;
  public static final int fullview = 2131428205;
  public static final int gView = 2131427394;
  public static final int gallery = 2131427460;
  public static final int gameLL = 2131427585;
  public static final int gd_lianzai = 2131428043;
  public static final int gd_limit_time = 2131428041;
  public static final int gd_view = 2131427972;
  public static final int gdb = 2131427973;
  public static final int gdb1 = 2131427946;
  public static final int gdb2 = 2131427948;
  public static final int gdb3 = 2131427951;
  public static final int getTask = 2131427447;
  public static final int giftTitle = 2131427739;
  public static final int giftView = 2131427740;
  public static final int go = 2131427383;
  public static final int goShopping = 2131428533;
  public static final int goodsIdEditText = 2131427977;
  public static final int goodsInfEditText = 2131427983;
  public static final int goods_name = 2131428452;
  public static final int gowordPV = 2131427582;
  public static final int grRebat = 2131428518;
  public static final int greatLL = 2131427586;
  public static final int gridchooseview = 2131427673;
  /**
   * The gridview names hold scattered values: gridview 2131427343, gridview1 2131427391, gridview2
   * 2131427392, gridview3 2131427950. gridviewMenu is 2131428036 and gridchooseview is 2131427673.
   * A numeric suffix in these names does not predict the value.
   */
  public static final int gridview = 2131427343;
  public static final int gridview1 = 2131427391;
  public static final int gridview2 = 2131427392;
  public static final int gridview3 = 2131427950;
  public static final int gridviewMenu = 2131428036;
  public static final int guideView = 2131428207;
  public static final int gvHFBfeevalue = 2131428375;
  public static final int gvfeevalue = 2131428374;
  public static final int hforderButton = 2131428004;
  public static final int hGrid = 2131428327;
  public static final int hRank = 2131428330;
  public static final int hRec = 2131428325;
  public static final int handsel = 2131428071;
  public static final int head = 2131427552;
  public static final int head1 = 2131428175;
  public static final int help_info = 2131427956;
  public static final int hide = 2131428166;
  public static final int hint = 2131428018;
  public static final int hline = 2131428189;
  public static final int homepage_topic_dots_layout = 2131428068;
  public static final int hongbao_layout = 2131427772;
  public static final int hot_grid = 2131428098;
  public static final int hotgridview = 2131427944;
  public static final int hsv = 2131427423;
  public static final int ibBack = 2131427405;
  public static final int ibClose = 2131427576;
  public static final int ibMore = 2131427575;
  public static final int ico = 2131428147;
  public static final int icon = 2131427449;
  public static final int id_card = 2131427806;
  public static final int id_card_area = 2131427804;
  public static final int id_card_clear = 2131427807;
  public static final int id_card_line = 2131427803;
  public static final int imIcon = 2131427716;
  public static final int image = 2131427572;
  public static final int imageIsSelected = 2131427675;
  public static final int imageView1 = 2131427721;
  public static final int imageViewGap = 2131427677;
  public static final int img = 2131427469;
  public static final int img1 = 2131428406;
  public static final int img2 = 2131428407;
  public static final int imgBack = 2131428218;
  public static final int imgEditHead = 2131427913;
  public static final int imgGuideToStart = 2131428141;
  public static final int imgLogo1 = 2131428013;
  public static final int imgSeacher = 2131428219;
  public static final int img_free = 2131427617;
  public static final int imgbDelete = 2131428180;
  public static final int imgcmcc = 2131428014;
  public static final int inc = 2131428177;
  public static final int include1 = 2131428376;
  public static final int indianaLL = 2131427584;
  public static final int indicatorTextView = 2131428010;
  public static final int info = 2131427697;
  public static final int infoTextView = 2131428011;
  public static final int inner_view = 2131428447;
  public static final int inspiration_filter_space_container = 2131427971;
  public static final int isCache = 2131427632;
  public static final int item_title = 2131427533;
  public static final int iv = 2131427393;
  public static final int ivAdd = 2131427425;
  public static final int ivAddBook = 2131427591;
  public static final int ivAddBookmark = 2131427638;
  public static final int ivBack = 2131428393;
  /**
   * ivBook0 (2131428028) breaks the pattern its siblings follow. ivBook1, tvBook1 and tvTag1 are
   * 2131428050 to 2131428052, and ivBook2, tvBook2 and tvTag2 are 2131428053 to 2131428055.
   * tvBook0 and tvTag0, however, are 2131428048 and 2131428049, and ivBook0 sits about twenty
   * below them.
   */
  public static final int ivBook0 = 2131428028;
  public static final int ivBook1 = 2131428050;
  public static final int ivBook2 = 2131428053;
  /**
   * ivBookCover1 to ivBookCover3 step by three: 2131428303, 2131428306 and 2131428309. Each is
   * flanked by its llBook and tvBookTitle partners, for example llBook2 2131428305, ivBookCover2
   * 2131428306, tvBookTitle2 2131428307.
   */
  public static final int ivBookCover1 = 2131428303;
  public static final int ivBookCover2 = 2131428306;
  public static final int ivBookCover3 = 2131428309;
  public static final int ivBookDelete = 2131428504;
  public static final int ivBookDetail = 2131428503;
  public static final int ivBottom = 2131428354;
  public static final int ivCatalogue = 2131428396;
  public static final int ivCheck = 2131427560;
  public static final int ivChecked = 2131427681;
  public static final int ivClassificationMore = 2131427682;
  public static final int ivClose = 2131428347;
  public static final int ivCommentSend = 2131427446;
  public static final int ivCover = 2131427551;
  public static final int ivCoverEdit = 2131427559;
  public static final int ivCoverbg = 2131427556;
  public static final int ivDanMuList = 2131427637;
  public static final int ivDanMuOpen = 2131427636;
  public static final int ivDanMuSend = 2131427378;
  public static final int ivDivider = 2131427743;
  public static final int ivDivider2 = 2131428398;
  public static final int ivFolderCover = 2131427557;
  public static final int ivGift = 2131427589;
  public static final int ivHeader = 2131428061;
  public static final int ivHeaderBg = 2131428062;
  public static final int ivIcon = 2131428092;
  public static final int ivIsChoosed = 2131428073;
  public static final int ivMiddle = 2131428352;
  public static final int ivMsgBack = 2131428185;
  public static final int ivMsgRight = 2131428186;
  public static final int ivNew = 2131427558;
  public static final int ivRead = 2131428339;
  /**
   * ivReadNext is 2131427645 and ivReadPrevious is 2131427646. chapterList, read_danmu and
   * novelread_fonttype3 follow at 2131427647 to 2131427649.
   */
  public static final int ivReadNext = 2131427645;
  public static final int ivReadPrevious = 2131427646;
  public static final int ivRecommend = 2131428300;
  public static final int ivReplyPic = 2131428210;
  public static final int ivRight = 2131428394;
  public static final int ivRight2 = 2131428397;
  public static final int ivRightSave = 2131428395;
  public static final int ivSet = 2131428243;
  public static final int ivSex = 2131428358;
  public static final int ivSign = 2131428160;
  public static final int ivStartReader = 2131427674;
  public static final int ivStatus = 2131427569;
  public static final int ivTitle = 2131428077;
  public static final int ivTitleIcon = 2131428216;
  public static final int ivTop = 2131428348;
  public static final int ivUnCheck = 2131427561;
  public static final int iv_background = 2131428363;
  public static final int iv_icon = 2131428368;
  public static final int iv_more = 2131427581;
  public static final int iv_moving = 2131428256;
  public static final int iv_shadow = 2131428365;
  public static final int iv_up_bg = 2131428364;
  public static final int ivbooktopleft = 2131428277;
  /**
   * ivlightdown (2131427653) is one below ivlightup (2131427654), and llTop (2131427652) and
   * system (2131427655) border them.
   */
  public static final int ivlightdown = 2131427653;
  public static final int ivlightup = 2131427654;
  public static final int key = 2131427684;
  public static final int keyboardview = 2131427789;
  public static final int l1 = 2131428224;
  public static final int l2 = 2131428225;
  public static final int lastChapter = 2131428284;
  public static final int lastInfo = 2131427475;
  public static final int layout = 2131428460;
  public static final int layout1 = 2131427640;
  public static final int layout_confirm = 2131427872;
  public static final int layout_left_menu = 2131428367;
  public static final int layout_pay = 2131427783;
  public static final int layout_set = 2131427869;
  public static final int left = 2131427736;
  public static final int like = 2131428342;
  public static final int like_item = 2131428117;
  public static final int line = 2131427628;
  /**
   * line1, line2 and line3 step by three: 2131427456, 2131427459, 2131427462. Other fields fill
   * the gaps: textView at 2131427457 and setup_tips at 2131427458, then gallery at 2131427460 and
   * content at 2131427461.
   */
  public static final int line1 = 2131427456;
  public static final int line2 = 2131427459;
  public static final int line3 = 2131427462;
  public static final int list = 2131427672;
  public static final int listView = 2131427427;
  public static final int listview = 2131428075;
  public static final int ll = 2131428190;
  public static final int llAD = 2131427484;
  public static final int llAllViews = 2131428046;
  public static final int llBirthday = 2131427932;
  public static final int llBook1 = 2131428302;
  public static final int llBook2 = 2131428305;
  public static final int llBook3 = 2131428308;
  public static final int llBookComment = 2131428252;
  public static final int llBottom = 2131427624;
  /**
   * llBoy 2131428086, llGirl 2131428087, llPublic 2131428088 and tvPublic 2131428089 are
   * consecutive. tvBoy and tvGirl are the separate values 2131427963 and 2131427964.
   */
  public static final int llBoy = 2131428086;
  public static final int llBuyChapters = 2131428517;
  /**
   * llChaoyueLogin holds 2131427368, above llQQLogin 2131427366 and llWeiboLogin 2131427367, and
   * loginLL is 2131427365. Within these three login rows, the value order is the reverse of
   * neither their written order nor their alphabetical order.
   */
  public static final int llChaoyueLogin = 2131427368;
  public static final int llChapterRebate = 2131427664;
  public static final int llClass = 2131428118;
  public static final int llCommon = 2131428249;
  public static final int llContent = 2131427633;
  public static final int llCover = 2131427413;
  public static final int llCover1 = 2131427592;
  public static final int llCtrl = 2131428208;
  public static final int llCursor = 2131427465;
  public static final int llDanMuSend = 2131427376;
  public static final int llFragment = 2131428034;
  public static final int llGirl = 2131428087;
  public static final int llGone = 2131428209;
  public static final int llHit = 2131428346;
  public static final int llInfo = 2131428124;
  public static final int llLname = 2131427929;
  public static final int llMiddle = 2131428350;
  public static final int llMsg = 2131428254;
  public static final int llName = 2131428154;
  public static final int llNotice = 2131427578;
  public static final int llPreference = 2131427935;
  public static final int llProgressing = 2131428390;
  public static final int llProvince = 2131427933;
  public static final int llPublic = 2131428088;
  public static final int llQQ = 2131428313;
  public static final int llQQLogin = 2131427366;
  public static final int llQWShare = 2131428312;
  public static final int llRank = 2131428329;
  public static final int llRecommend = 2131428301;
  public static final int llRecord = 2131428251;
  public static final int llRecords = 2131428095;
  public static final int llSearch = 2131427939;
  public static final int llSell = 2131428345;
  public static final int llSetting = 2131427641;
  public static final int llSex = 2131427931;
  public static final int llShare = 2131428296;
  public static final int llSoso = 2131428111;
  public static final int llSummary = 2131428294;
  public static final int llTitle = 2131427738;
  public static final int llTitlePage = 2131428213;
  public static final int llTop = 2131427652;
  public static final int llWeibo = 2131428314;
  public static final int llWeiboLogin = 2131427367;
  public static final int llWoPhoneCode = 2131428081;
  public static final int llYiyuanLoadFail = 2131427418;
  public static final int ll_ad_nowday = 2131427482;
  public static final int llali = 2131427352;
  public static final int llcontainer = 2131428169;
  public static final int llinfo = 2131428047;
  public static final int llpage = 2131427488;
  public static final int llsms = 2131427344;
  public static final int lltimefree = 2131428280;
  public static final int ln = 2131428372;
  public static final int loadbtn = 2131427574;
  public static final int loading_progress = 2131427763;
  public static final int loading_progress_bar = 2131427776;
  public static final int login = 2131427742;
  public static final int loginBtn = 2131427374;
  public static final int loginLL = 2131427365;
  public static final int login_btn = 2131427826;
  public static final int login_by_cm = 2131427687;
  public static final int login_by_cu = 2131427688;
  public static final int login_by_tele = 2131427689;
  public static final int login_info = 2131427690;
  public static final int logout = 2131427384;
  public static final int longDescription = 2131427731;
  public static final int lsGrid = 2131427412;
  public static final int lvBookmark = 2131427623;
  public static final int lvClassification = 2131427388;
  public static final int lvCommon = 2131427375;
  public static final int lvMenu = 2131428334;
  public static final int lvRecord = 2131427444;
  public static final int lvRecordWords = 2131428096;
  public static final int lvSearchResult = 2131427389;
  public static final int lvSpendPackage = 2131428385;
  public static final int lv_bond_card_list = 2131427841;
  public static final int lv_hot_comment = 2131428045;
  public static final int lv_month = 2131428039;
  public static final int lyTitleBar = 2131427414;
  public static final int mTop = 2131428227;
  /**
   * man (2131427668) and woman (2131427669) follow rgroup at 2131427667 and precede btnCancel at
   * 2131427670. sexMale and sexFemale are the separate values 2131427917 and 2131427918.
   */
  public static final int man = 2131427668;
  public static final int manualOnly = 2131427334;
  public static final int menu = 2131428151;
  public static final int menu_icon = 2131428167;
  public static final int menu_layout = 2131428149;
  public static final int merDateEditText = 2131427979;
  public static final int merDesc_TextView = 2131427993;
  public static final int merIdEditText = 2131427976;
  public static final int merPrivEditText = 2131427981;
  public static final int message_vcode_area = 2131427781;
  public static final int mobile_phone_area = 2131427809;
  public static final int modify_forget_layout = 2131427526;
  public static final int mon = 2131428137;
  public static final int money = 2131427438;
  public static final int moveTV = 2131427410;
  public static final int msg = 2131427430;
  public static final int msgCount = 2131428255;
  public static final int msgDeleteRemind = 2131427570;
  public static final int msgDetailTitle = 2131428179;
  public static final int msgDetailTop = 2131428178;
  public static final int msgRech = 2131427347;
  /**
   * novelread_fontsize1 and novelread_fontsize2 are 2131427656 and 2131427657. They are followed
   * by read_space1 to read_space3 at 2131427658 to 2131427660 and by read_white, read_green and
   * read_sheep at 2131427661 to 2131427663. novelread_fonttype3 sits apart at 2131427649.
   */
  public static final int msgRech2 = 2131427349;
  public static final int msgRech3 = 2131427351;
  public static final int msgWebView = 2131428182;
  public static final int myRight = 2131428023;
  public static final int my_search_head = 2131428370;
  public static final int my_search_layout = 2131428369;
  public static final int mylist = 2131427714;
  public static final int name = 2131427450;
  public static final int nameLayout = 2131427448;
  public static final int name_clear = 2131427802;
  public static final int nd_ad1 = 2131427483;
  public static final int nd_ad2 = 2131427485;
  public static final int nd_ad3 = 2131427486;
  public static final int needDeep = 2131428116;
  public static final int needoverage = 2131428519;
  public static final int negative_btn = 2131428440;
  public static final int network_type_tips = 2131428482;
  public static final int new_card = 2131427898;
  public static final int next = 2131427890;
  public static final int nextBtn = 2131427364;
  public static final int next_btn = 2131427784;
  public static final int nick = 2131427915;
  public static final int nickname = 2131428513;
  public static final int noComments = 2131427715;
  public static final int noMsg = 2131427952;
  public static final int nologin_area = 2131427825;
  public static final int notification_background = 2131428191;
  /**
   * The notification fields are consecutive from notification_background 2131428191 through
   * notification_layout, notification_icon and notification_title to notification_name 2131428195.
   * Again, this value order does not follow the written order.
   */
  public static final int notification_icon = 2131428193;
  public static final int notification_layout = 2131428192;
  public static final int notification_name = 2131428195;
  public static final int notification_title = 2131428194;
  public static final int novelread_bottombar = 2131428198;
  public static final int novelread_fontsize1 = 2131427656;
  public static final int novelread_fontsize2 = 2131427657;
  public static final int novelread_fonttype3 = 2131427649;
  public static final int novelread_line = 2131428146;
  public static final int novelread_line2 = 2131428201;
  public static final int novelread_linear = 2131428196;
  public static final int novelread_topbar = 2131428199;
  public static final int number = 2131427454;
  public static final int numberLayout = 2131427453;
  public static final int ok = 2131427571;
  public static final int okButton = 2131428012;
  public static final int online_topic_dots_layout = 2131428223;
  public static final int onlineheadview = 2131428222;
  public static final int order = 2131428511;
  public static final int orderIdEditText = 2131427978;
  public static final int order_btn_layout = 2131427698;
  public static final int order_tweenty_chapter = 2131427700;
  public static final int ordertime = 2131428378;
  public static final int overage = 2131428158;
  /**
   * These short-named fields fill a consecutive run from pType at 2131428228 to pP at 2131428240.
   * In between are rg 2131428229, rb0 to rb2 at 2131428230 to 2131428232, pJe 2131428233, p1
   * 2131428234, pCardtext1 and pCardtext2 at 2131428235 and 2131428236, pCard 2131428237, pC
   * 2131428238 and pPwd 2131428239. result follows at 2131428241.
   */
  public static final int p1 = 2131428234;
  public static final int pC = 2131428238;
  public static final int pCard = 2131428237;
  public static final int pCardtext1 = 2131428235;
  public static final int pCardtext2 = 2131428236;
  public static final int pJe = 2131428233;
  public static final int pP = 2131428240;
  public static final int pPwd = 2131428239;
  public static final int pType = 2131428228;
  public static final int padbuyButton = 2131427987;
  public static final int pageBtn = 2131428315;
  public static final int password = 2131427691;
  public static final int payButton = 2131427995;
  public static final int payView = 2131427472;
  public static final int pay_amount = 2131427884;
  public static final int pay_amount_before_channel = 2131427885;
  public static final int pay_amount_layout = 2131428451;
  public static final int pay_amount_tip = 2131428453;
  public static final int pay_balance_amount_tip = 2131428450;
  public static final int pay_btn = 2131427894;
  public static final int pay_cancel = 2131427774;
  public static final int pay_layout = 2131427893;
  public static final int pay_success_benefit_content = 2131427859;
  public static final int pay_success_benifit_title = 2131427858;
  public static final int pay_success_bt = 2131427771;
  public static final int payment = 2131427888;
  public static final int payment_area = 2131427887;
  public static final int payment_discount = 2131427889;
  public static final int payment_layout = 2131427886;
  public static final int pb = 2131427386;
  public static final int pd = 2131427711;
  public static final int percent = 2131427494;
  public static final int phoneCheckLL = 2131427369;
  public static final int phoneET = 2131427363;
  public static final int phoneLL = 2131427362;
  public static final int phoneTV = 2131427370;
  public static final int phone_tip_img = 2131427812;
  public static final int plugin_detail_layout = 2131428461;
  public static final int plugin_download_tips = 2131428464;
  public static final int plugin_image = 2131428462;
  public static final int plugin_name = 2131428463;
  public static final int popu = 2131428331;
  public static final int popularity = 2131428122;
  /**
   * pos is 2131427328, realPos 2131427329 and disabled 2131427330. The pull direction and mode
   * constants continue the same run from 2131427331 upward.
   */
  public static final int pos = 2131427328;
  public static final int positive_btn = 2131428442;
  public static final int preference = 2131427936;
  public static final int preferenceList = 2131428090;
  public static final int preview_view = 2131428422;
  public static final int product_midbar = 2131428285;
  public static final int progress = 2131427564;
  public static final int progressLoading = 2131428142;
  public static final int progress_layout = 2131428465;
  public static final int progressbar = 2131428287;
  public static final int progressbar2 = 2131428290;
  public static final int protocol_area = 2131427814;
  public static final int province = 2131427934;
  /**
   * pullFromStart 2131427331, pullFromEnd 2131427332, both 2131427333, manualOnly 2131427334,
   * pullDownFromTop 2131427335, pullUpFromBottom 2131427336, rotate 2131427337, flip 2131427338
   * and pullLeftToFinish 2131427339 are consecutive. tvBalance starts the next stretch at
   * 2131427340.
   */
  public static final int pullDownFromTop = 2131427335;
  public static final int pullFromEnd = 2131427332;
  public static final int pullFromStart = 2131427331;
  public static final int pullLeftToFinish = 2131427339;
  public static final int pullUpFromBottom = 2131427336;
  public static final int pull_refresh_linearlayout = 2131428200;
  public static final int pull_refresh_list = 2131428221;
  public static final int pull_refresh_scrollview = 2131428197;
  /**
   * The pull_to_refresh and pull_to_load fields occupy 2131428316 (fl_inner) to 2131428324. The
   * order is image, progress, text, sub_text, header, then load progress, image and text.
   * pull_to_refresh_updated_at is the outlier at 2131428332, after hRec, adViewPages, hGrid,
   * tvNotice, llRank, hRank and popu.
   */
  public static final int pull_to_load_image = 2131428323;
  public static final int pull_to_load_progress = 2131428322;
  public static final int pull_to_load_text = 2131428324;
  public static final int pull_to_refresh_header = 2131428321;
  public static final int pull_to_refresh_image = 2131428317;
  public static final int pull_to_refresh_progress = 2131428318;
  public static final int pull_to_refresh_sub_text = 2131428320;
  public static final int pull_to_refresh_text = 2131428319;
  public static final int pull_to_refresh_updated_at = 2131428332;
  public static final int pullview = 2131428333;
  public static final int pwd = 2131428144;
  public static final int pwd_bg = 2131428449;
  public static final int pwd_done = 2131427868;
  public static final int pwd_done_confirm = 2131427878;
  public static final int pwd_input = 2131428497;
  public static final int pwd_input_box = 2131427865;
  public static final int pwd_input_box_confirm = 2131427874;
  public static final int pwd_input_box_set = 2131427871;
  /**
   * pwd_iv_1 to pwd_iv_6 hold the even-offset values 2131428486, 2131428488 up to 2131428496.
   * pwd_warp1 to pwd_warp6 fill the gaps one below each, from 2131428485 to 2131428495. The step
   * from one pwd_iv field to the next is therefore 2, not 1, and pwd_input follows at 2131428497.
   */
  public static final int pwd_iv_1 = 2131428486;
  public static final int pwd_iv_2 = 2131428488;
  public static final int pwd_iv_3 = 2131428490;
  public static final int pwd_iv_4 = 2131428492;
  public static final int pwd_iv_5 = 2131428494;
  public static final int pwd_iv_6 = 2131428496;
  public static final int pwd_pay_layout = 2131427882;
  public static final int pwd_tip = 2131427864;
  public static final int pwd_tip_confirm = 2131427873;
  public static final int pwd_tip_set = 2131427870;
  public static final int pwd_warp1 = 2131428485;
  public static final int pwd_warp2 = 2131428487;
  public static final int pwd_warp3 = 2131428489;
  public static final int pwd_warp4 = 2131428491;
  public static final int pwd_warp5 = 2131428493;
  public static final int pwd_warp6 = 2131428495;
  public static final int qq = 2131427925;
  public static final int queryButton = 2131428007;
  public static final int quickRecharge = 2131428161;
  public static final int rContent = 2131428022;
  public static final int rContent2 = 2131427957;
  public static final int radiogroup = 2131427399;
  public static final int radiogroup_orders = 2131428510;
  public static final int radiogroup_states = 2131428509;
  public static final int radiogroup_types = 2131428508;
  public static final int rank = 2131428335;
  public static final int rb0 = 2131428230;
  public static final int rb1 = 2131428231;
  public static final int rb2 = 2131428232;
  public static final int rbAssortment = 2131427960;
  public static final int rbBookshelf = 2131427959;
  public static final int rbDefault = 2131427606;
  public static final int rbHot = 2131427608;
  public static final int rbMyself = 2131427961;
  public static final int rbStatus = 2131427607;
  public static final int read_chapter_count_comment = 2131427710;
  public static final int read_danmu = 2131427648;
  public static final int read_green = 2131427662;
  public static final int read_set = 2131427650;
  public static final int read_sheep = 2131427663;
  public static final int read_space1 = 2131427658;
  public static final int read_space2 = 2131427659;
  public static final int read_space3 = 2131427660;
  public static final int read_white = 2131427661;
  public static final int realPos = 2131427329;
  public static final int recharge = 2131428532;
  public static final int recordItem = 2131428355;
  public static final int refresh = 2131427355;
  public static final int refreshButton = 2131427986;
  public static final int refreshtip = 2131427356;
  public static final int regist = 2131428242;
  public static final int registerLL = 2131427583;
  public static final int register_now = 2131427692;
  public static final int relativeLayout1 = 2131427720;
  public static final int resmsButton = 2131428009;
  public static final int result = 2131428241;
  public static final int resultmoneylayout = 2131427437;
  public static final int rg = 2131428229;
  public static final int rgroup = 2131427667;
  public static final int ricon = 2131428168;
  public static final int right = 2131427735;
  public static final int rl = 2131427428;
  public static final int rlAccountRecord = 2131427927;
  public static final int rlAllViews = 2131427969;
  public static final int rlBookInfo = 2131428502;
  public static final int rlBookItem = 2131427555;
  public static final int rlBuyRecord = 2131427928;
  public static final int rlComment = 2131427396;
  public static final int rlContName = 2131427562;
  public static final int rlContent = 2131428507;
  public static final int rlDismiss = 2131428501;
  public static final int rlGift = 2131427588;
  public static final int rlGuessItem = 2131427974;
  public static final int rlGuide_home = 2131428024;
  public static final int rlHead = 2131428171;
  public static final int rlHelp = 2131428164;
  public static final int rlInfo = 2131428027;
  public static final int rlMsg = 2131428163;
  public static final int rlMsgTitle = 2131427419;
  public static final int rlName = 2131428246;
  public static final int rlRight = 2131427565;
  public static final int rlSetting = 2131428165;
  public static final int rlTop = 2131428152;
  public static final int rlTop2 = 2131428159;
  /**
   * The rl_ and tv_ menu fields pair up consecutively. rl_sign is 2131428258 and tv_sign
   * 2131428259, and so on through rl_duobo, rl_task and their tv_ partners. v_task (2131428266)
   * then shifts the rest by one: rl_game is 2131428267, and rl_p and tv_problem end the run at
   * 2131428273 and 2131428274.
   */
  public static final int rl_add_money = 2131428260;
  public static final int rl_addmoney_record = 2131427597;
  public static final int rl_cloud = 2131427599;
  public static final int rl_cloud_show = 2131427441;
  public static final int rl_cost_record = 2131427595;
  public static final int rl_duobo = 2131428262;
  public static final int rl_game = 2131428267;
  public static final int rl_help = 2131428271;
  public static final int rl_p = 2131428273;
  /**
   * rl_read_record 2131427593, tv_read 2131427594, rl_cost_record 2131427595, tv_cost_record
   * 2131427596, rl_addmoney_record 2131427597, tv_addmoney 2131427598, rl_cloud 2131427599 and
   * tv_cloud 2131427600 alternate strictly. The tv_ names here do not always repeat the full rl_
   * name.
   */
  public static final int rl_read_record = 2131427593;
  public static final int rl_set = 2131428269;
  public static final int rl_sign = 2131428258;
  public static final int rl_task = 2131428264;
  public static final int rlchoosemoney = 2131428069;
  public static final int rlsubmit = 2131427439;
  public static final int root = 2131428459;
  public static final int root_view = 2131427785;
  public static final int rotate = 2131427337;
  public static final int sc = 2131428188;
  public static final int scan = 2131428340;
  public static final int scanner_root = 2131428421;
  public static final int score_tip = 2131427895;
  public static final int score_tip_first_launch = 2131427891;
  public static final int score_tv = 2131427906;
  public static final int scroll = 2131427587;
  public static final int scrollView1 = 2131427780;
  public static final int scroll_items_layout = 2131427508;
  public static final int scrollview = 2131427390;
  public static final int search_baoyue_icon = 2131428110;
  public static final int search_changxiao_icon = 2131428104;
  public static final int search_layout = 2131428094;
  public static final int search_refresh = 2131427943;
  public static final int search_xianmian_icon = 2131428101;
  public static final int search_zhekou_icon = 2131428107;
  /**
   * The security fields run consecutively from security_title 2131427504 through security_faq_img
   * 2131427523. Other names sit inside that run, such as version_no at 2131427505 and
   * sercrity_mobile_layout at 2131427509. bd_wallet_service_tips and security_service_number close
   * it at 2131427524 and 2131427525.
   */
  public static final int security_desp_1 = 2131427506;
  public static final int security_desp_2 = 2131427507;
  public static final int security_faq_img = 2131427523;
  public static final int security_faq_layout = 2131427522;
  public static final int security_item_layout = 2131427499;
  public static final int security_mobile_pwd_layout = 2131427510;
  public static final int security_phone_pay_img = 2131427511;
  public static final int security_pp_divider = 2131427517;
  public static final int security_pp_img = 2131427519;
  public static final int security_pp_layout = 2131427518;
  public static final int security_protection_detail = 2131427515;
  public static final int security_protection_img = 2131427514;
  public static final int security_protection_layout = 2131427513;
  public static final int security_protection_layout_divider = 2131427512;
  public static final int security_protection_status = 2131427516;
  public static final int security_service_number = 2131427525;
  public static final int security_tips_img = 2131427521;
  public static final int security_tips_layout = 2131427520;
  public static final int security_title = 2131427504;
  public static final int select_pay_card = 2131427840;
  public static final int select_paytype_bt = 2131427773;
  public static final int sell = 2131428123;
  public static final int sercrity_mobile_layout = 2131427509;
  public static final int setup_tips = 2131427458;
  public static final int sex = 2131427916;
  public static final int sexFemale = 2131427918;
  public static final int sexMale = 2131427917;
  public static final int shadowcast = 2131427426;
  public static final int sign = 2131427924;
  public static final int sildingLeftLayout = 2131428150;
  public static final int sildingRightLayout = 2131428025;
  public static final int size = 2131427452;
  /**
   * sms1, sms2 and sms3 are 2131427345, 2131427348 and 2131427350, so the gaps are 3 then 2.
   * tvAccountTip 2131427346 and msgRech 2131427347 sit after sms1, msgRech2 2131427349 after sms2,
   * and msgRech3 2131427351 after sms3.
   */
  public static final int sms1 = 2131427345;
  public static final int sms2 = 2131427348;
  public static final int sms2_infoTextView = 2131427994;
  public static final int sms3 = 2131427350;
  public static final int smsRecharge = 2131427400;
  public static final int sms_infoTextView = 2131427996;
  public static final int soso = 2131428112;
  public static final int spendL = 2131428379;
  public static final int spendlvbook = 2131428384;
  public static final int spendlvchapter = 2131428383;
  public static final int spinner1 = 2131427920;
  public static final int spinner2 = 2131427921;
  public static final int srcoll = 2131428035;
  public static final int subContent = 2131427953;
  public static final int sub_title = 2131427790;
  public static final int submit = 2131427955;
  public static final int sureTV = 2131428500;
  public static final int svMain = 2131428276;
  public static final int svMsgContent = 2131428183;
  public static final int sv_left_menu = 2131428366;
  public static final int swipe_container = 2131428220;
  public static final int syncRL = 2131428387;
  public static final int system = 2131427655;
  public static final int szfRech = 2131427353;
  /**
   * t1 is 2131427379 and t2 is 2131427381, with bid at 2131427380 between them. cm and go follow
   * at 2131427382 and 2131427383.
   */
  public static final int t1 = 2131427379;
  public static final int t2 = 2131427381;
  public static final int tag = 2131427631;
  public static final int tct = 2131427737;
  public static final int text = 2131427713;
  public static final int textView = 2131427457;
  public static final int textView1 = 2131427398;
  public static final int textView2 = 2131427611;
  public static final int textView4 = 2131427612;
  public static final int textView5 = 2131427729;
  public static final int textView6 = 2131427455;
  public static final int textView7 = 2131427726;
  public static final int textViewName = 2131427679;
  public static final int tf = 2131427548;
  public static final int tf45 = 2131427553;
  public static final int time = 2131427497;
  public static final int timeTV = 2131427372;
  public static final int tip_bottom_right = 2131427782;
  public static final int tip_center_left = 2131427824;
  public static final int tip_content = 2131428458;
  public static final int tip_infoTextView = 2131428005;
  public static final int tip_list_layout = 2131428455;
  public static final int tip_top_left = 2131427779;
  public static final int tip_type = 2131428457;
  public static final int tips = 2131428377;
  public static final int title = 2131427416;
  public static final int titleTV = 2131427406;
  public static final int titleTextView = 2131427989;
  public static final int title_back = 2131427912;
  public static final int title_bar = 2131427856;
  public static final int title_bar_logo = 2131427909;
  public static final int title_bar_right_img = 2131427910;
  public static final int title_block_layout = 2131427503;
  public static final int title_text_center = 2131428432;
  public static final int titlebar = 2131427424;
  public static final int titlebar_right_imgzone2 = 2131428429;
  public static final int titlebar_right_imgzone2_img = 2131428430;
  public static final int titlebar_right_imgzone2_notify = 2131428431;
  public static final int tm = 2131427712;
  public static final int toast_content = 2131428400;
  public static final int tool = 2131428204;
  public static final int tool2 = 2131428203;
  public static final int top = 2131427403;
  public static final int topLine = 2131428120;
  public static final int top_divider = 2131428444;
  public static final int top_layout = 2131427404;
  public static final int topic1 = 2131428217;
  public static final int topics = 2131428121;
  public static final int true_name_area = 2131427799;
  public static final int tv = 2131428148;
  public static final int tvAccountTip = 2131427346;
  public static final int tvAccountTiplayout = 2131428373;
  public static final int tvAddQuestion = 2131428212;
  public static final int tvAllTasks = 2131427463;
  public static final int tvAuthor = 2131427547;
  public static final int tvBalance = 2131427340;
  public static final int tvBandPhone = 2131427930;
  public static final int tvBatchDelete = 2131428506;
  public static final int tvBook0 = 2131428048;
  public static final int tvBook1 = 2131428051;
  public static final int tvBook2 = 2131428054;
  public static final int tvBookComment = 2131428253;
  public static final int tvBookCount = 2131427678;
  public static final int tvBookName = 2131427634;
  public static final int tvBookTitle1 = 2131428304;
  public static final int tvBookTitle2 = 2131428307;
  public static final int tvBookTitle3 = 2131428310;
  public static final int tvBottom = 2131428353;
  public static final int tvBoy = 2131427963;
  public static final int tvCate = 2131427554;
  public static final int tvCate1 = 2131428133;
  public static final int tvChange = 2131428056;
  public static final int tvChangeLogin = 2131427937;
  public static final int tvChapter = 2131427665;
  public static final int tvChapterName = 2131427642;
  public static final int tvCity = 2131427680;
  public static final int tvClass = 2131427966;
  public static final int tvClassName = 2131427683;
  public static final int tvCleanRecord = 2131428097;
  public static final int tvCloud = 2131427443;
  public static final int tvComment = 2131427397;
  public static final int tvCommon = 2131428250;
  public static final int tvContent = 2131428072;
  public static final int tvDanMu = 2131427635;
  public static final int tvDate = 2131427544;
  public static final int tvDeepTasks = 2131427464;
  public static final int tvDelete = 2131428505;
  public static final int tvDes = 2131427590;
  public static final int tvDis = 2131427549;
  public static final int tvDis1 = 2131428135;
  public static final int tvDsr = 2131428059;
  public static final int tvFailed = 2131428311;
  public static final int tvFname = 2131428076;
  public static final int tvFstatus = 2131428283;
  public static final int tvGirl = 2131427964;
  public static final int tvGoIn = 2131428170;
  public static final int tvHint = 2131428187;
  public static final int tvHintMessage = 2131428019;
  public static final int tvID = 2131428247;
  public static final int tvInfo = 2131428065;
  public static final int tvItem = 2131427609;
  public static final int tvLike = 2131428343;
  public static final int tvLikeClassName = 2131427676;
  public static final int tvLoading = 2131427385;
  public static final int tvLoginName = 2131427543;
  public static final int tvLoginout = 2131427938;
  public static final int tvMiddle = 2131428351;
  public static final int tvMon = 2131428172;
  public static final int tvMsg = 2131427741;
  public static final int tvMsgContent = 2131428184;
  public static final int tvMsgContentLine = 2131428074;
  public static final int tvMsgTime = 2131428181;
  public static final int tvMsgTitle = 2131427420;
  public static final int tvMsgUnreadCount = 2131427431;
  public static final int tvName = 2131427563;
  public static final int tvNickName = 2131428063;
  public static final int tvNotice = 2131428328;
  public static final int tvNum = 2131428136;
  public static final int tvOther = 2131428029;
  public static final int tvPayTime = 2131427481;
  public static final int tvPayType = 2131427480;
  public static final int tvPrice = 2131427550;
  public static final int tvProgress = 2131428388;
  public static final int tvPublic = 2131428089;
  public static final int tvPwd = 2131428360;
  public static final int tvQQ = 2131428359;
  public static final int tvRank = 2131427965;
  public static final int tvRate = 2131427643;
  public static final int tvRead = 2131428389;
  public static final int tvReadAll = 2131428299;
  public static final int tvReadPoint = 2131428248;
  public static final int tvRebate = 2131427666;
  public static final int tvRec = 2131427962;
  public static final int tvRecommend = 2131428060;
  public static final int tvRecord = 2131427442;
  public static final int tvSave = 2131428173;
  public static final int tvScan = 2131428341;
  public static final int tvShare = 2131428297;
  /**
   * tvShowLimitTime and tvShowLimitTime2 are consecutive at 2131428391 and 2131428392, directly
   * after llProgressing at 2131428390.
   */
  public static final int tvShowLimitTime = 2131428391;
  public static final int tvShowLimitTime2 = 2131428392;
  public static final int tvStatus = 2131427567;
  public static final int tvSummary = 2131428295;
  public static final int tvTag = 2131428125;
  public static final int tvTag0 = 2131428049;
  public static final int tvTag1 = 2131428052;
  public static final int tvTag2 = 2131428055;
  public static final int tvTime = 2131428064;
  public static final int tvTit = 2131428128;
  public static final int tvTitle = 2131427479;
  public static final int tvTitle2 = 2131428399;
  public static final int tvToastMsg = 2131428401;
  public static final int tvTop = 2131428349;
  public static final int tvTxt = 2131427546;
  public static final int tvTxt1 = 2131428134;
  public static final int tvType = 2131428093;
  public static final int tvUpdate = 2131427566;
  public static final int tvUpdatePW = 2131428145;
  public static final int tvUpdateTime = 2131427568;
  public static final int tvUsr = 2131428356;
  public static final int tvVersionNow = 2131427359;
  public static final int tvWoGetVercode = 2131428083;
  public static final int tvYiyuanQuit = 2131427422;
  public static final int tvYiyuanRefresh = 2131427421;
  /**
   * The tv_book fields alternate with other names in value order. tv_book_nowday is 2131428037 and
   * tv_book_month 2131428038. lv_month 2131428039 and tv_book_limit 2131428040 follow, then
   * gd_limit_time 2131428041 and tv_book_lianzai 2131428042. gd_lianzai 2131428043,
   * tv_book_comment 2131428044 and lv_hot_comment 2131428045 finish the run.
   */
  public static final int tv_about = 2131428371;
  public static final int tv_add_money = 2131428261;
  public static final int tv_addmoney = 2131427598;
  public static final int tv_amount = 2131427991;
  public static final int tv_bank_name = 2131427879;
  public static final int tv_baoyue = 2131428109;
  public static final int tv_book_comment = 2131428044;
  public static final int tv_book_lianzai = 2131428042;
  public static final int tv_book_limit = 2131428040;
  public static final int tv_book_month = 2131428038;
  public static final int tv_book_nowday = 2131428037;
  public static final int tv_card_no = 2131427880;
  public static final int tv_changxiao = 2131428103;
  public static final int tv_cloud = 2131427600;
  public static final int tv_cost_record = 2131427596;
  public static final int tv_cusphone = 2131427992;
  public static final int tv_duobo = 2131428263;
  public static final int tv_game = 2131428268;
  public static final int tv_gonggao = 2131427579;
  public static final int tv_goodsname = 2131427990;
  public static final int tv_help = 2131428272;
  public static final int tv_problem = 2131428274;
  public static final int tv_progress_text = 2131427387;
  public static final int tv_read = 2131427594;
  public static final int tv_refresh = 2131428244;
  public static final int tv_result = 2131428006;
  public static final int tv_selected = 2131427881;
  public static final int tv_set = 2131428270;
  public static final int tv_sign = 2131428259;
  public static final int tv_task = 2131428265;
  public static final int tv_title = 2131427970;
  public static final int tv_xianshi = 2131428100;
  public static final int tv_zhekou = 2131428106;
  public static final int txt = 2131427733;
  public static final int txtSearchInput = 2131427941;
  public static final int types = 2131428131;
  public static final int uid = 2131428514;
  public static final int umpay_infoTextView = 2131428008;
  public static final int update = 2131428337;
  /**
   * update_notification_progresstext, progressblock and progressbar take 2131427491 to 2131427493,
   * in that numeric order. download_name 2131427490 precedes them and percent 2131427494 follows,
   * so this trio is not isolated.
   */
  public static final int update_notification_progressbar = 2131427493;
  public static final int update_notification_progressblock = 2131427492;
  public static final int update_notification_progresstext = 2131427491;
  public static final int user_area = 2131427798;
  public static final int usr = 2131428143;
  public static final int v_task = 2131428266;
  public static final int valid_data = 2131427831;
  public static final int valid_date_area = 2131427829;
  public static final int validityTime = 2131428386;
  /**
   * The four verify_code_answer fields are numbered first 2131427705, secend 2131427706, third
   * 2131427707, fourth 2131427708. They are written in the order first, fourth, secend, third, and
   * the written order has no effect on those values.
   */
  public static final int verify_code_answer_first = 2131427705;
  public static final int verify_code_answer_fourth = 2131427708;
  public static final int verify_code_answer_layout = 2131427704;
  public static final int verify_code_answer_secend = 2131427706;
  public static final int verify_code_answer_third = 2131427707;
  public static final int verify_code_question = 2131427702;
  public static final int verify_code_question_layout = 2131427701;
  public static final int verify_info = 2131427703;
  public static final int version_no = 2131427505;
  public static final int view = 2131427639;
  public static final int viewPager = 2131427432;
  public static final int viewfinder_view = 2131428423;
  public static final int vp = 2131428067;
  public static final int vpGuide = 2131428140;
  public static final int wallet_base_toast_icon = 2131428479;
  public static final int wallet_base_toast_message = 2131428480;
  public static final int wallet_btn_layout = 2131427753;
  public static final int warn = 2131427395;
  public static final int web = 2131427685;
  public static final int webview = 2131427466;
  public static final int weixin = 2131427361;
  public static final int welcome_page = 2131427775;
  public static final int woman = 2131427669;
  public static final int wrap = 2131427786;
  public static final int wvWebView = 2131427417;
  /**
   * xianshi_layout 2131428099, tv_xianshi 2131428100 and search_xianmian_icon 2131428101 form the
   * first of four consecutive triples. changxiao, zhekou and baoyue follow the same layout, tv_,
   * search_ icon pattern at 2131428102, 2131428105 and 2131428108. Within these twelve fields each
   * triple starts exactly three above the previous one.
   */
  public static final int xianshi_layout = 2131428099;
  /**
   * The xlistview footer fields run content 2131428522, progressbar 2131428523, hint_textview
   * 2131428524. The header fields follow at content 2131428525, text 2131428526, hint_textview
   * 2131428527, time 2131428528, arrow 2131428529 and progressbar 2131428530. The footer and
   * header progressbar values are therefore seven apart.
   */
  public static final int xlistview_footer_content = 2131428522;
  public static final int xlistview_footer_hint_textview = 2131428524;
  public static final int xlistview_footer_progressbar = 2131428523;
  public static final int xlistview_header_arrow = 2131428529;
  public static final int xlistview_header_content = 2131428525;
  public static final int xlistview_header_hint_textview = 2131428527;
  public static final int xlistview_header_progressbar = 2131428530;
  public static final int xlistview_header_text = 2131428526;
  public static final int xlistview_header_time = 2131428528;
  public static final int yiyuanshopping = 2131427358;
  public static final int yueb = 2131428070;
  public static final int zfbRecharge = 2131427401;
  /**
   * zhekou_layout (2131428105) is the second-to-last numbered layout of the triple pattern
   * described above. tv_zhekou and search_zhekou_icon are 2131428106 and 2131428107. The class
   * ends here with no static initializer, so nothing runs when it loads beyond assigning these
   * constants.
   */
  public static final int zhekou_layout = 2131428105;
}
