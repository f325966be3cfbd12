/*
 * Fetches a page of reviews for a business with a GET that has caching off and parses it as
 * BusinessReviewResponse. The page can be named in two ways. The first constructor takes a
 * business id, sort order and page number, from which getServiceUrl assembles a query. The second
 * takes a ready-made extraUrl, which Utils.convertToHandlerUrl converts before only the page size
 * is appended. Which path runs depends solely on whether extraUrl is null or empty.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.reviews.BusinessReviewResponse;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetBusinessReviewRequest extends BaseRequest {

    private int businessId;
    private int sort;
    int pageNo;
    int recordsPerPage;
    private String extraUrl;

    public GetBusinessReviewRequest(Context context, int businessId,
            int sort, int pageNo, int recordsPerPage) {
        super(context);
        this.pageNo = pageNo;
        this.businessId = businessId;
        this.sort = sort;
        this.recordsPerPage = recordsPerPage;
    }

    /**
     * businessId and sort stay 0 here, and they are used only if extraUrl turns out null or empty.
     */
    public GetBusinessReviewRequest(Context mContext, String extraUrl, int pageNo, int recordsPerPage){
        super(mContext);
        this.pageNo = pageNo;
        this.extraUrl = extraUrl;
        this.recordsPerPage = recordsPerPage;
    }

    public String getServiceUrl() {

        String s;
        if(StringUtils.isNullOrEmpty(extraUrl)) {
            StringBuilder url = new StringBuilder(NetworkConstants.BUSINESS_REVIEW_URL);

            url.append("?userid=");
            // The user id is read from PreferenceUtils at build time. For example, user "u7",
            // business 5, sort 1, page 2 and size 10 give
            // "?userid=u7&businessId=5&sort=1&pageNo=2&RecordsPerPage=10".
            url.append(PreferenceUtils.getCurrentId());
            url.append("&businessId=");
            url.append(businessId);
            url.append("&sort=");
            url.append(sort);
            url.append("&pageNo=");
            url.append(pageNo);
            url.append("&RecordsPerPage=");
            url.append(recordsPerPage);

            s = url.toString();
        }else{
            String returnUrl = Utils.convertToHandlerUrl(extraUrl, 8);
            StringBuilder url = new StringBuilder(returnUrl);
            // The separator is chosen from the converted URL: "X?page=2" becomes
            // "X?page=2&RecordsPerPage=10" and "X" becomes "X?RecordsPerPage=10". pageNo is not
            // written in this branch.
            s = url.append(returnUrl.contains("?")?"&":"?")
                    .append("RecordsPerPage")
                    .append("=")
                    .append(recordsPerPage).toString();
        }

        return s;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }


    public JSONObject getJsonRequest()  {
        JSONObject object = new JSONObject();

        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BusinessReviewResponse> getOrderRequest = new GsonRequest<BusinessReviewResponse>(Request.Method.GET, getServiceUrl(),
                BusinessReviewResponse.class, null, listener, errorListener,getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
