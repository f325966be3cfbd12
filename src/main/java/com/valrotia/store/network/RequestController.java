/*
 * Central entry point for the app's server calls, all sent through one shared Volley queue.
 * Environment setup picks the base and image URL templates in NetworkConstants, which stored
 * configuration can override, and each feature method builds a BaseRequest and hands it to
 * addToRequestQueue. That path cancels any pending request with the same tag and answers from the
 * disk cache when a fresh entry exists. Otherwise it sends the request only when the stored token
 * has more than twenty seconds left, fetching a new token first if not. Shared listeners map
 * response codes 400 and 0 to errors, and 403 to a token refresh followed by a replay of the
 * original request. Token, expiration and secret key live in PreferenceUtils, while the queue,
 * context and URL fields are static state shared by every caller.
 */
package com.valrotia.store.network;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.request.AddBusinessToListRequest;
import com.valrotia.store.network.request.AddItemToCartRequest;
import com.valrotia.store.network.request.AddToCuratedListRequest;
import com.valrotia.store.network.request.AuthRequest;
import com.valrotia.store.network.request.AutoKeywordRequest;
import com.valrotia.store.network.request.AutoLocationRequest;
import com.valrotia.store.network.request.AutoLoginRequest;
import com.valrotia.store.network.request.AutoSuggestRequest;
import com.valrotia.store.network.request.BaseRequest;
import com.valrotia.store.network.request.BrowseCategoryRequest;
import com.valrotia.store.network.request.BrowseCategoryTagRequest;
import com.valrotia.store.network.request.BusinessDetailRequest;
import com.valrotia.store.network.request.BusinessHelpfulRequest;
import com.valrotia.store.network.request.BusinessLikeRequest;
import com.valrotia.store.network.request.BusinessReviewReportRequest;
import com.valrotia.store.network.request.BusinessSaveRequest;
import com.valrotia.store.network.request.BusinessToAddRequest;
import com.valrotia.store.network.request.CancelOrderRequest;
import com.valrotia.store.network.request.ChangePasswordRequest;
import com.valrotia.store.network.request.ConfirmationAfterLoginRequest;
import com.valrotia.store.network.request.CreateOrEditCuratedListRequest;
import com.valrotia.store.network.request.DeleteBusinessFromListRequest;
import com.valrotia.store.network.request.DeleteCuratedListRequest;
import com.valrotia.store.network.request.FeedBackRequest;
import com.valrotia.store.network.request.ForgotPasswordRequest;
import com.valrotia.store.network.request.GetAddressesRequest;
import com.valrotia.store.network.request.GetAreaRequest;
import com.valrotia.store.network.request.GetBusinessReviewRequest;
import com.valrotia.store.network.request.GetBusinessSearchResultRequest;
import com.valrotia.store.network.request.GetCartDetailRequest;
import com.valrotia.store.network.request.GetCityStateRequest;
import com.valrotia.store.network.request.GetConfigRequest;
import com.valrotia.store.network.request.GetCuratedListDetailRequest;
import com.valrotia.store.network.request.GetCuratedListRequest;
import com.valrotia.store.network.request.GetDeliveryAddressRequest;
import com.valrotia.store.network.request.GetDeliveryChargeRequest;
import com.valrotia.store.network.request.GetEnquiryRequest;
import com.valrotia.store.network.request.GetItemDetailRequest;
import com.valrotia.store.network.request.GetOrderListRequest;
import com.valrotia.store.network.request.GetPopularBusinessSearchResultRequest;
import com.valrotia.store.network.request.GetSearchPageDataRequest;
import com.valrotia.store.network.request.GetSearchResultRequest;
import com.valrotia.store.network.request.GetSkuAreaRequest;
import com.valrotia.store.network.request.GetSliderDataRequest;
import com.valrotia.store.network.request.GetStoreSearchResultRequest;
import com.valrotia.store.network.request.GetTrackOrderRequest;
import com.valrotia.store.network.request.GetUserReviewRequest;
import com.valrotia.store.network.request.GuestLoginRequest;
import com.valrotia.store.network.request.HomePageRequest;
import com.valrotia.store.network.request.LikeCuratedListRequest;
import com.valrotia.store.network.request.LoginRequest;
import com.valrotia.store.network.request.LogoutUserRequest;
import com.valrotia.store.network.request.MyCouponsRequest;
import com.valrotia.store.network.request.NotificationRequest;
import com.valrotia.store.network.request.NotifyRequest;
import com.valrotia.store.network.request.PaymentSummaryRequest;
import com.valrotia.store.network.request.PostFirstLaunchRequest;
import com.valrotia.store.network.request.ProfileDataRequest;
import com.valrotia.store.network.request.RateAndReviewRequest;
import com.valrotia.store.network.request.ResendEmailRequest;
import com.valrotia.store.network.request.SaveAddressRequest;
import com.valrotia.store.network.request.SignUpRequest;
import com.valrotia.store.network.request.TabsRequest;
import com.valrotia.store.network.request.TagsRequest;
import com.valrotia.store.network.request.UpdateCartRequest;
import com.valrotia.store.network.request.UpdateDeviceDataRequest;
import com.valrotia.store.network.request.UpdateProfileRequest;
import com.valrotia.store.network.request.UserBizLikeRequest;
import com.valrotia.store.network.request.UserFollowRequest;
import com.valrotia.store.network.request.UserFollowerRequest;
import com.valrotia.store.network.request.UserFollowingRequest;
import com.valrotia.store.network.request.UserSavedBusinessRequest;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.auth.AuthResponse;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.AppConfiguration;
import com.valrotia.store.util.DeviceInfoProvider;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

/**
 * Holds only static members, so every caller shares the same queue, context, retry policy and URL
 * selection.
 */
