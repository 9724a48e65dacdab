package com.dratera.biubiuclubchat.manager;

public enum SocialProvider {
    /**
     * google登录
     */
    GOOGLE("google"),
    /**
     * facebook登录
     */
    FACEBOOK("facebook");
    private static final nd.a_2 $ENTRIES = nd.b_2.a(values());
    /**
     * Lowercase key per provider, kept apart from name(). Renaming a constant leaves this value
     * unchanged.
     */
    private final String value;

    SocialProvider(String value) {
        this.value = value;
    }

    public static nd.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
