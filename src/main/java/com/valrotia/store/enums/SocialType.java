/*
 * Social account types: FACEBOOK and GOOGLE, plus a DEFAULT constant.
 */
package com.valrotia.store.enums;

public enum SocialType {
    /**
     * Facebook
     */
    FACEBOOK,
    /**
     * Google
     */
    GOOGLE,
    /**
     * Default
     */
    DEFAULT
}
