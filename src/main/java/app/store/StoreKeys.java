/*
 * Pairs seven fixed key names with static fields for the values found under them. The value fields
 * start null and stay null until something assigns them, and every field, keys included, is public
 * and mutable.
 */
package app.store;

/** Preference keys read once in BaseApplication.onCreate, and the values read under them. */
public final class StoreKeys {
    public static String stateKey = "store_state";
    public static String stateValue;
    public static String tokenKey = "store_token";
    public static String tokenValue;
    public static String cacheKey = "store_cache";
    public static String cacheValue;
    public static String textKey = "store_text";
    public static String textValue;
    public static String noteKey = "store_note";
    public static String noteValue;
    public static String tagKey = "store_tag";
    public static String tagValue;
    public static String extraKey = "store_extra";
    public static String extraValue;

    private StoreKeys() {
    }
}
