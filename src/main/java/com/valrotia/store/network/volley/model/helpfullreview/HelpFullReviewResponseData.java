/*
 * Two vote counters filled from keys matching their names; each stays 0 when its key is missing.
 */
package com.valrotia.store.network.volley.model.helpfullreview;

public class HelpFullReviewResponseData {
    public int helpfulls, unHelpfulls;
}
