/*
 * String constants naming server endpoints, grouped by area. Each is a path with no leading or
 * trailing slash, handed to the network layer, as GameCenterConfig passes GAME_URL to
 * ServerApi.post. Changing a value moves every caller to another endpoint at once, and a
 * constant's name does not always match its path, so match a server path to its constant by value.
 */
package com.telsario.reader.android.constants;

/** Paths of the app's server, relative to the base URL (string resource server_url). */
public class UrlConstants {

	/**
	 * The ungrouped paths at the top use no shared prefix. FREE_URL shares the free/ prefix with
	 * FREE_DETAIL_URL further down.
	 */
	public static final String CONFIG_URL = "config";
	public static final String INIT_DATA_URL = "init";
	public static final String HOT_NEWS_URL = "hotnews";
	public static final String FREE_URL = "free/list";
	public static final String STAT_URL = "stat";

	// account: login, SMS codes, records, recharge, tags, game, messages
	public static final String SMS_CODE_URL = "account/smscode";
	public static final String CODE_STATUS_URL = "account/codestatus";
	public static final String CODE_LOGIN_URL = "account/codelogin";
	public static final String LOGIN_URL = "account/login";
	public static final String OPEN_LOGIN_URL = "account/openlogin";
	/**
	 * REGIST_URL maps to account/register, so the name differs from its path.
	 */
	public static final String REGIST_URL = "account/register";
	/**
	 * CLOUD_SYNC_URL points at account/records, not at a path with sync in it.
	 */
	public static final String CLOUD_SYNC_URL = "account/records";
	public static final String CHARGE_RECORD_URL = "account/charges";
	public static final String BALANCE_URL = "account/balance";
	/**
	 * These sit under the account heading but use the recharge/ prefix: order, operators, channel
	 * order, prices, pay log and order query.
	 */
	public static final String RECHARGE_ORDER_URL = "recharge/order";
	public static final String OPERATOR_LIST_URL = "recharge/operators";
	public static final String CHANNEL_ORDER_URL = "recharge/channelorder";
	public static final String PRICE_LIST_URL = "recharge/prices";
	public static final String PAY_LOG_URL = "recharge/paylog";
	public static final String ORDER_QUERY_URL = "recharge/query";
	public static final String TAGS_URL = "account/tags";
	public static final String GAME_URL = "game/url";
	public static final String MSG_URL = "account/messages";

	// home: book city banners and lists, rankings, categories, topics, monthly package books
	public static final String BANNER_URL = "home/banners";
	public static final String BOOK_CITY_URL = "home/bookcity";
	public static final String RANK_URL = "home/rank";
	public static final String CATEGORY_BOOKS_URL = "home/category";
	public static final String TOPIC_LIST_URL = "home/topics";
	public static final String TOPIC_BOOKS_URL = "home/topic";
	public static final String MONTHLY_BOOKS_URL = "home/monthly";

	// store: hot words, search, keyword tips, free detail, guess-you-like, monthly packages
	public static final String HOT_WORDS_URL = "store/hotwords";
	public static final String SEARCH_URL = "store/search";
	public static final String KEYWORD_TIPS_URL = "store/keywords";
	/**
	 * Listed in the store group, but it uses the free/ prefix.
	 */
	public static final String FREE_DETAIL_URL = "free/detail";
	public static final String GUESS_URL = "store/guess";
	public static final String MONTHLY_LIST_URL = "store/monthly";

	// product: book detail, catalog, recommendations, comments, whole-book download
	public static final String BOOK_DETAIL_URL = "book/detail";
	public static final String BOOK_CATALOG_URL = "book/catalog";
	public static final String RECOMMEND_URL = "book/recommend";
	/**
	 * Comments and downloads use their own comment/ and download/ prefixes, though they are listed
	 * under product.
	 */
	public static final String COMMENT_LIST_URL = "comment/list";
	public static final String BOOK_DOWNLOAD_URL = "download/book";
	public static final String DOWNLOAD_AUTH_URL = "download/auth";

	// reader: chapter info and text, chapter count, chapter comments, buy options, buying chapters
	public static final String CHAPTER_INFO_URL = "chapter/info";
	public static final String CHAPTER_TEXT_URL = "chapter/text";
	public static final String CHAPTER_COUNT_URL = "chapter/count";
	public static final String CHAPTER_COMMENTS_URL = "chapter/comments";
	/**
	 * Sending a comment nests one level deeper than the other chapter paths, under
	 * chapter/comment/.
	 */
	public static final String CHAPTER_COMMENT_SEND_URL = "chapter/comment/send";
	public static final String CHAPTER_BUY_OPTIONS_URL = "chapter/buyoptions";
	public static final String CHAPTER_BUY_URL = "chapter/buy";

	// yidong: the app's record of a China Mobile book, reading and charge reports of its chapters
	public static final String CMCC_BOOK_URL = "cmcc/book";
	public static final String CMCC_READ_RECORD_URL = "cmcc/readrecord";
	public static final String CMCC_CHARGE_REPORT_URL = "cmcc/chargereport";
	public static final String CMCC_CHAPTER_CHARGE_URL = "cmcc/chaptercharge";
}
