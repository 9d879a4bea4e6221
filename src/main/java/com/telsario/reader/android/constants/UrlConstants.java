package com.telsario.reader.android.constants;

/** Paths of the app's server, relative to the base URL (string resource server_url). */
public class UrlConstants {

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
	public static final String REGIST_URL = "account/register";
	public static final String CLOUD_SYNC_URL = "account/records";
	public static final String CHARGE_RECORD_URL = "account/charges";
	public static final String BALANCE_URL = "account/balance";
	public static final String RECHARGE_ORDER_URL = "recharge/order";
	public static final String OPERATOR_LIST_URL = "recharge/operators";
	public static final String CHANNEL_ORDER_URL = "recharge/channelorder";
	public static final String PRICE_LIST_URL = "recharge/prices";
	public static final String PAY_LOG_URL = "recharge/paylog";
	public static final String ORDER_QUERY_URL = "recharge/query";
	public static final String TAGS_URL = "account/tags";
	public static final String GAME_URL = "game/url";
	public static final String MSG_URL = "account/messages";
}
