/*
 * Callback shared by the helpful and unhelpful buttons: it reports a confirmed vote change with
 * the server's totals, or a logged-out tap.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview.view;

import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;

public interface HelpButtonResponseListener {
    void onStatusChange(HelpfulReviewsSubComponentValueModel model, int helpfulls, int unHelpfulls, boolean isHelpful,boolean isUnHelpful,int position);
    void onLoginClick();
}
