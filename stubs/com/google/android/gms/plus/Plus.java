/*
 * Stand-in for Google+ sign-in (not served here): only the names the client builder is given.
 */
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_PROFILE = "plus.profile";
}