public class RequestController {
    /**
     * Created lazily by getmRequestQueue and kept for the process lifetime. All sends,
     * cancellations and cache lookups in this class go through this one queue, so cancelling a tag
     * here affects requests queued from any caller.
     */
    private static RequestQueue mRequestQueue;
    /**
     * Set by setEnvironment; when still null, getmRequestQueue and executeAuthRequest fall back to
     * the application's stored context. Feature methods read it without that fallback when
     * building requests, so setEnvironment is expected to run before them.
     */
    private static Context mContext;
    /**
     * The pattern has no zone suffix, so the zone comes from setTimeZone. setEnvironment pins it
     * to UTC; before that call it formats in the device's default zone. Being public and static,
     * one instance is shared by all callers.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * 20 s initial timeout, 2 retries, backoff multiplier 1. Volley's DefaultRetryPolicy adds
     * timeout times multiplier after each failure, so the three attempts time out at 20 s, 40 s
     * and 80 s. It is exposed through getRetryPolicy for requests that apply it.
     */
    private static RetryPolicy rp = new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 2, 1);
    private static boolean usingHttps = true;

    static {
        // Runs once at class load with the empty key, which takes the default branch, so every URL
        // field below holds a value even before setEnvironment is called.
        changeBaseUrls("");
    }

    /**
     * Call once at startup with the application context. It seeds the secret key only when none is
     * stored, so a key saved on an earlier launch is kept and later token requests keep sending
     * the same one. Then it records the context, fixes dateFormat to UTC and re-selects the URLs
     * for the given key.
     */
    public static void setEnvironment(String authKeyString, Context applicationContext) {
        if (StringUtils.isNullOrEmpty(PreferenceUtils.getSecretKey())) {
            PreferenceUtils.setSecretKey(Utils.getSecretKey());
        }
        mContext = applicationContext;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        changeBaseUrls(authKeyString);
    }

    /**
     * Selects URL templates by key: "QA" and "D" each assign a fixed set, while "", "P" and any
     * other string fall to the default branch. Each branch assigns the same fourteen
     * NetworkConstants fields, so switching keys leaves no value from the previous environment. A
     * null key throws NullPointerException, as any switch on a null String does. Image templates
     * carry four %s slots, filled in order for the path and the h, q and w query values.
     */
    public static void changeBaseUrls(String authKeyString) {
        switch (authKeyString) {
            case "":
            case "P":
            default:
                // Hard-coded defaults come first. The stored configuration below overrides only
                // fields whose configured value is non-empty, so a partial configuration keeps the
                // remaining defaults, and a null configuration keeps them all.
                if (usingHttps) {
                    NetworkConstants.HTTP_BASE_URL = "https://mobileapp.shop.example/v2/";
                } else {
                    NetworkConstants.HTTP_BASE_URL = "http://mobileapp.shop.example/v2/";
                }
                NetworkConstants.SLIDE_MENU_ICON = "http://cdn-deal.example/Mobileadmin/Categoryicon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_IMAGE_URL = "http://cdn-deal.example/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_NOTIFICATION_URL = "http://cdn-app.example/notification/";
                NetworkConstants.CDN_SEARCH_REVIEW_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/BusinessReviews/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.STORE_CDN_IMAGE_URL = "http://image.shop.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_SEARCH_CURATED_LIST_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/CuratedLists/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_SEARCH_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_PHOTO_GALLERY_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/photogallery/max550/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.TAG_ICON_CDN_IMAGE_URL = "http://cdn-app.example/tag/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_ICON_CDN_IMAGE_URL = "http://cdn-app.example/menu_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_BANNER_CDN_IMAGE_URL = "http://cdn-app.example/menu_banner/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL = "http://cdn-app.example/slide_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_CATEGORY_CDN_IMAGE_URL = "http://cdn-app.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                // Configured values act as prefixes: each override appends the same path-and-query
                // tail the defaults use. For example, a CDN_URL of value U yields U +
                // "%s?auto=..." for CDN_IMAGE_URL. Nothing inserts a separator, so the prefix must
                // carry its own trailing slash.
                AppConfiguration appConfiguration = PreferenceUtils.getAppConfiguration();
                if (appConfiguration != null) {
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getBASE_URL())) {
                        if(usingHttps){
                            NetworkConstants.HTTP_BASE_URL = appConfiguration.getBASE_URL();
                        }else{
                            NetworkConstants.HTTP_BASE_URL = appConfiguration.getBASE_URL().replace("https://","http://");
                        }
                    }
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getCDN_SEARCH_IMAGE_URL())) {
                        NetworkConstants.CDN_SEARCH_IMAGE_URL = appConfiguration.getCDN_SEARCH_IMAGE_URL() + "%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                    }
                    // One CDN_URL feeds two templates: the general image URL and the category icon
                    // path beneath it.
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getCDN_URL())) {
                        NetworkConstants.CDN_IMAGE_URL = appConfiguration.getCDN_URL() + "%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                        NetworkConstants.SLIDE_MENU_ICON = appConfiguration.getCDN_URL() + "Mobileadmin/Categoryicon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                    }
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getCDN_NOTIFICATION_URL())) {
                        NetworkConstants.CDN_NOTIFICATION_URL = appConfiguration.getCDN_NOTIFICATION_URL();
                    }
                    // Only the store template follows STORE_CDN_URL. The review, curated-list,
                    // photo-gallery and tag templates have no configuration override and keep
                    // their defaults.
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getSTORE_CDN_URL())) {
                        NetworkConstants.STORE_CDN_IMAGE_URL = appConfiguration.getSTORE_CDN_URL() + "%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                    }
                    // One menu prefix feeds four templates that differ only in the sub-folder
                    // appended before the %s path slot.
                    if (!StringUtils.isNullOrEmpty(appConfiguration.getCDN_MENU_URL())) {
                        NetworkConstants.MENU_ICON_CDN_IMAGE_URL = appConfiguration.getCDN_MENU_URL() + "menu_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                        NetworkConstants.MENU_BANNER_CDN_IMAGE_URL = appConfiguration.getCDN_MENU_URL() + "menu_banner/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                        NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL = appConfiguration.getCDN_MENU_URL() + "slide_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                        NetworkConstants.MENU_CATEGORY_CDN_IMAGE_URL = appConfiguration.getCDN_MENU_URL() + "category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                    }
                }
                break;
            // The QA and D branches never consult AppConfiguration or usingHttps, so their values
            // stay exactly as written, whatever configuration is stored.
            case "QA":
                NetworkConstants.HTTP_BASE_URL = "https://qa.shop.example/"; //QA
                NetworkConstants.CDN_IMAGE_URL = "http://cdn-preview.example/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_NOTIFICATION_URL = "http://cdn-preview.example/notification/";
                NetworkConstants.CDN_SEARCH_REVIEW_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/BusinessReviews/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.SLIDE_MENU_ICON = "http://cdn-preview.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s"; // QA
                NetworkConstants.CDN_SEARCH_CURATED_LIST_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/CuratedLists/%s?auto=format&fit=fit&h=%s&q=%s&w=%s"; // QA
                NetworkConstants.CDN_SEARCH_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s"; //QA
                NetworkConstants.TAG_ICON_CDN_IMAGE_URL = "http://cdn-app.example/tag/%s?auto=format&fit=fit&h=%s&q=%s&w=%s"; //QA
                NetworkConstants.CDN_PHOTO_GALLERY_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/photogallery/max550/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.STORE_CDN_IMAGE_URL = "http://image.shop.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s"; //QA
                NetworkConstants.MENU_ICON_CDN_IMAGE_URL = "http://cdn-app.example/menu_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_BANNER_CDN_IMAGE_URL = "http://cdn-app.example/menu_banner/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL = "http://cdn-app.example/slide_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_CATEGORY_CDN_IMAGE_URL = "http://cdn-app.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                break;
            case "D":
                NetworkConstants.HTTP_BASE_URL = "https://mobileapp.shop.example/vcprelive/";
                NetworkConstants.CDN_IMAGE_URL = "http://cdn-preview.example/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_SEARCH_CURATED_LIST_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/CuratedLists/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_SEARCH_REVIEW_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/BusinessReviews/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_PHOTO_GALLERY_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/uploads/photogallery/max550/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_SEARCH_IMAGE_URL = "http://cdn-images.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.CDN_NOTIFICATION_URL = "http://cdn-preview.example/notification/";
                NetworkConstants.SLIDE_MENU_ICON = "http://cdn-preview.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.STORE_CDN_IMAGE_URL = "http://image.shop.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.TAG_ICON_CDN_IMAGE_URL = "http://cdn-app.example/tag/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_ICON_CDN_IMAGE_URL = "http://cdn-app.example/menu_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_BANNER_CDN_IMAGE_URL = "http://cdn-app.example/menu_banner/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.SLIDE_ICON_CDN_IMAGE_URL = "http://cdn-app.example/slide_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                NetworkConstants.MENU_CATEGORY_CDN_IMAGE_URL = "http://cdn-app.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
                break;
        }
        // Runs after every branch, so whatever it derives from these fields is rebuilt from the
        // values just chosen.
        NetworkConstants.changeUrls();

    }

    /**
     * Lazily builds the single queue. It is synchronized so two threads calling at once cannot
     * each create and start their own. start() launches Volley's cache and network dispatcher
     * threads; requests added to a queue that was never started would never be processed.
     */
    public static synchronized RequestQueue getmRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            // Falls back to the application's stored context when setEnvironment has not run yet,
            // because the cache directory below needs a Context.
            if (mContext == null) {
                mContext = ValrotiaApplication.mAppContext;
            }
            // DiskBasedCache keeps the total at about 1 MiB (1,048,576 bytes) by evicting older
            // entries, so large cached responses push out smaller ones.
            Cache cache = new DiskBasedCache(mContext.getCacheDir(), 1024 * 1024); // 1MB cap
            Network network = new BasicNetwork(new HurlStack());
            mRequestQueue = new RequestQueue(cache, network);
            mRequestQueue.start();

            return mRequestQueue;
        }
    }

    public static RetryPolicy getRetryPolicy() {
        return rp;
    }


    /**
     * Builds the Volley error listener for one callback. It tries to read the HTTP body and, when
     * the body looks like JSON, parses it so the callback gets the server's error object. Any
     * failure along the way leaves the JSON null, and the callback instead gets a NetworkError
     * built from the VolleyError. Failures include a missing networkResponse, as on timeouts or
     * lost connections (the NullPointerException is caught), or malformed JSON.
     */
    private static Response.ErrorListener getErrorListener(final RequestCallback<?> currentCallback, final BaseRequest lastRequest) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                JSONObject object = null;
                try {
                    // parseCharset uses the charset named in the Content-Type header and falls
                    // back to ISO-8859-1 when none is given.
                    String responseBody = new String(volleyError.networkResponse.data, HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                    // Only a body that begins with "{" is parsed, so an HTML or plain-text error
                    // page goes to the VolleyError path. A body such as "{bad" throws
                    // JSONException, is logged by the catch below, and also ends on that path.
                    if(responseBody.startsWith("{")){
                        object = new JSONObject(responseBody);
                    }
                    LogUtils.LOGE("RequestController", "volley error in response " + volleyError.toString() + " " + volleyError.getMessage() + " " + responseBody);
                } catch (Exception e) {
                    LogUtils.LOGE("RequestController", "error in error response " + e.toString());
                }
                // With a null callback the error is only logged. Otherwise the order is: parsed
                // server JSON first, then the handshake check, then the generic case.
                if (currentCallback != null) {
                    if(object!=null){
                        currentCallback.error(new NetworkError(object));
                    } else if (volleyError != null && volleyError.getCause() instanceof SSLHandshakeException) {
                        LogUtils.LOGE("RequestController", "ssl handshake failed " + volleyError.getCause().toString());
                        currentCallback.error(new NetworkError(volleyError));
                    }else{
                        currentCallback.error(new NetworkError(volleyError));
                    }
                }
            }
        };
    }

    /**
     * Builds the success listener that turns a parsed response into a callback result according to
     * its response code. Code 403 triggers getNewAccessToken, which stores a fresh token and
     * requeues lastRequest with new listeners. Codes 400 and 0 go to error with the server's
     * message, and any other code counts as success. A response object that is not a BaseResponse
     * reaches neither success nor error.
     */
    private static Response.Listener getListener(final RequestCallback<?> currentCallback, final BaseRequest lastRequest) {
        return new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                // A null parse result is reported with a fixed message rather than passed to
                // success.
                if (response == null) {
                    currentCallback.error(new NetworkError("Something went wrong BLANK response"));
                } else {

                    if (response instanceof BaseResponse) {
                        if (determineSessionExpire((BaseResponse) response)) {
                            LogUtils.LOGD("Gson_Request", "Token Expire generating new Token");
                            // The original callback is handed on, so the caller receives the
                            // replayed request's result, or the refresh failure, and never sees
                            // the 403 itself.
                            getNewAccessToken(ValrotiaApplication.getAppContext(), currentCallback, lastRequest);
                        } else if (determineError((BaseResponse) response)) {
                            currentCallback.error(new NetworkError(((BaseResponse) response).getResponseMessage()));
                        } else {
                            // success receives the whole parsed object, so the caller casts it to
                            // the response class its request declares.
                            currentCallback.success(response);
                        }
                    }
                }
            }
        };
    }

    /**
     * Stores an absolute epoch time in milliseconds, not a duration; getNewAccessToken passes the
     * current time plus the token's validity.
     */
    public static void setExpiration(long expirationTimeStamp) {
        LogUtils.LOGD("Gson_Request", "new Token Time is " + expirationTimeStamp);
        PreferenceUtils.setTokenExpiration(expirationTimeStamp);
    }

    public static long getExpirationTime() {
        return PreferenceUtils.getTokenExpiration();
    }

    /**
     * A token counts as valid only while more than 20,000 ms remain before the stored expiration,
     * so one about to lapse is renewed before the request leaves. Example: an expiration of now +
     * 30,000 gives now + 10,000 > now, so it is valid. At now + 15,000 the left side is now −
     * 5,000, so a new token is fetched first.
     */
    public static boolean hasValidAuthToken() {
        int offsetTime = 20000;
        boolean isValid;
        isValid = getExpirationTime() - offsetTime > System.currentTimeMillis();
        // The remaining time logged already has the 20 s margin subtracted.
        LogUtils.LOGD("Gson_Request", "Token is Valid (" + isValid + ")" + (isValid ? "Expiration Remains : " + (getExpirationTime()
                - offsetTime - System.currentTimeMillis()) : ""));
        return isValid;
    }

    /**
     * Final gate before the network. With a valid token the prepared GsonRequest is queued as is.
     * Otherwise it is not queued at all: once the new token arrives, getNewAccessToken rebuilds a
     * fresh request from baseRequest with new listeners for currentCallback.
     */
    public static void executeAuthRequest(BaseRequest baseRequest, GsonRequest newRequest, RequestCallback<?> currentCallback) {

        // Same fallback as getmRequestQueue, so the token request below gets a Context even when
        // setEnvironment never ran.
        if (RequestController.mContext == null) {
            RequestController.mContext = ValrotiaApplication.mAppContext;
        }
        // Requests without a tag get a shared default, so cancelRequest with that same string
        // reaches all of them together.
        if (newRequest.getTag() == null) {
            newRequest.setTag("DEFAULT_TAG");
        }
        if (hasValidAuthToken()) {
            getmRequestQueue().add(newRequest);
        } else {
            getNewAccessToken(RequestController.mContext, currentCallback, baseRequest);
        }
    }

    /**
     * Codes 400 and 0 mark failure. A null response returns false, so null has to be handled
     * before this check, as getListener does.
     */
    public static boolean determineError(final BaseResponse response) {
        return response != null && (response.getResponseCode() == 400 || response.getResponseCode() == 0);
    }

    /**
     * Only code 403 means the session token must be renewed; a null response returns false.
     */
    public static boolean determineSessionExpire(final BaseResponse response) {
        return response != null && response.getResponseCode() == 403;
    }

    /**
     * Returns five lowercase letters, each made from nextInt(26) + 'a', so each char code lies
     * between 97 and 122. A new Random is created per call, so successive calls give varying
     * prefixes.
     */
    static String getRandomChar() {
        StringBuilder builder = new StringBuilder();
        Random r = new Random();
        builder.append((char) (r.nextInt(26) + 'a'));
        builder.append((char) (r.nextInt(26) + 'a'));
        builder.append((char) (r.nextInt(26) + 'a'));
        builder.append((char) (r.nextInt(26) + 'a'));
        builder.append((char) (r.nextInt(26) + 'a'));
        LogUtils.LOGD("RANDOM", builder.toString());
        return builder.toString();
    }

    /**
     * Fetches a new session token and then replays lastRequest. The Basic credential is five
     * random letters, the device id and the stored secret key joined and encoded as one Base64
     * string. On success the token and its absolute expiration are saved before the replay is
     * queued, so the replay and later requests see the new token and hasValidAuthToken passes.
     */
    public static void getNewAccessToken(Context context, final RequestCallback<?> currentCallback, final BaseRequest lastRequest) {
        final AuthRequest request;
        HashMap<String, String> params = new HashMap<>();
        //Basic Auth
        String str = getRandomChar() + DeviceInfoProvider.getDeviceId() + PreferenceUtils.getSecretKey();
        // NO_WRAP keeps the encoded value on one line; the default flags insert line breaks every
        // 76 characters, which would break the header value. getBytes() uses the platform charset,
        // which is UTF-8 on Android.
        String base64Str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        params.put("Authorization", "Basic " + base64Str);
        request = new AuthRequest(context, params);
        request.setRequestTag("AUTH_REQUEST");
        // Failures of the token call go to the original callback through the shared error
        // listener, so the caller sees an auth failure as an error of its own request.
        GsonRequest authRequest = request.createServerRequest(getErrorListener(currentCallback, lastRequest), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (response instanceof AuthResponse) {
                    AuthResponse authResponse = (AuthResponse) response;
                    // If the auth response has code 400 or 0, or no session token, nothing is
                    // stored or replayed, and the failure is reported to currentCallback.
                    if (!determineError((BaseResponse) response) && authResponse.getRESPONSE() != null && !StringUtils.isNullOrEmpty(authResponse.getRESPONSE().getSessionToken())) {
                        PreferenceUtils.setAccessToken(authResponse.getRESPONSE().getSessionToken());
                        // Validity is added to the current time in milliseconds. For example, a
                        // validity of 3,600,000 stores an expiration one hour ahead, and
                        // hasValidAuthToken then accepts the token until 20 s before that moment.
                        RequestController.setExpiration(System.currentTimeMillis() + authResponse.getRESPONSE().getValidity());
                        // Drops any request still queued under the original's tag so that the
                        // rebuilt one is the only request with it. Requests tagged only through
                        // the three-argument addToRequestQueue, such as guestLogin, have no
                        // request tag and skip this.
                        if (lastRequest.getRequestTag() != null) {
                            cancelRequest(lastRequest.getRequestTag());
                        }
                        // The replay gets fresh listeners, so a second 403 on it starts another
                        // refresh cycle. It goes straight to the queue, skipping the cache lookup
                        // and token check of addToRequestQueue.
                        getmRequestQueue().add(lastRequest.createServerRequest(RequestController.getErrorListener(currentCallback, lastRequest), RequestController.getListener(currentCallback, lastRequest)));
                    } else if (currentCallback != null) {
                        currentCallback.error(new NetworkError(((BaseResponse) response).getResponseMessage()));
                    }
                }
            }
        });

        // The tag here is "AUTH_REQUEST", set above, so a token request still pending from an
        // earlier call is cancelled before this one is queued.
        if(request.getRequestTag()!=null) {
            cancelRequest(request.getRequestTag());
        }
        getmRequestQueue().add(authRequest);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //LOGIN/LOGOUT/SIGN UP/FORGOT PASSWROD
    //--------------------------------------------------------------------------------------------------------------------------

    public static void loginUser(RequestCallback callBack, JSONObject parameter, boolean socialLogin) {
        // Regular and social logins share the LOGIN tag with autoLogin and guestLogin, so starting
        // any of them cancels a login still pending from another.
        LoginRequest request = new LoginRequest(mContext, parameter, socialLogin);
        request.setRequestTag(FRAGMENTS.LOGIN.name());
        addToRequestQueue(request, callBack);
    }

    /**
     * Defaults socialLogin to false.
     */
    public static void loginUser(RequestCallback callBack, JSONObject parameter) {
        loginUser(callBack, parameter, false);
    }

    /**
     * Passes LOGIN only as the queue tag, without setting it on the request itself.
     * addToRequestQueue still cancels other LOGIN requests, but a replay after a token refresh
     * finds no request tag to cancel.
     */
    public static void guestLogin(RequestCallback callBack, JSONObject parameter) {
        GuestLoginRequest request = new GuestLoginRequest(mContext, parameter);
        addToRequestQueue(request, callBack, FRAGMENTS.LOGIN.name());
    }

    /**
     * The suggestion type doubles as the tag, so each new query cancels the pending one of the
     * same type while other types keep running. A null or empty type turns that cancellation off.
     * Because Volley matches tags by identity, cancellation works only when callers pass the same
     * String instance each time, such as a constant.
     */
    public static void getSuggestion(RequestCallback currentCallback, String searchQuery, String autoSuggestType) {
        AutoSuggestRequest request = new AutoSuggestRequest(mContext, searchQuery);
        request.setRequestTag(autoSuggestType);
        addToRequestQueue(request, currentCallback, autoSuggestType);
    }

    /**
     * Same cancel-on-new-query tagging as getSuggestion, keyed by autoSuggestType.
     */
    public static void getAutoKeyword(RequestCallback currentCallback, String searchQuery, String autoSuggestType) {
        AutoKeywordRequest request = new AutoKeywordRequest(mContext, searchQuery);
        request.setRequestTag(autoSuggestType);
        addToRequestQueue(request, currentCallback, autoSuggestType);
    }

    /**
     * Location lookups follow the same tagging, so sharing a type string with getSuggestion or
     * getAutoKeyword would let one cancel the other.
     */
    public static void getAutoLocation(RequestCallback currentCallback, String searchQuery, String autoSuggestType) {
        AutoLocationRequest request = new AutoLocationRequest(mContext, searchQuery);
        request.setRequestTag(autoSuggestType);
        addToRequestQueue(request, currentCallback, autoSuggestType);
    }

    /**
     * Volley's cancelAll(Object) cancels every queued or in-flight request whose tag is the same
     * object (it compares with ==), and cancelled requests deliver to no listener. Volley rejects
     * a null tag with IllegalArgumentException, so callers here check the tag before calling.
     */
    public static void cancelRequest(Object cancelToken) {
        getmRequestQueue().cancelAll(cancelToken);
    }

    public static void getSliderData(RequestCallback currentCallback) {
        GetSliderDataRequest request = new GetSliderDataRequest(mContext);
        addToRequestQueue(request, currentCallback);
    }

    /**
     * This overload builds the request from a ready query string, and the next one from a
     * parameter map; both take the same untagged queue path.
     */
    public static void getSearchResultDataWithHandler(RequestCallback currentCallback, String extraHandler) {
        GetSearchResultRequest request = new GetSearchResultRequest(mContext, extraHandler);
        addToRequestQueue(request, currentCallback);
    }

    public static void getSearchResultData(RequestCallback currentCallback, HashMap<String, Object> params) {
        GetSearchResultRequest request = new GetSearchResultRequest(mContext, params);
        addToRequestQueue(request, currentCallback);
    }

    public static void getBusinessSearchResultData(RequestCallback currentCallback, HashMap<String, Object> params) {
        GetBusinessSearchResultRequest request = new GetBusinessSearchResultRequest(mContext, params);
        addToRequestQueue(request, currentCallback);
    }

    public static void getPopularBusinessSearchResultData(RequestCallback currentCallback, HashMap<String, Object> params) {
        GetPopularBusinessSearchResultRequest request = new GetPopularBusinessSearchResultRequest(mContext, params);
        addToRequestQueue(request, currentCallback);
    }

    /**
     * Handler-string counterpart of getBusinessSearchResultData. Neither version is tagged, so
     * overlapping searches are not cancelled and each result reaches the callback.
     */
    public static void getBusinessSearchResultDataWithHandler(RequestCallback currentCallback, String extraHandler) {
        GetBusinessSearchResultRequest request = new GetBusinessSearchResultRequest(mContext, extraHandler);
        addToRequestQueue(request, currentCallback);
    }


    public static void getItemDetail(RequestCallback currentCallback, String skuId, String supplierId) {
        GetItemDetailRequest request = new GetItemDetailRequest(mContext, skuId, supplierId);
        addToRequestQueue(request, currentCallback);
    }

    public static void getAddresses(RequestCallback currentCallback) {
        GetAddressesRequest request = new GetAddressesRequest(mContext);
        addToRequestQueue(request, currentCallback);
    }

    /**
     * Skips addToRequestQueue, so there is no tag cancellation, no cache lookup and no token
     * check; the request is queued at once even without a token. A 403 in its response still
     * triggers a refresh through getListener.
     */
    public static void postFirstLaunch(RequestCallback currentCallback) {
        PostFirstLaunchRequest newRequest = new PostFirstLaunchRequest(mContext);
        GsonRequest request = newRequest.createServerRequest(getErrorListener(currentCallback, newRequest), getListener(currentCallback, newRequest));
        getmRequestQueue().add(request);
    }

    public static void signUp(RequestCallback callBack, JSONObject parameter) {
        SignUpRequest request = new SignUpRequest(mContext, parameter);
        // The REGISTRATION tag makes a repeated submit cancel the sign-up still pending.
        request.setRequestTag(FRAGMENTS.REGISTRATION.name());
        addToRequestQueue(request, callBack);
    }

    public static void getStateCity(RequestCallback callBack) {
        GetCityStateRequest request = new GetCityStateRequest(mContext);
        addToRequestQueue(request, callBack);
    }

    public static void getArea(RequestCallback callBack, int stateId, int cityId) {
        GetAreaRequest request = new GetAreaRequest(mContext, stateId, cityId);
        addToRequestQueue(request, callBack);
    }

    public static void getDeliveryCharge(RequestCallback callBack, int itemId, int cityId, int areaId, int productType) {
        GetDeliveryChargeRequest request = new GetDeliveryChargeRequest(mContext, itemId, cityId, areaId, productType);
        addToRequestQueue(request, callBack);
    }

    public static void getSkuArea(RequestCallback callBack, int itemId, int productType, int cityId) {
        GetSkuAreaRequest request = new GetSkuAreaRequest(mContext, itemId, productType, cityId);
        addToRequestQueue(request, callBack);
    }

    public static void saveAddress(RequestCallback callBack, JSONObject parameter) {
        SaveAddressRequest request = new SaveAddressRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void forgotPassword(RequestCallback callBack, JSONObject params) {
        ForgotPasswordRequest request = new ForgotPasswordRequest(mContext, params);
        // The FORGOT_PASSWORD tag makes a repeated submit cancel the one still pending.
        request.setRequestTag(FRAGMENTS.FORGOT_PASSWORD.name());
        addToRequestQueue(request, callBack);
    }

    public static void resendEmail(RequestCallback callBack, JSONObject params) {
        ResendEmailRequest request = new ResendEmailRequest(mContext, params);
        addToRequestQueue(request, callBack);
    }

    public static void logoutUser(RequestCallback callBack, JSONObject params) {
        LogoutUserRequest request = new LogoutUserRequest(mContext, params);
        addToRequestQueue(request, callBack);
    }

    /**
     * Store detail, like the search methods, has a handler-string overload here and a
     * parameter-map overload below, both on the untagged path.
     */
    public static void getStoreDetailDataWithHandler(RequestCallback currentCallback, String extraHandler) {
        GetStoreSearchResultRequest request = new GetStoreSearchResultRequest(mContext, extraHandler);
        addToRequestQueue(request, currentCallback);
    }

    public static void getStoreSearchDetailData(RequestCallback currentCallback, HashMap<String, Object> params) {
        GetStoreSearchResultRequest request = new GetStoreSearchResultRequest(mContext, params);
        addToRequestQueue(request, currentCallback);
    }

    public static void addItemRemovetoCart(RequestCallback callBack, JSONObject parameter) {
        AddItemToCartRequest request = new AddItemToCartRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void getCartDetail(RequestCallback callBack, JSONObject parameter) {
        GetCartDetailRequest request = new GetCartDetailRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void updateCart(RequestCallback callBack, JSONObject parameter) {
        UpdateCartRequest request = new UpdateCartRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    /**
     * Cart id and coupon are read from preferences when the request is built, so it reflects
     * whatever cart and coupon are stored at that moment.
     */
    public static void getDeliveryAddress(RequestCallback callBack, int custAddressId) {
        String cartGuid = PreferenceUtils.getCurrentId();
        String couponCode = PreferenceUtils.getCartCoupon();
        GetDeliveryAddressRequest request = new GetDeliveryAddressRequest(mContext, cartGuid, couponCode, custAddressId);
        addToRequestQueue(request, callBack);
    }


    public static void proceedPaymentSummary(RequestCallback callBack, JSONObject parameter) {
        PaymentSummaryRequest request = new PaymentSummaryRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void getTabs(RequestCallback callBack, String tabName) {
        TabsRequest request = new TabsRequest(mContext, tabName);
        addToRequestQueue(request, callBack);
    }


    public static void cartConfirmationAfterLogin(RequestCallback callBack, JSONObject parameter) {
        ConfirmationAfterLoginRequest request = new ConfirmationAfterLoginRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void getTags(RequestCallback callBack, String tabName) {
        TagsRequest request = new TagsRequest(mContext, tabName);
        addToRequestQueue(request, callBack);
    }

    public static void getOrderList(RequestCallback callBack, String offSet, int limit) {
        GetOrderListRequest request = new GetOrderListRequest(mContext, offSet, limit);
        addToRequestQueue(request, callBack);
    }


    public static void getTrackOrder(RequestCallback callBack, String orderNo) {
        GetTrackOrderRequest request = new GetTrackOrderRequest(mContext, orderNo);
        addToRequestQueue(request, callBack);
    }

    public static void autoLogin(RequestCallback callBack, JSONObject parameter) {
        AutoLoginRequest request = new AutoLoginRequest(mContext, parameter);
        // Shares the LOGIN tag with loginUser and guestLogin, so whichever login starts last
        // cancels the others still pending.
        request.setRequestTag(FRAGMENTS.LOGIN.name());
        addToRequestQueue(request, callBack);
    }
    //--------------------------------------------------------------------------------------------------------------------------
    //Others
    //--------------------------------------------------------------------------------------------------------------------------

    public static void getLayoutConfiguration(RequestCallback callBack, JSONObject parameter) {
        GetConfigRequest request = new GetConfigRequest(mContext, parameter);
        // The CONFIG tag makes a new configuration fetch cancel one still pending.
        request.setRequestTag("CONFIG");
        addToRequestQueue(request, callBack);
    }

    public static void postEnquiry(RequestCallback callBack, JSONObject parameter) {
        GetEnquiryRequest request = new GetEnquiryRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void notifyMe(RequestCallback callBack, JSONObject parameter) {
        NotifyRequest request = new NotifyRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void sendFeedback(RequestCallback callBack, JSONObject parameter) {
        FeedBackRequest request = new FeedBackRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void cancelOrder(RequestCallback callBack, String orderId, int cancelType, String subOrderItems) {
        CancelOrderRequest request = new CancelOrderRequest(mContext, orderId, cancelType, subOrderItems);
        addToRequestQueue(request, callBack);
    }

    public static void updateDeviceData(RequestCallback callBack, JSONObject parameter) {
        UpdateDeviceDataRequest request = new UpdateDeviceDataRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void getProfileData(RequestCallback callBack, String loginId) {
        ProfileDataRequest request = new ProfileDataRequest(mContext, loginId);
        addToRequestQueue(request, callBack);
    }

    public static void changePassword(RequestCallback callBack, JSONObject parameter) {
        ChangePasswordRequest request = new ChangePasswordRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void updateProfileData(RequestCallback callBack, JSONObject parameter) {
        UpdateProfileRequest request = new UpdateProfileRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void helpfulBusiness(RequestCallback callBack, int businessId, int reviewId, String onlyNumberLoginId, boolean isHelpful, boolean isActive) {
        BusinessHelpfulRequest request = new BusinessHelpfulRequest(mContext, businessId, reviewId, onlyNumberLoginId, isHelpful, isActive);
        addToRequestQueue(request, callBack);
    }

    public static void likeCuratedList(RequestCallback callBack, int curatedListId, String loginId, boolean isLiked) {
        LikeCuratedListRequest request = new LikeCuratedListRequest(mContext, curatedListId, loginId, isLiked);
        addToRequestQueue(request, callBack);
    }

    public static void likeBusiness(RequestCallback callBack, int businessId, String loginId, boolean isLiked) {
        BusinessLikeRequest request = new BusinessLikeRequest(mContext, businessId, loginId, isLiked);
        addToRequestQueue(request, callBack);
    }

    public static void saveBusiness(RequestCallback callBack, int businessId) {
        BusinessSaveRequest request = new BusinessSaveRequest(mContext, businessId);
        addToRequestQueue(request, callBack);
    }


    public static void getMyBizLikes(RequestCallback callBack, String loginId, int pagerOffset, int ITEM_PER_PASS) {
        UserBizLikeRequest request = new UserBizLikeRequest(mContext, loginId, pagerOffset, ITEM_PER_PASS);
        addToRequestQueue(request, callBack);
    }

    public static void followUser(RequestCallback callBack, JSONObject parameter) {
        UserFollowRequest request = new UserFollowRequest(mContext, parameter);
        addToRequestQueue(request, callBack);
    }

    public static void getFollowers(RequestCallback callBack, String loginId, int pagerOffset, int Item_Per_Pass) {
        UserFollowerRequest request = new UserFollowerRequest(mContext, loginId, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    public static void getFollowing(RequestCallback callBack, String loginId, int pagerOffset, int Item_Per_Pass) {
        UserFollowingRequest request = new UserFollowingRequest(mContext, loginId, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    public static void getMyCuratedList(RequestCallback callBack, int businessId, int pagerOffset, int Item_Per_Pass) {
        AddToCuratedListRequest request = new AddToCuratedListRequest(mContext, businessId, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    public static void getMySavedBusiness(RequestCallback callBack, int pagerOffset, int Item_Per_Pass) {
        UserSavedBusinessRequest request = new UserSavedBusinessRequest(mContext, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    /**
     * This overload selects reviews by business id, sort type and paging. The one further down
     * takes a query string with page index and size; both build GetBusinessReviewRequest.
     */
    public static void getBusinessReviews(RequestCallback callBack, int businessId, int SortType, int pagerOffset, int Item_Per_Pass) {
        GetBusinessReviewRequest request = new GetBusinessReviewRequest(mContext, businessId, SortType, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    public static void getUserReviews(RequestCallback callBack, String loginId, int pagerOffset, int Item_Per_Pass) {
        GetUserReviewRequest request = new GetUserReviewRequest(mContext, loginId, pagerOffset, Item_Per_Pass);
        addToRequestQueue(request, callBack);
    }

    /**
     * Query-string counterpart of the id-based getBusinessReviews above, sharing its request type
     * and untagged path.
     */
    public static void getBusinessReviews(RequestCallback callBack, String heal_Query_string, int pageIndex, int PagerItem) {
        GetBusinessReviewRequest request = new GetBusinessReviewRequest(mContext, heal_Query_string, pageIndex, PagerItem);
        addToRequestQueue(request, callBack);
    }

    public static void getBrowseTagCategory(RequestCallback callBack, String Keyword, int PageNo, int RecordsPerPage, int StateId) {
        BrowseCategoryTagRequest request = new BrowseCategoryTagRequest(mContext, Keyword, PageNo, RecordsPerPage, StateId);
        addToRequestQueue(request, callBack);
    }

    public static void reportBusinessReview(RequestCallback callBack, int businessId, int reviewId) {
        BusinessReviewReportRequest request = new BusinessReviewReportRequest(mContext, businessId, reviewId);
        addToRequestQueue(request, callBack);
    }

    public static void getNotifications(RequestCallback callBack, String nextCursorMark, int RecordsPerPage, String ForDate) {
        NotificationRequest request = new NotificationRequest(mContext, nextCursorMark, RecordsPerPage, ForDate);
        addToRequestQueue(request, callBack);
    }

    public static void getCoupons(RequestCallback callBack, String PageNo, int RecordsPerPage) {
        MyCouponsRequest request = new MyCouponsRequest(mContext, PageNo, RecordsPerPage);
        addToRequestQueue(request, callBack);
    }

    /**
     * This overload uses a numeric business id; the next passes a URL fragment instead. Both are
     * untagged.
     */
    public static void getBusinessDetail(RequestCallback callBack, String userId, int businessId) {
        BusinessDetailRequest request = new BusinessDetailRequest(mContext, userId, businessId);
        addToRequestQueue(request, callBack);
    }

    public static void getBusinessDetail(RequestCallback callBack, String userId, String extra_url) {
        BusinessDetailRequest request = new BusinessDetailRequest(mContext, userId, extra_url);
        addToRequestQueue(request, callBack);
    }

    public static void getSearchPageData(RequestCallback callBack, int flag, String stateId, long version) {
        GetSearchPageDataRequest request = new GetSearchPageDataRequest(mContext, flag, stateId, version);
        addToRequestQueue(request, callBack);
    }

    public static void getAllCuratedList(RequestCallback callBack, int stateId, int userId, int pagerOffset, int Item_Per_Pass, boolean isMine) {
        GetCuratedListRequest request = new GetCuratedListRequest(mContext, stateId, userId, pagerOffset, Item_Per_Pass, isMine);
        addToRequestQueue(request, callBack);
    }

    /**
     * This overload uses a list id with an offset; the next takes a URL fragment and no offset.
     */
    public static void getCuratedListDetail(RequestCallback callBack, int listId, int stateId, int pagerOffset, int ITEM_PER_PASS) {
        GetCuratedListDetailRequest request = new GetCuratedListDetailRequest(mContext, listId, stateId, pagerOffset, ITEM_PER_PASS);
        addToRequestQueue(request, callBack);
    }

    public static void getCuratedListDetail(RequestCallback callBack, String extra_url, int stateId, int ITEM_PER_PASS) {
        GetCuratedListDetailRequest request = new GetCuratedListDetailRequest(mContext, extra_url, stateId, ITEM_PER_PASS);
        addToRequestQueue(request, callBack);
    }

    public static void getBusinessToAdd(RequestCallback callBack, String semiColonSeperatedIds) {
        BusinessToAddRequest request = new BusinessToAddRequest(mContext, semiColonSeperatedIds);
        addToRequestQueue(request, callBack);
    }

    public static void createOrEditCuratedList(RequestCallback callBack, JSONObject parameter, boolean isEdit) {
        CreateOrEditCuratedListRequest request = new CreateOrEditCuratedListRequest(mContext, parameter, isEdit);
        // Create, edit and delete share the CREATE_CURATED_LIST tag, so starting either method
        // cancels a pending request from the other.
        request.setRequestTag(FRAGMENTS.CREATE_CURATED_LIST.name());
        addToRequestQueue(request, callBack);
    }

    public static void deleteCuratedList(RequestCallback callBack, JSONObject parameter) {
        DeleteCuratedListRequest request = new DeleteCuratedListRequest(mContext, parameter);
        request.setRequestTag(FRAGMENTS.CREATE_CURATED_LIST.name());
        addToRequestQueue(request, callBack);
    }

    public static void addBusinessToList(RequestCallback callBack, JSONObject parameter) {
        AddBusinessToListRequest request = new AddBusinessToListRequest(mContext, parameter);
        request.setRequestTag(FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST.name());
        addToRequestQueue(request, callBack);
    }

    public static void addRateandReview(RequestCallback callBack, int uniqueId, String businessName, int rating, String review) {
        RateAndReviewRequest request = new RateAndReviewRequest(mContext, uniqueId, businessName, rating, review);
        // Rating submission shares the ADD_BUSINESS_TO_CURATED_LIST tag with adding and removing
        // list entries, so any of the three cancels a pending request from the others.
        request.setRequestTag(FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST.name());
        addToRequestQueue(request, callBack);
    }

    public static void deleteBusinessFromList(RequestCallback callBack, JSONObject parameter) {
        DeleteBusinessFromListRequest request = new DeleteBusinessFromListRequest(mContext, parameter);
        request.setRequestTag(FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST.name());
        addToRequestQueue(request, callBack);
    }

    public static void geShopPageData(RequestCallback callBack, long versionTimeStamp) {
        // The page flag is fixed at 1 and the state comes from preferences, so only the version
        // timestamp varies per call.
        HomePageRequest request = new HomePageRequest(mContext, 1, PreferenceUtils.getSelectedState(), versionTimeStamp);
        addToRequestQueue(request, callBack);
    }

    public static void getBrowserCategory(RequestCallback callBack, int stateId) {
        BrowseCategoryRequest request = new BrowseCategoryRequest(mContext, stateId);
        // The BROWSE_CATEGORY_FRAGMENT tag makes a new browse request cancel one still pending.
        request.setRequestTag(FRAGMENTS.BROWSE_CATEGORY_FRAGMENT.name());
        addToRequestQueue(request, callBack);
    }

    /**
     * Uses the tag already set on the request. Untagged requests skip cancellation here and get
     * the default tag later in executeAuthRequest.
     */
    static void addToRequestQueue(BaseRequest request, RequestCallback callBack) {
        String requestTag = request.getRequestTag();
        addToRequestQueue(request, callBack, requestTag);
    }

    /**
     * Common send path. Listeners are bound first, then requests with the same tag are cancelled
     * before this one is queued. Next the cache is tried, and only on a miss does the token gate
     * run. Example: queries "ab" then "abc" under one tag leave only the "abc" request live.
     */
    static void addToRequestQueue(BaseRequest request, RequestCallback callBack, String requestTag) {
        GsonRequest newRequest = request.createServerRequest(getErrorListener(callBack, request), getListener(callBack, request));
        if (!StringUtils.isNullOrEmpty(requestTag)) {
            cancelRequest(requestTag);
            newRequest.setTag(requestTag);
        }
        // Serve a still valid cached response directly instead of hitting the network
        if (newRequest.shouldCache()) {
            Cache cache = getmRequestQueue().getCache();
            // The cache key is the request URL, so requests with identical URLs share one entry.
            Cache.Entry entry = cache.get(newRequest.getUrl());
            if (entry != null) {
                // A fresh entry is parsed with Gson into the request's response class and passed
                // to success on the calling thread at once. This skips getListener's 403, 400 and
                // 0 checks and the token check.
                if (!entry.isExpired()) {
                    String responseStr = new String(entry.data);
                    Gson gson = new Gson();
                    callBack.success(gson.fromJson(responseStr, newRequest.getClazz()));
                    return;
                } else {
                    LogUtils.LOGD("Gson_Request", "Cache Expired Exp : " + entry.ttl + " Server Time : " + System.currentTimeMillis());
                    cache.remove(newRequest.getUrl());
                    cache.invalidate(newRequest.getUrl(), false);
                }
            } else {
                LogUtils.LOGD("Gson_Request", "Not in Cache");
            }
        }
        // Reached on a cache miss, on an expired entry, or for a request that does not cache.
        executeAuthRequest(request, newRequest, callBack);
    }

}
