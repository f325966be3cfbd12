/*
 * Holds the app's server addresses as mutable static strings: image CDN templates with `%s` slots
 * for a file path and the h, q and w query values, and API endpoints built by appending a path to
 * HTTP_BASE_URL. The endpoint fields copy HTTP_BASE_URL's value once, when the class is
 * initialized, so reassigning the base alone changes nothing else. changeUrls must be called after
 * HTTP_BASE_URL is replaced to rebuild them. Callers read the fields directly and fill any `%s` or
 * `%d` slots, in order, with format-style arguments.
 */
package com.valrotia.store.network;

/**
 * No field is final, so any class can reassign one; only changeUrls ties the endpoint fields back
 * to HTTP_BASE_URL.
 */
public class NetworkConstants {
    public static String SLIDE_MENU_ICON = "http://deals-cdn.example/Mobileadmin/Categoryicon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String CDN_IMAGE_URL = "http://deals-cdn.example/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String CDN_SEARCH_CURATED_LIST_IMAGE_URL = "http://images-cdn.example/vcsites/vcimages/resource/uploads/CuratedLists/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String CDN_SEARCH_REVIEW_IMAGE_URL = "http://images-cdn.example/vcsites/vcimages/resource/uploads/BusinessReviews/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String CDN_PHOTO_GALLERY_IMAGE_URL = "http://images-cdn.example/vcsites/vcimages/resource/uploads/photogallery/max550/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String CDN_SEARCH_IMAGE_URL = "http://images-cdn.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String STORE_CDN_IMAGE_URL = "http://store-images.example/vcsites/vcimages/resource/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String MENU_ICON_CDN_IMAGE_URL = "http://app-cdn.example/menu_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String MENU_BANNER_CDN_IMAGE_URL = "http://app-cdn.example/menu_banner/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String SLIDE_ICON_CDN_IMAGE_URL = "http://app-cdn.example/slide_icon/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String TAG_ICON_CDN_IMAGE_URL = "http://app-cdn.example/tag/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    public static String MENU_CATEGORY_CDN_IMAGE_URL = "http://app-cdn.example/category/%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    /**
     * The bare notification prefix has no query string. Callers can append a file name to it
     * directly, or use the formatted variant below when they need sizing.
     */
    public static String CDN_NOTIFICATION_URL = "http://app-cdn.example/notification/";
    /**
     * The formatted variant is concatenated once, at initialization. Reassigning
     * CDN_NOTIFICATION_URL later leaves it unchanged, and changeUrls does not rebuild it either.
     */
    public static String CDN_NOTIFICATION_FORMATTED_URL = CDN_NOTIFICATION_URL + "%s?auto=format&fit=fit&h=%s&q=%s&w=%s";
    /**
     * SHARE_URL does not depend on HTTP_BASE_URL, so changing the API base or calling changeUrls
     * leaves it unchanged.
     */
    public static String SHARE_URL = "http://www.store.example/";
    /**
     * Every endpoint path below is appended with no leading slash, so this base must end in "/".
     * changeUrls adds the slash when a replacement base lacks one.
     */
    public static String HTTP_BASE_URL = "https://api.store.example/v2/";
    /**
     * sourceString is a plain literal that no other field or changeUrls reads or rewrites.
     */
    public static String sourceString = "MobileApp-Android";
    /**
     * Java runs static initializers in textual order, so HTTP_BASE_URL must stay declared above
     * these fields. Java rejects a simple-name forward reference inside a static initializer, so
     * moving the base below them would not compile.
     */
    public static String ITEM_DETAIL_URL = HTTP_BASE_URL + "api/skudetails/idetails";
    public static String ITEM_SEARCH_URL = HTTP_BASE_URL + "api/Search/isearch";
    public static String BUSINESS_SEARCH_URL = HTTP_BASE_URL + "api/searchBusiness/qsearch";
    public static String POPULAR_BUSINESS_SEARCH_URL = HTTP_BASE_URL + "api/searchBusiness/PopularBusiness";
    public static String ITEM_SEARCH_WITH_HANDLER_URL = HTTP_BASE_URL + "api/search/SearchHandler";
    public static String ITEM_GET_CATEGORY_URL = HTTP_BASE_URL + "api/HomePage/GetCategory";
    public static String AUTO_SUGGEST_URL = HTTP_BASE_URL + "api/Common/getAutoSuggest";
    public static String AUTO_KEYWORD_URL = HTTP_BASE_URL + "api/searchBusiness/AutoKeyword";
    public static String AUTO_LOCATION_URL = HTTP_BASE_URL + "api/searchBusiness/AutoLocation";
    public static String FIRST_LAUNCH_URL = HTTP_BASE_URL + "api/User/FirstLaunch";
    public static String SIGN_UP_URL = HTTP_BASE_URL + "api/User/Signup";
    public static String LOGIN_URL = HTTP_BASE_URL + "api/User/Login";
    public static String SOCIAL_LOGIN_URL = HTTP_BASE_URL + "api/User/SignUp";
    public static String GET_ADDRESSES_URL = HTTP_BASE_URL + "api/User/GetAddress";
    public static String GET_CITY_STATE_URL = HTTP_BASE_URL + "api/User/GetStateAndCity";
    public static String GET_AREA_URL = HTTP_BASE_URL + "api/User/GetArea";
    public static String GET_DELIVERY_CHARGE_URL = HTTP_BASE_URL + "api/SkuDetails/GetDelCharges";
    public static String GET_SKU_AREA_URL = HTTP_BASE_URL + "api/SkuDetails/Getskuarea";
    public static String SAVE_ADDRESS_URL = HTTP_BASE_URL + "api/User/AddUpdateAndDeleteAddress";
    public static String FORGOT_PASSWORD_URL = HTTP_BASE_URL + "api/User/forgotPassword";
    public static String RESEND_VERIFICATION_URL = HTTP_BASE_URL + "api/User/sendverification";
    public static String LOGOUT_URL = HTTP_BASE_URL + "api/User/SignUp";
    public static String CHECKOUT_URL = HTTP_BASE_URL + "api/Cart/AddRemoveItemCart";
    public static String GET_CART_DETAIL_URL = HTTP_BASE_URL + "api/Cart/GetCartDetail";
    public static String UPDATE_CART_URL = HTTP_BASE_URL + "api/Cart/UpdateQuantityCartGetCartDetail";
    public static String DELIVERY_ADDRESS_URL = HTTP_BASE_URL + "api/Cart/GetDeliveryAddress";
    public static String PAYMENT_SUMMARY_URL = HTTP_BASE_URL + "api/Cart/PaymentSummary";
    public static String PAYPOST_URL = HTTP_BASE_URL + "api/Cart/Paypost";
    public static String RATE_REVIEW_URL = HTTP_BASE_URL + "api/BusinessDetails/addbusinessRateReviews";
    public static String GUEST_LOGIN_URL = HTTP_BASE_URL + "api/Cart/guestLogin";
    public static String CART_CONFIRMATION_AFTER_LOGIN_URL = HTTP_BASE_URL + "api/Cart/ClickYesNo";
    /**
     * HOME_PAGE_URL ends in "?versionNo=", so the caller appends the version value itself with no
     * separator; the preview URL on the next line works the same way.
     */
    public static String HOME_PAGE_URL = HTTP_BASE_URL + "api/homepage/GetHomePageValue?versionNo=";
    public static String HOME_PAGE_PREVIEW_URL = HTTP_BASE_URL + "api/homepage/GetHomePagePreviewValues?versionNo=";
    public static String TABS_URL = HTTP_BASE_URL + "api/homepage/GetTabDetails";
    public static String ORDER_URL = HTTP_BASE_URL + "api/myorders/GetOrderHistory";
    public static String TAGS_URL = HTTP_BASE_URL + "api/homepage/GetTagPageData";
    public static String CONFIG_URL = HTTP_BASE_URL + "api/common/GetConfigSettings";
    public static String NOTIFY_URL = HTTP_BASE_URL + "api/SkuDetails/NotifyMe";
    public static String MAKE_ENQUIRY_URL = HTTP_BASE_URL + "api/SkuDetails/MakeEnquiry";
    public static String FEEDBACK_URL = HTTP_BASE_URL + "api/common/Feedback";
    public static String TRACK_ORDER_URL = HTTP_BASE_URL + "api/MyOrders/TrackOrder";
    /**
     * PAYMENT_SUMMARY_WEB_URL sits outside the "api/" prefix and ends in "?", so query parameters
     * are appended directly after it.
     */
    public static String PAYMENT_SUMMARY_WEB_URL = HTTP_BASE_URL + "OnlinePayOrder/place_order?";
    public static String CANCEL_ORDER_URL = HTTP_BASE_URL + "api/CancelOrder";
    public static String BUSINESS_HELPFUL_URL = HTTP_BASE_URL + "api/common/helpful";
    public static String BUSINESS_LIKE_URL = HTTP_BASE_URL + "api/BusinessDetails/LikeBusinessbyUser";
    public static String BUSINESS_SAVE_URL = HTTP_BASE_URL + "api/BusinessDetails/SaveBusinessbyUser";
    public static String USER_LIKE_BUSINESSES_URL = HTTP_BASE_URL + "api/UserDashboard/UserLikeBizList";
    public static String USER_FOLLOWER_URL = HTTP_BASE_URL + "api/UserDashboard/UserFollowList";
    public static String USER_FOLLOWING_URL = HTTP_BASE_URL + "api/UserDashboard/UserFollowingList";
    public static String USER_SAVE_BUSINESSES_URL = HTTP_BASE_URL + "api/UserDashboard/UserSaveBizList";
    public static String BUSINESS_REVIEW_URL = HTTP_BASE_URL + "api/BusinessDetails/BussinesReview";
    public static String USER_REVIEW_URL = HTTP_BASE_URL + "api/UserDashboard/UserReviewsList";
    public static String MY_CURATED_LIST_URL = HTTP_BASE_URL + "Api/ListingPage/GetCuratedList";
    public static String CURATED_LIST_LIKE_URL = HTTP_BASE_URL + "api/ListingPage/LikeCuratedList";
    public static String BUSINESS_DETAIL_URL = HTTP_BASE_URL + "api/BusinessDetails/BizDetails";
    public static String BUSINESS_REVIEW_REPORT = HTTP_BASE_URL + "api/common/report";
    public static String UPDATE_DEVICE_DATA_URL = HTTP_BASE_URL + "api/User/UpdateDeviceDetails";
    public static String PROFILE_URL = HTTP_BASE_URL + "api/User/GetUserProfileItem";
    public static String CHANGE_PASSWORD_URL = HTTP_BASE_URL + "api/User/ChangePassword";
    public static String UPDATE_PROFILE_URL = HTTP_BASE_URL + "api/User/UpdateUserProfile";
    public static String USER_FOLLOW_URL = HTTP_BASE_URL + "api/UserDashboard/follow";
    public static String GET_NOTIFICATION_URL = HTTP_BASE_URL + "api/myorders/GetNotifications";
    public static String GET_MY_COUPONS_URL = HTTP_BASE_URL + "api/myorders/GetUserCouponData";
    public static String GET_SEARCH_PAGE_DATA_URL = HTTP_BASE_URL + "api/homepage/GetHomePagedata";
    public static String AUTHORIZATION_URL = HTTP_BASE_URL + "api/Session/GetToken";
    public static String HELP_URL = HTTP_BASE_URL + "help";
    /**
     * The `%d` slots need integral arguments (Integer, Long and the like); passing a String throws
     * IllegalFormatConversionException. The order is userId, PageNo, RecordsPerPage. For example,
     * 12, 1, 20 gives "...GetFeaturedBusinessList?userId=12&PageNo=1&RecordsPerPage=20".
     */
    public static String GET_MY_CURATED_LIST_URL = HTTP_BASE_URL + "api/ListingPage/GetFeaturedBusinessList?userId=%d&PageNo=%d&RecordsPerPage=%d";
    /**
     * This targets the same path as the previous field but takes four integers: stateId, userId,
     * PageNo, RecordsPerPage. Passing only three throws MissingFormatArgumentException.
     */
    public static String GET_CURATED_LIST_URL = HTTP_BASE_URL + "api/ListingPage/GetFeaturedBusinessList?stateId=%d&userId=%d&PageNo=%d&RecordsPerPage=%d";
    /**
     * The arguments are, in order, ListId, StateId, PageNo and RecordsPerPage, and all must be
     * integral.
     */
    public static String GET_CURATED_LIST_DETAIL = HTTP_BASE_URL + "api/ListingPage/ListDetailsPage?ListId=%d&StateId=%d&PageNo=%d&RecordsPerPage=%d";
    public static String CREATE_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/AddCuratedList";
    public static String EDIT_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/EditInfoCuratedList";
    public static String UPLOAD_CURATED_LIST_IMAGE = HTTP_BASE_URL + "api/ListingPage/EditImageCuratedList";
    public static String DELETE_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/DeleteCuratedList";
    /**
     * Only the keyword is a slot; n=10 and the search and filter types are fixed. String.format
     * does not URL-encode, so a keyword containing spaces or "&" is inserted as-is unless the
     * caller encodes it first.
     */
    public static String GET_BUSINESS_TO_ADD = HTTP_BASE_URL + "api/searchBusiness/AutoKeyword?q=%s&n=10&SearchType=businesses&FilterType=6";
    public static String ADD_BUSINESS_TO_LIST = HTTP_BASE_URL + "api/BusinessDetails/addBusinessToList";
    public static String DELETE_BUSINESS_TO_LIST = HTTP_BASE_URL + "api/ListingPage/EditBizCuratedList";
    /**
     * BROWSE_CATEGORY_URL takes a single integral stateId.
     */
    public static String BROWSE_CATEGORY_URL = HTTP_BASE_URL + "api/ListingPage/AllCategoryListNameValue?stateId=%d";
    public static String BROWSE_TAG_CATEGORY_URL = HTTP_BASE_URL + "api/HomePage/BrowseByCategoryTab";
    public static String UPLOAD_BUSINESS_PIC = HTTP_BASE_URL + "api/BusinessDetails/addbizphotos";

