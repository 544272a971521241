/*
 * Builds the "Auth.PROXY_API" descriptor once at class load from an ApiBuilder of kind 2 and fresh
 * ApiOptions.
 */
package app.util;

import api.ApiDescriptor;

import options.ApiOptions;

public abstract class ProxyApiHolder
{
    public static final ApiDescriptor PROXY_API;
    
    static {
        final ApiOptions apiOptions = new ApiOptions(15);
        final ApiBuilder apiBuilder = new ApiBuilder(2);
        PROXY_API = new ApiDescriptor("Auth.PROXY_API", apiBuilder, apiOptions);
    }
}
