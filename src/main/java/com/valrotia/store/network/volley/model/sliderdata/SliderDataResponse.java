/*
 * Wraps the slider payload found under the JSON key "RESPONSE", which comes from the field name,
 * on top of the shared base response.
 */
package com.valrotia.store.network.volley.model.sliderdata;

import com.google.gson.annotations.Expose;
import com.valrotia.store.network.volley.model.BaseResponse;

public class SliderDataResponse extends BaseResponse {

    @Expose
    private SliderDataResponseData RESPONSE;

    public SliderDataResponseData getSliderData() {
        return RESPONSE;
    }
}
