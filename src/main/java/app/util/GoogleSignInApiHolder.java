/*
 * Builds the "Auth.GOOGLE_SIGN_IN_API" descriptor once at class load, pairing an ApiBuilder of
 * kind 1 with fresh ApiOptions.
 */
package app.util;

import api.ApiDescriptor;

import options.ApiOptions;

public abstract class GoogleSignInApiHolder
{
    public static final ApiDescriptor GOOGLE_SIGN_IN_API;
    
    static {
        final ApiOptions apiOptions = new ApiOptions(15);
        new ApiBuilder(0);
        final ApiBuilder apiBuilder = new ApiBuilder(1);
        GOOGLE_SIGN_IN_API = new ApiDescriptor("Auth.GOOGLE_SIGN_IN_API", apiBuilder, apiOptions);
    }
}
