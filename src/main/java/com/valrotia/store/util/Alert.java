package com.valrotia.store.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.valrotia.store.network.volley.model.order.OrderCancelReason;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.widget.BusinessRateDialog;

import java.util.ArrayList;

/**
 * Message dialogs, yes/no questions, snack bars and the rate-and-review dialog.
 */
public class Alert {

    /**
     * The snack bar on screen, kept so that it can be dismissed when its activity goes.
     */
    private static Snackbar snackbar;

    public interface OnAlertClickListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);
    }

    /**
     * Shows a message with an OK button.
     */
    public static AlertDialog alert(BaseActivity activity, String title, String message) {
        return alert(activity, title, message, null);
    }

    /**
     * Shows a message with an OK button that runs onOk; with onOk the dialog can only be closed
     * through the button, so onOk always runs.
     */
    public static AlertDialog alert(BaseActivity activity, String title, String message, Runnable onOk) {
        return alert(activity, title, message, activity.getString(android.R.string.ok), onOk);
    }

    public static AlertDialog alert(BaseActivity activity, String title, String message, String button, Runnable onClick) {
        return alert(activity, title, message, null, null, button, onClick, onClick == null, true);
    }

    /**
     * Shows a message with up to two buttons: negativeButton on the left, positiveButton on the
     * right (a null label leaves the button out). Each button dismisses the dialog, then runs its
     * Runnable when one is given. cancelable lets back and outside taps close it; show false
     * returns the dialog without showing it.
     */
    public static AlertDialog alert(BaseActivity activity, String title, String message,
                                    String negativeButton, final Runnable onNegative,
                                    String positiveButton, final Runnable onPositive,
                                    boolean cancelable, boolean show) {
        AlertDialog.Builder builder = createAlert(activity, title, message);
        builder.setCancelable(cancelable);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, runOnClick(onNegative));
        }
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, runOnClick(onPositive));
        }
        AlertDialog dialog = builder.create();
        if (show && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static DialogInterface.OnClickListener runOnClick(final Runnable runnable) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
    }

    /**
     * A builder with the title (left out when empty) and message set; the caller adds buttons.
     */
    public static AlertDialog.Builder createAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        return builder;
    }

    /**
     * A builder listing the reasons as single-choice items, the first one checked; listener gets
     * the index of the reason picked.
     */
    public static AlertDialog.Builder createAlert(Context context, String title, ArrayList<OrderCancelReason> reasons,
                                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }
        int size = reasons == null ? 0 : reasons.size();
        CharSequence[] items = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            items[i] = reasons.get(i).getText();
        }
        builder.setSingleChoiceItems(items, size > 0 ? 0 : -1, listener);
        return builder;
    }

    /**
     * A Yes/No question; the caller shows it.
     */
    public static AlertDialog.Builder createYesNoAlert(BaseActivity activity, String title, String message,
                                                       final OnAlertClickListener listener) {
        AlertDialog.Builder builder = createAlert(activity, title, message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositive(dialog);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegative(dialog);
            }
        });
        return builder;
    }

    public static void showSnackBar(View view, String message) {
        showSnackBar(view, message, null, null);
    }

    /**
     * Shows message at the bottom of view's screen, with an action button when action is given.
     */
    public static void showSnackBar(View view, String message, String action, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        dismissSnackBar();
        snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
        if (action != null) {
            snackbar.setAction(action, listener);
        }
        snackbar.show();
    }

    public static void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Opens the rate-and-review dialog for one business; listener hears of a review sent.
     */
    public static void showDialogForRating(Context context, int businessId, String name, String image,
                                           BusinessRateDialog.RatingListener listener) {
        BusinessRateDialog dialog = new BusinessRateDialog(context);
        dialog.setTitle(name);
        dialog.setSubTitle("Rate and review this business");
        dialog.setBusinessDetail(businessId, name, image);
        dialog.setOnRatingListener(listener);
        dialog.show();
    }
}
