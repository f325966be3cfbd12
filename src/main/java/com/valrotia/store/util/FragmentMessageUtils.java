/*
 * Swaps a placeholder message into the container with id layout_notify inside a fragment's root
 * view, and clears it again. Each show method follows the same path: it finds the container, gets
 * an inflater from the root view's context, inflates a message layout, wires its button to the
 * given listener, empties the container and adds the new view to fill it. A null root view, a
 * missing container or a null context makes a call do nothing, and the caller gets no signal.
 * hideNotificationMessage undoes any of them by emptying the same container.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;

public class FragmentMessageUtils {

    /**
     * Shows the full-area no-network message, whose retry button runs callBack.
     */
    public static void showNoNetworkMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    // The layout is inflated with no parent, so the layout parameters declared on
                    // the XML root are not applied; the explicit parameters set below supply them.
                    View layout = inflater.inflate(R.layout.fragmentlayout_nonetwork_notification, null);
                    layout.findViewById(R.id.button_retry_network).setOnClickListener(callBack);
                    // Emptying the container first keeps at most one message in it, whatever was
                    // shown before.
                    layoutNotify.removeAllViews();
                    // -1 is MATCH_PARENT in both directions, so the message fills the container.
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Same flow with the no-address layout; callBack is tied to its add button.
     */
    public static void showNoAddressMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_noaddress_notification, null);
                    layout.findViewById(R.id.button_add_add).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Variant whose retry layout uses bottom gravity instead of plain fill parameters.
     */
    public static void showNoNetworkRetryMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_nonetwork_notification_bottom, null);
                    layout.findViewById(R.id.button_retry_bottom).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(-1, -1);
                    // This is the child's layout gravity, which takes effect when the container is
                    // a LinearLayout.
                    params.gravity = Gravity.BOTTOM;
                    layout.setLayoutParams(params);
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * The only show method without a listener: the layout is shown with nothing wired.
     */
    public static void showNoNotificationMessage(View rootView) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragment_no_notification, null);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Shows the no-order message; callBack goes on its default-view button.
     */
    public static void showNoOrderMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragment_no_order, null);
                    layout.findViewById(R.id.button_default_view).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Empty-cart message; the add-to-cart button runs callBack.
     */
    public static void showEmptyCartMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_emptycart_notification, null);
                    layout.findViewById(R.id.button_add_to_cart).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Empty curated-list message whose one button can be hidden.
     */
    public static void showEmptyCuratedListMessage(View rootView, View.OnClickListener callBack,boolean showButton) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_emptycuratedlist_notification, null);
                    // showButton makes the button VISIBLE or GONE, but the listener on the next
                    // line is attached either way.
                    layout.findViewById(R.id.button_add_default).setVisibility(showButton ? View.VISIBLE : View.GONE);
                    layout.findViewById(R.id.button_add_default).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }
    /**
     * No-coupon message; callBack goes on the coupon button.
     */
    public static void showNoCouponMessage(View rootView, View.OnClickListener callBack) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_nocoupon_notification, null);
                    layout.findViewById(R.id.button_fragment_coupon).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }
    /**
     * Not-logged-in message; callBack goes on the mobile login button.
     */
    public static void showNotLoggedInMessage(View rootView, View.OnClickListener callBack,String message) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_notloggedin_notification, null);
                    // A null or empty message keeps the text defined in the layout; any other
                    // value replaces it.
                    if(!StringUtils.isNullOrEmpty(message)){
                        TextView textMessage=((TextView)layout.findViewById(R.id.text_message));
                        textMessage.setText(message);

                    }
                    layout.findViewById(R.id.button_login_with_mobile).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Passes null for both heading and message, so both texts from the layout stay.
     */
    public static void showNoDataFoundMessage(View rootView, View.OnClickListener callBack) {
        showNoDataFoundMessage(rootView,callBack,null,null);
    }

    /**
     * The single string becomes the body message, not the heading, so the heading keeps its layout
     * text.
     */
    public static void showNoDataFoundMessage(View rootView, View.OnClickListener callBack,String message) {
        showNoDataFoundMessage(rootView,callBack,null,message);

    }

    /**
     * The heading and the message each override their layout text only when non-empty. For
     * example, heading "" with message "Try later" changes only the body.
     */
    public static void showNoDataFoundMessage(View rootView, View.OnClickListener callBack,String heading,String message) {
        if (rootView != null) {
            ViewGroup layoutNotify = (ViewGroup) rootView.findViewById(R.id.layout_notify);
            if (layoutNotify != null) {
                LayoutInflater inflater = getLayoutInflater(rootView.getContext());
                if (inflater != null) {
                    View layout = inflater.inflate(R.layout.fragmentlayout_no_data_found, null);
                    if(!StringUtils.isNullOrEmpty(heading)){
                        TextView noData=((TextView)layout.findViewById(R.id.text_no_data));
                        noData.setText(heading);

                    }
                    if(!StringUtils.isNullOrEmpty(message)){
                        TextView addContacts=((TextView)layout.findViewById(R.id.text_add_contacts));
                        addContacts.setText(message);

                    }
                    // callBack goes on the view with id button_fragment_coupon, looked up in the
                    // no-data layout that was just inflated.
                    layout.findViewById(R.id.button_fragment_coupon).setOnClickListener(callBack);
                    layoutNotify.removeAllViews();
                    layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    layoutNotify.addView(layout);
                }
            }
        }
    }

    /**
     * Returns null for a null context; every show method checks for that and then shows nothing.
     */
    public static LayoutInflater getLayoutInflater(Context context) {
        return context == null ? null : (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears whatever message a show method placed. A null view or a missing container is ignored,
     * and the container itself stays in the hierarchy.
     */
    public static void hideNotificationMessage(View view) {
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_notify);
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }
}
