/*
 * Builds the JSON request bodies for the store's network calls. Each one mixes caller arguments
 * with values read from PreferenceUtils (current user id, cart coupon, local cart, push token) and
 * DeviceInfoProvider. The login builders start from the object returned by getDeviceInfo and add
 * their own keys; the overload that takes first and last names builds on the three-argument login
 * builder. Wherever a local cart is read, its items go into an "itemdata" array of itemID/quantity
 * objects, and that array is attached only when the cart is non-null and non-empty. Exceptions are
 * caught inside each method, so the returned object keeps whatever keys were put before the
 * failure.
 */
package com.valrotia.store.util;

import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.model.LocalCartItem;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.ui.model.SocialProfile;
import com.valrotia.store.ui.model.config.AppConfigState;
import com.valrotia.store.ui.model.config.AppConfiguration;
import com.valrotia.store.ui.model.config.AppUpgradeData;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonUtil {

    /**
     * Sends the app version and the screen density bucket under "param". Under "versions" it sends
     * the version of each cached configuration, or 0 when none is cached. For example, if only a
     * visual config with version 5 is stored, "versions" becomes imageconfig 0, visualconfig 5,
     * appUpgradeData 0, appConfiguration 0, state 0.
     */
    public static JSONObject configRequestJson() {
        JSONObject json = new JSONObject();
        try {
            ImageConfigModel imageConfigModel = PreferenceUtils.getImageConfiguration();
            VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
            AppUpgradeData appUpgradeData = PreferenceUtils.getAppUpgradeConfiguration();
            AppConfiguration appConfigData = PreferenceUtils.getAppConfiguration();
            AppConfigState appConfigStateData = PreferenceUtils.getAppConfigStateList();

            JSONObject paramJson = new JSONObject();
            paramJson.put("appVersion", DeviceInfoProvider.getAppVersionNumber());
            // The density bucket is a name such as "xhdpi", taken from
            // ScreenMathUtils.getScreenDpiString.
            paramJson.put("screenSize", ScreenMathUtils.getScreenDpiString());

            JSONObject versionJson = new JSONObject();
            if (imageConfigModel != null)
                versionJson.put("imageconfig", imageConfigModel.version);
            else
                versionJson.put("imageconfig", 0);
            if (visualConfigModel != null)
                versionJson.put("visualconfig", visualConfigModel.getVersion());
            else
                versionJson.put("visualconfig", 0);
            if (appUpgradeData != null)
                versionJson.put("appUpgradeData", appUpgradeData.getVersion());
            else
                versionJson.put("appUpgradeData", 0);
            if (appConfigData != null)
                versionJson.put("appConfiguration", appConfigData.getVersion());
            else
                versionJson.put("appConfiguration", 0);
            if (appConfigStateData != null)
                versionJson.put("state", appConfigStateData.getVersion());
            else
                versionJson.put("state", 0);

            // Both nested objects are attached only here, after they are fully built, so a
            // JSONException above leaves the returned object empty.
            json.put("param", paramJson);
            json.put("versions", versionJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * "userid" is added only when a non-empty current id is stored, so an enquiry made while
     * logged out goes without it. The other arguments are copied as given, alongside the fixed
     * source string.
     */
    public static JSONObject getEnquiryRequestJson(int skuId, String userName,
            String mobileNumber, int whenToBuy, String message, String sourceUrl, String
            previousUrl, int bizId) {
        JSONObject parameters = new JSONObject();

        try {
            String userId = PreferenceUtils.getCurrentId();
            // With Android's JSONObject, putting a null value removes the key, so null string
            // arguments below are simply left out of the body.
            if (!StringUtils.isNullOrEmpty(userId)) {
                parameters.put("userid", userId);
            }
            parameters.put("skumasterid", skuId);
            parameters.put("name", userName);
            parameters.put("phone", mobileNumber);
            parameters.put("whenToBuy", whenToBuy);
            parameters.put("message", message);
            parameters.put("source", NetworkConstants.sourceString);
            parameters.put("sourceurl", sourceUrl);
            parameters.put("previousurl", previousUrl);
            parameters.put("bizid",bizId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * Unlike the enquiry body, the numeric ids here go out as strings, so itemstatus 2 is sent as
     * "2". The URL keys are also spelled "sourceURL" and "previousURL" instead of lower case.
     */
    public static JSONObject getNotifyRequestJson(int itemstatus, int skumasterid,String skuName, int supplierId,
    String surl, String purl, String emailAddress) {
        JSONObject parameters = new JSONObject();

        try {
            String userId = PreferenceUtils.getCurrentId();
            if (!StringUtils.isNullOrEmpty(userId)) {
                parameters.put("userid", userId);
            }
            parameters.put("itemstatus", ""+itemstatus);
            parameters.put("skumasterid", ""+skumasterid);
            parameters.put("skuName", skuName);
            parameters.put("supplierid", ""+supplierId);
            parameters.put("source", NetworkConstants.sourceString);
            parameters.put("sourceURL", surl);
            parameters.put("previousURL", purl);
            parameters.put("email", emailAddress);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * The feedback type is fixed at 1. Unlike the enquiry and notify builders, "userid" is put
     * here without an emptiness check.
     */
    public static JSONObject getFeedackRequestJson(String subject, String userNameEmail,
            String message) {
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("deviceId", DeviceInfoProvider.getDeviceId());
            parameters.put("type", 1);
            parameters.put("userid", PreferenceUtils.getCurrentId());
            parameters.put("email", userNameEmail);
            parameters.put("source", NetworkConstants.sourceString);
            parameters.put("subject", subject);
            parameters.put("message", message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    /**
     * Adds the login id, the fixed loginType "Mobile" and flag 1 to the device info, whether or
     * not the cart has items. The local cart goes under "itemdata" only when it is non-empty, and
     * any exception is dropped without logging.
     */
    public static JSONObject getGuestLoginJson(String userId) {
        JSONObject parameters = getDeviceInfo();
        try {
            parameters.put("loginId", userId);
            parameters.put("loginType", "Mobile");
            parameters.put("source", NetworkConstants.sourceString);
            parameters.put("flag", 1);
            ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
            JSONArray cartArray = new JSONArray();
            if (localCartItems != null && localCartItems.size() > 0) {
                for (LocalCartItem localItem : localCartItems) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemID", localItem.getItemID());
                    itemObject.put("quantity", localItem.getQuantity());
                    cartArray.put(itemObject);
                }
                parameters.put("itemdata", cartArray);
            }

        } catch (Exception e) {
        }
        return parameters;
    }

    /**
     * The flag depends on the order of the puts. It is 1 when the local cart is non-empty and is
     * then replaced by 2 when isAutoLogin is set. For example, auto-login with three cart items
     * gives flag 2 plus three itemdata entries, while an empty cart without auto-login sends no
     * flag key at all. The password is included only when non-empty.
     */
    public static JSONObject getLoginSignUpJsonRequest(String username, String password, boolean
            isAutoLogin) {
        JSONObject requestjson = getDeviceInfo();
        try {
            requestjson.put("loginId", username);
            requestjson.put("loginType", "Mobile");
            requestjson.put("datestamp", PreferenceUtils.getLastNotifDate());
            //password
            if (!StringUtils.isNullOrEmpty(password)) {
                requestjson.put("password", password);
            }
            requestjson.put("source", NetworkConstants.sourceString);
            ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
            JSONArray cartArray = new JSONArray();
            if (localCartItems != null && localCartItems.size() > 0) {
                requestjson.put("flag", 1);
                for (LocalCartItem localItem : localCartItems) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemID", localItem.getItemID());
                    itemObject.put("quantity", localItem.getQuantity());
                    cartArray.put(itemObject);
                }
                requestjson.put("itemdata", cartArray);
            }
            // This put has to stay after the cart block so that the auto-login flag overwrites the
            // cart flag.
            if (isAutoLogin) {
                requestjson.put("flag", 2);
            }

        } catch (Exception e) {
        }
        return requestjson;
    }

    /**
     * Gives the shared base object for the login builders, which add their keys to the returned
     * instance. "environment" is fixed at "P".
     */
    public static JSONObject getDeviceInfo() {
        JSONObject requestjson = new JSONObject();

        try {
            requestjson.put("environment", "P");
            requestjson.put("appVersion", DeviceInfoProvider.getAppVersionName());
            requestjson.put("appVersionNumber", DeviceInfoProvider.getAppVersionNumber());
            requestjson.put("osName", DeviceInfoProvider.getOsName());
            requestjson.put("osVersion", DeviceInfoProvider.getOsVersion());
            requestjson.put("carrierName", DeviceInfoProvider.getCarrierName());
            // "rawDeviceId" carries the stored push token when one exists and falls back to the
            // raw device id otherwise, while "deviceId" is always the provider's device id.
            if (StringUtils.isNullOrEmpty(PreferenceUtils.getDevicePushToken())) {
                requestjson.put("rawDeviceId", DeviceInfoProvider.getRawDeviceId());
            } else {
                requestjson.put("rawDeviceId", PreferenceUtils.getDevicePushToken());
            }
            requestjson.put("deviceId", DeviceInfoProvider.getDeviceId());
        } catch (Exception e) {

        }
        return requestjson;
    }


    /**
     * Inherits every key and the flag rules of the three-argument builder, then adds the two name
     * fields on top.
     */
    public static JSONObject getLoginSignUpJsonRequest(String firstName, String lastName, String
            username, String password, boolean isAutoLogin) {
        JSONObject requestjson = getLoginSignUpJsonRequest(username, password, isAutoLogin);
        try {
            requestjson.put("firstName", firstName);
            requestjson.put("lastName", lastName);
        } catch (Exception e) {
        }
        return requestjson;
    }

    /**
     * For social login, "loginId" is the profile email and "loginType" is the profile's social
     * type instead of "Mobile". No password or datestamp is sent, and flag 1 appears only with a
     * non-empty cart. If the profile is null, the exception is swallowed and only the device info
     * comes back.
     */
    public static JSONObject getLoginJsonRequest(SocialProfile profile) {
        JSONObject parameters = getDeviceInfo();
        try {
            parameters.put("firstName", profile.getFirstName());
            parameters.put("lastName", profile.getLastName());
            parameters.put("loginId", profile.getEmail());
            parameters.put("loginType", profile.getSocialType());
            parameters.put("SocialID", profile.getProviderId());
            ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
            JSONArray cartArray = new JSONArray();
            if (localCartItems != null && localCartItems.size() > 0) {
                parameters.put("flag", 1);
                for (LocalCartItem localItem : localCartItems) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemID", localItem.getItemID());
                    itemObject.put("quantity", localItem.getQuantity());
                    cartArray.put(itemObject);
                }
                parameters.put("itemdata", cartArray);
            }
            parameters.put("source", NetworkConstants.sourceString);
        } catch (Exception e) {
        }
        return parameters;
    }


    /**
     * Form-encodes the string as UTF-8, so "a b&c" becomes "a+b%26c". If the charset is rejected,
     * it returns "".
     */
    public static String urlEncode(String inputString) {
        String encodedString = "";
        try {
            encodedString = URLEncoder.encode(inputString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }


    /**
     * Flag 3 is sent with the stored user id and the address id, under the capitalised keys
     * "UserID" and "AddressId".
     */
    public static JSONObject getRemoveJson(int addressID) {

        JSONObject jsonBodyParams = new JSONObject();
        try {
            jsonBodyParams.put("Flag", 3);
            jsonBodyParams.put("UserID", PreferenceUtils.getCurrentId());
            jsonBodyParams.put("AddressId", addressID);
        } catch (Exception e) {

        }
        return jsonBodyParams;
    }

    public static JSONObject getResendEmailJson(int userID) {
        JSONObject jsonBodyParams = new JSONObject();
        try {
            jsonBodyParams.put("userid", userID);
        } catch (Exception e) {

        }
        return jsonBodyParams;
    }


    public static JSONObject getForgotPasswordJson(String emailID) {
        JSONObject jsonBodyParams = new JSONObject();
        try {
            jsonBodyParams.put("loginId", emailID);
        } catch (Exception e) {

        }
        return jsonBodyParams;
    }

    /**
     * Flag is 0 when the user confirms and 1 otherwise. The coupon is added only when a non-empty
     * one is stored, and the whole local cart is sent as itemdata when it has items.
     */
    public static JSONObject cartConfirmationJson(boolean isYes) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", PreferenceUtils.getCurrentId());
            String couponCode = PreferenceUtils.getCartCoupon();
            if (!StringUtils.isNullOrEmpty(couponCode)) {
                json.put("coupon", couponCode);
            }
            json.put("source", NetworkConstants.sourceString);
            json.put("Flag", isYes ? 0 : 1);
            json.put("deviceId", DeviceInfoProvider.getDeviceId());

            ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
            JSONArray cartArray = new JSONArray();
            if (localCartItems != null && localCartItems.size() > 0) {
                for (LocalCartItem localItem : localCartItems) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemID", localItem.getItemID());
                    itemObject.put("quantity", localItem.getQuantity());
                    cartArray.put(itemObject);
                }
                json.put("itemdata", cartArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * "userid" is sent only when logged in, so a guest request is described only by the coupon and
     * itemdata. A guest with an empty cart and no coupon therefore sends {}.
     */
    public static JSONObject getCartDetailJson() {
        JSONObject json = new JSONObject();
        try {
            ArrayList<LocalCartItem> localCartItems;
            if (PreferenceUtils.isLogin()) {
                json.put("userid", PreferenceUtils.getCurrentId());
            }
            String coupon = PreferenceUtils.getCartCoupon();
            if (!StringUtils.isNullOrEmpty(coupon))
                json.put("coupon", coupon);

            localCartItems = PreferenceUtils.getLocalCart();
            JSONArray cartArray = new JSONArray();
            if (localCartItems != null && localCartItems.size() > 0) {
                for (LocalCartItem localItem : localCartItems) {
                    JSONObject itemObject = new JSONObject();
                    itemObject.put("itemID", localItem.getItemID());
                    itemObject.put("quantity", localItem.getQuantity());
                    cartArray.put(itemObject);
                }
                json.put("itemdata", cartArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public static JSONObject paymentSummaryJson(int addressId) {

        JSONObject jsonBodyParams = new JSONObject();
        try {
            // The value sent as "userid" is the current id from preferences.
            String cartId = PreferenceUtils.getCurrentId();
            jsonBodyParams.put("userid", cartId);
            String couponCode = PreferenceUtils.getCartCoupon();
            if (!StringUtils.isNullOrEmpty(couponCode)) {
                jsonBodyParams.put("coupon", couponCode);
            }
            jsonBodyParams.put("DeliveryAddressId", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBodyParams;
    }

    /**
     * A logged-in user sends only "userid". A guest sends the whole local cart with each entry
     * matching itemID given the new quantity. For example, cart (7,1),(9,2) with update(9,5) gives
     * itemdata (7,1),(9,5), plus itemid 9 and quantity 5. An id that is not in the cart is not
     * added to itemdata.
     */
    public static JSONObject updateCartJson(int itemID, int quantity) {
        JSONObject jsonBodyParams;
        jsonBodyParams = new JSONObject();
        try {
            if (PreferenceUtils.isLogin()) {
                jsonBodyParams.put("userid", PreferenceUtils.getCurrentId());
            } else {
                JSONArray cartArray = new JSONArray();
                ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
                if (localCartItems != null && localCartItems.size() > 0) {

                    for (LocalCartItem singleItem : localCartItems) {
                        JSONObject itemObject = new JSONObject();

                        if (singleItem.getItemID() == itemID) {
                            itemObject.put("itemID", itemID);
                            itemObject.put("quantity", quantity);
                        } else {
                            itemObject.put("itemID", singleItem.getItemID());
                            itemObject.put("quantity", singleItem.getQuantity());
                        }
                        cartArray.put(itemObject);
                    }

                    jsonBodyParams.put("itemdata", cartArray);
                }

            }

            // These top-level keys are sent in both branches, so the server always gets the
            // changed item and its new quantity directly.
            jsonBodyParams.put("itemid", itemID);
            jsonBodyParams.put("deviceId", DeviceInfoProvider.getDeviceId());
            jsonBodyParams.put("quantity", quantity);
            String couponCode = PreferenceUtils.getCartCoupon();
            if (!StringUtils.isNullOrEmpty(couponCode)) {
                jsonBodyParams.put("coupon", couponCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBodyParams;
    }

    /**
     * The new password goes out twice, as "Password" and as "confirmpassword".
     */
    public static JSONObject getChangePasswordData(String currentPassword, String
            passwordNew) {
            JSONObject json = new JSONObject();
            try {
                json.put("deviceId", DeviceInfoProvider.getDeviceId());
                json.put("userid", PreferenceUtils.getCurrentId());
                json.put("OldPassword", currentPassword);
                json.put("Password", passwordNew);
                json.put("confirmpassword", passwordNew);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
    }

    public static JSONObject getUpdateProfileData(String firstName, String lastName, String
            dob, String gender) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", PreferenceUtils.getCurrentId());
            // The first name is sent under the key "username".
            json.put("username", firstName);
            json.put("lastname", lastName);
            json.put("dob", dob);
            json.put("gender", gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Unlike getDeviceInfo, "rawDeviceId" here is the stored push token with no fallback to the
     * raw device id.
     */
    public static JSONObject getDeviceUpdateData() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", DeviceInfoProvider.getDeviceId());
            json.put("rawDeviceId", PreferenceUtils.getDevicePushToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }



    /**
     * The stored id must be numeric. Integer.parseInt throws NumberFormatException otherwise, and
     * the JSONException catch does not handle it.
     */
    public static JSONObject getAddBusinessToListJson(int listId, int businessId, String
            businessName) {
        JSONObject json = new JSONObject();
        try {
            json.put("businessId", businessId);
            json.put("ListId", listId);
            json.put("userid", Integer.parseInt(PreferenceUtils.getCurrentId()));
            json.put("businessName", businessName);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return json;
    }

    /**
     * Joins the selected business ids into one comma-separated string and sends it with Flag 0.
     * For example, ids 4, 8 and 15 give "4,8,15", and an empty list gives "".
     */
    public static JSONObject getDeleteBusinessFromListJson(
            int listId, ArrayList<CuratedBusinessDetailModel>
            selectedArray) {
        JSONObject json = new JSONObject();
        try {
            json.put("ListId", listId);
            json.put("UserId", Integer.parseInt(PreferenceUtils.getCurrentId()));
            StringBuilder businessIdList = new StringBuilder();
            for (int i = 0; i < selectedArray.size(); i++) {
                businessIdList.append(selectedArray.get(i).getId());
                // The comma is appended only between items, so the string has no trailing
                // separator.
                if (i < (selectedArray.size() - 1)) {
                    businessIdList.append(",");
                }
            }
            json.put("BusinessIdList", businessIdList.toString());
            json.put("Flag", 0);

        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return json;
    }

    /**
     * "ListId" is included only for a positive listId, so 0 leaves it out. friendList is sent as
     * "AccessType" and visibilityId as "StateId", together with the stored user email.
     */
    public static JSONObject createCuratedListJson(int listId, String listName, String listDesc, int
            friendList, int visibilityId) {
        JSONObject data = new JSONObject();
        try {
            if(listId>0) {
                data.put("ListId", listId);
            }
            data.put("ListName", listName);
            data.put("Description", listDesc);
            data.put("AccessType", friendList);
            data.put("userid", Integer.parseInt(PreferenceUtils.getCurrentId()));
            data.put("StateId", visibilityId);
            data.put("UserEmail", PreferenceUtils.getUserEmailId());
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return data;
    }

    /**
     * Sends Flag 3 with the list id and the numeric user id.
     */
    public static JSONObject getDeleteCuratedListJson(int listId) {
        JSONObject data = new JSONObject();
        try {
            data.put("ListId", listId);
            data.put("userid", Integer.parseInt(PreferenceUtils.getCurrentId()));
            data.put("Flag", 3);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return data;
    }

    /**
     * A logged-in user sends "userid", a quantity of at least 1, and Flag 1 for add or 2 for
     * delete, with no itemdata. A guest sends Flag 1 for add or 3 for delete and a rebuilt
     * itemdata, but no top-level quantity. For example, guest cart (5,1) with an add of id 6 and
     * quantity 2 gives itemdata (5,1),(6,2), while a delete of id 5 gives an empty itemdata array.
     */
    public static JSONObject createAddDeleteItemJson(boolean isAdd, int id, int quantity) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", DeviceInfoProvider.getDeviceId());
            json.put("itemid", id);
            json.put("source", NetworkConstants.sourceString);
            String couponCode = PreferenceUtils.getCartCoupon();
            if (!StringUtils.isNullOrEmpty(couponCode)) {
                json.put("coupon", couponCode);

            }
            if (PreferenceUtils.isLogin()) {
                //add quantity as it may be more then 1
                json.put("userid", Integer.parseInt(PreferenceUtils.getCurrentId()));
                // The quantity is clamped to a minimum of 1, so 0 or -2 is sent as 1. The guest
                // branch uses the raw quantity instead.
                json.put("quantity", quantity<1?1:quantity);

                json.put("Flag", isAdd ? 1 : 2);
            } else {
                json.put("Flag", isAdd ? 1 : 3);
                JSONArray cartArray = new JSONArray();
                ArrayList<LocalCartItem> localCartItems = PreferenceUtils.getLocalCart();
                if (localCartItems != null && localCartItems.size() > 0) {
                    // Records whether the id was seen while copying the cart, so the add branch
                    // below knows whether it still has to append the item.
                    boolean isIdPresent = false;
                    for (LocalCartItem singleItem : localCartItems) {
                        JSONObject itemObject = new JSONObject();
                        // On delete, every cart entry with this id is dropped from "itemdata". On
                        // add, an entry with this id takes the new quantity and the others are
                        // copied.
                        if (id == singleItem.getItemID() && !isAdd) {
                            isIdPresent = true;
                            //skip this value
                        } else if (id == singleItem.getItemID()) {
                            isIdPresent = true;
                            itemObject.put("itemID", id);
                            itemObject.put("quantity", quantity);
                            cartArray.put(itemObject);
                        } else {
                            itemObject.put("itemID", singleItem.getItemID());
                            itemObject.put("quantity", singleItem.getQuantity());
                            cartArray.put(itemObject);
                        }
                    }
                    // An add appends a new entry only when the id is not already in the cart. With
                    // an empty local cart no "itemdata" is sent, and the item goes only under "itemid".
                    if (!isIdPresent && isAdd) {
                        JSONObject itemObject = new JSONObject();
                        itemObject.put("itemID", id);
                        itemObject.put("quantity", quantity);
                        cartArray.put(itemObject);
                    }
                    json.put("itemdata", cartArray);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
