/*
 * Holds the server URLs for the app's web calls as constants. Each is built from the shared
 * For_ALL base plus a script name ending in "?", so callers can append query parameters directly.
 */
package com.dalnerex.watchearn.Common;

public class EndPoints {
    public static final String For_ALL = "https://api-host.example/web/";
    public static final String REGISTRATION = For_ALL+"registeration.php?";
    public static final String LOGIN = For_ALL+"login.php?";
    public static final String PROFILE_UPDATE = For_ALL+"profile_update.php?";
    public static final String FORGOT_PWD = For_ALL+"forgot_pwd.php?";
    public static final String CHANGE_PWD = For_ALL+"change_pwd.php?";
    public static final String PAYMENT_METHOD = For_ALL+"payment.php?";
    public static final String COINS_UPDATE = For_ALL+"coins.php?";
    public static final String TXNS = For_ALL+"recent_payments.php?";
    public static final String  WITHDRAWAL = For_ALL+"paid_status.php?";
}