    /**
     * changeUrls normalizes the base to end in "/", then reassigns each endpoint field declared
     * from HTTP_BASE_URL, using the same path suffixes as the declarations. A new endpoint must be
     * added both above and here, or it keeps the old base after a switch. The CDN templates,
     * CDN_NOTIFICATION_FORMATTED_URL, SHARE_URL and sourceString are not touched. Until this runs,
     * every endpoint still points at whatever base was current when it was last built.
     */
    public static void changeUrls() {

        if (!HTTP_BASE_URL.endsWith("/"))
            HTTP_BASE_URL = HTTP_BASE_URL + "/";
        // Each concatenation makes a new String, so code that copied a field's old value into its
        // own variable keeps the old address. Only reads made after this method returns see the
        // new base.
        ITEM_DETAIL_URL = HTTP_BASE_URL + "api/skudetails/idetails";
        ITEM_SEARCH_URL = HTTP_BASE_URL + "api/Search/isearch";
        BUSINESS_SEARCH_URL = HTTP_BASE_URL + "api/searchBusiness/qsearch";
        POPULAR_BUSINESS_SEARCH_URL = HTTP_BASE_URL + "api/searchBusiness/PopularBusiness";
        ITEM_SEARCH_WITH_HANDLER_URL = HTTP_BASE_URL + "api/search/SearchHandler";
        ITEM_GET_CATEGORY_URL = HTTP_BASE_URL + "api/HomePage/GetCategory";
        AUTO_SUGGEST_URL = HTTP_BASE_URL + "api/Common/getAutoSuggest";
        AUTO_KEYWORD_URL = HTTP_BASE_URL + "api/searchBusiness/AutoKeyword";
        AUTO_LOCATION_URL = HTTP_BASE_URL + "api/searchBusiness/AutoLocation";
        FIRST_LAUNCH_URL = HTTP_BASE_URL + "api/User/FirstLaunch";
        SIGN_UP_URL = HTTP_BASE_URL + "api/User/Signup";
        LOGIN_URL = HTTP_BASE_URL + "api/User/Login";
        SOCIAL_LOGIN_URL = HTTP_BASE_URL + "api/User/SignUp";
        GET_ADDRESSES_URL = HTTP_BASE_URL + "api/User/GetAddress";
        GET_CITY_STATE_URL = HTTP_BASE_URL + "api/User/GetStateAndCity";
        GET_AREA_URL = HTTP_BASE_URL + "api/User/GetArea";
        GET_DELIVERY_CHARGE_URL = HTTP_BASE_URL + "api/SkuDetails/GetDelCharges";
        GET_SKU_AREA_URL = HTTP_BASE_URL + "api/SkuDetails/Getskuarea";
        SAVE_ADDRESS_URL = HTTP_BASE_URL + "api/User/AddUpdateAndDeleteAddress";
        FORGOT_PASSWORD_URL = HTTP_BASE_URL + "api/User/forgotPassword";
        RESEND_VERIFICATION_URL = HTTP_BASE_URL + "api/User/sendverification";
        LOGOUT_URL = HTTP_BASE_URL + "api/User/SignUp";
        CHECKOUT_URL = HTTP_BASE_URL + "api/Cart/AddRemoveItemCart";
        GET_CART_DETAIL_URL = HTTP_BASE_URL + "api/Cart/GetCartDetail";
        UPDATE_CART_URL = HTTP_BASE_URL + "api/Cart/UpdateQuantityCartGetCartDetail";
        DELIVERY_ADDRESS_URL = HTTP_BASE_URL + "api/Cart/GetDeliveryAddress";
        PAYMENT_SUMMARY_URL = HTTP_BASE_URL + "api/Cart/PaymentSummary";
        PAYPOST_URL = HTTP_BASE_URL + "api/Cart/Paypost";
        RATE_REVIEW_URL = HTTP_BASE_URL + "api/BusinessDetails/addbusinessRateReviews";
        GUEST_LOGIN_URL = HTTP_BASE_URL + "api/Cart/guestLogin";
        CART_CONFIRMATION_AFTER_LOGIN_URL = HTTP_BASE_URL + "api/Cart/ClickYesNo";
        // The "?versionNo=" suffix is kept, so callers still append the version value directly
        // after rebuilding.
        HOME_PAGE_URL = HTTP_BASE_URL + "api/homepage/GetHomePageValue?versionNo=";
        HOME_PAGE_PREVIEW_URL = HTTP_BASE_URL + "api/homepage/GetHomePagePreviewValues?versionNo=";
        TABS_URL = HTTP_BASE_URL + "api/homepage/GetTabDetails";
        ORDER_URL = HTTP_BASE_URL + "api/myorders/GetOrderHistory";
        TAGS_URL = HTTP_BASE_URL + "api/homepage/GetTagPageData";
        CONFIG_URL = HTTP_BASE_URL + "api/common/GetConfigSettings";
        NOTIFY_URL = HTTP_BASE_URL + "api/SkuDetails/NotifyMe";
        MAKE_ENQUIRY_URL = HTTP_BASE_URL + "api/SkuDetails/MakeEnquiry";
        FEEDBACK_URL = HTTP_BASE_URL + "api/common/Feedback";
        TRACK_ORDER_URL = HTTP_BASE_URL + "api/MyOrders/TrackOrder";
        // PAYMENT_SUMMARY_WEB_URL is rebuilt outside "api/" with its trailing "?" intact, matching
        // its declaration.
        PAYMENT_SUMMARY_WEB_URL = HTTP_BASE_URL + "OnlinePayOrder/place_order?";
        CANCEL_ORDER_URL = HTTP_BASE_URL + "api/CancelOrder";
        BUSINESS_HELPFUL_URL = HTTP_BASE_URL + "api/common/helpful";
        BUSINESS_LIKE_URL = HTTP_BASE_URL + "api/BusinessDetails/LikeBusinessbyUser";
        BUSINESS_SAVE_URL = HTTP_BASE_URL + "api/BusinessDetails/SaveBusinessbyUser";
        USER_LIKE_BUSINESSES_URL = HTTP_BASE_URL + "api/UserDashboard/UserLikeBizList";
        USER_FOLLOWER_URL = HTTP_BASE_URL + "api/UserDashboard/UserFollowList";
        USER_FOLLOWING_URL = HTTP_BASE_URL + "api/UserDashboard/UserFollowingList";
        USER_SAVE_BUSINESSES_URL = HTTP_BASE_URL + "api/UserDashboard/UserSaveBizList";
        BUSINESS_REVIEW_URL = HTTP_BASE_URL + "api/BusinessDetails/BussinesReview";
        USER_REVIEW_URL = HTTP_BASE_URL + "api/UserDashboard/UserReviewsList";
        MY_CURATED_LIST_URL = HTTP_BASE_URL + "Api/ListingPage/GetCuratedList";
        CURATED_LIST_LIKE_URL = HTTP_BASE_URL + "api/ListingPage/LikeCuratedList";
        BUSINESS_DETAIL_URL = HTTP_BASE_URL + "api/BusinessDetails/BizDetails";
        BUSINESS_REVIEW_REPORT = HTTP_BASE_URL + "api/common/report";
        UPDATE_DEVICE_DATA_URL = HTTP_BASE_URL + "api/User/UpdateDeviceDetails";
        PROFILE_URL = HTTP_BASE_URL + "api/User/GetUserProfileItem";
        CHANGE_PASSWORD_URL = HTTP_BASE_URL + "api/User/ChangePassword";
        UPDATE_PROFILE_URL = HTTP_BASE_URL + "api/User/UpdateUserProfile";
        USER_FOLLOW_URL = HTTP_BASE_URL + "api/UserDashboard/follow";
        GET_NOTIFICATION_URL = HTTP_BASE_URL + "api/myorders/GetNotifications";
        GET_MY_COUPONS_URL = HTTP_BASE_URL + "api/myorders/GetUserCouponData";
        GET_SEARCH_PAGE_DATA_URL = HTTP_BASE_URL + "api/homepage/GetHomePagedata";
        AUTHORIZATION_URL = HTTP_BASE_URL + "api/Session/GetToken";
        HELP_URL = HTTP_BASE_URL + "help";
        // The format templates are rebuilt with their `%d` slots unchanged, since only the prefix
        // is replaced. A "%" inside the new base would also be read as a format specifier once the
        // result is passed to String.format.
        GET_MY_CURATED_LIST_URL = HTTP_BASE_URL + "api/ListingPage/GetFeaturedBusinessList?userId=%d&PageNo=%d&RecordsPerPage=%d";
        GET_CURATED_LIST_URL = HTTP_BASE_URL + "api/ListingPage/GetFeaturedBusinessList?stateId=%d&userId=%d&PageNo=%d&RecordsPerPage=%d";
        GET_CURATED_LIST_DETAIL = HTTP_BASE_URL + "api/ListingPage/ListDetailsPage?ListId=%d&StateId=%d&PageNo=%d&RecordsPerPage=%d";
        CREATE_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/AddCuratedList";
        EDIT_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/EditInfoCuratedList";
        UPLOAD_CURATED_LIST_IMAGE = HTTP_BASE_URL + "api/ListingPage/EditImageCuratedList";
        DELETE_CURATED_LIST = HTTP_BASE_URL + "api/ListingPage/DeleteCuratedList";
        // The keyword slot and the fixed query values are rebuilt exactly as declared, so callers
        // format it the same way before and after a base change.
        GET_BUSINESS_TO_ADD = HTTP_BASE_URL + "api/searchBusiness/AutoKeyword?q=%s&n=10&SearchType=businesses&FilterType=6";
        ADD_BUSINESS_TO_LIST = HTTP_BASE_URL + "api/BusinessDetails/addBusinessToList";
        DELETE_BUSINESS_TO_LIST = HTTP_BASE_URL + "api/ListingPage/EditBizCuratedList";
        BROWSE_CATEGORY_URL = HTTP_BASE_URL + "api/ListingPage/AllCategoryListNameValue?stateId=%d";
        BROWSE_TAG_CATEGORY_URL = HTTP_BASE_URL + "api/HomePage/BrowseByCategoryTab";
        // This is the last rebuilt field; anything declared after it would keep the base it had at
        // class initialization.
        UPLOAD_BUSINESS_PIC = HTTP_BASE_URL + "api/BusinessDetails/addbizphotos";

    }
}
