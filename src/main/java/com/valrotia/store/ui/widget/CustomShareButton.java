/*
 * A text view that is its own click listener. setShareText stores the text, and each tap wraps it
 * in an ACTION_SEND chooser; until text is set, taps do nothing.
 */
package com.valrotia.store.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.valrotia.store.R;

/**
 * "Share" button: a tap sends the text given with setShareText through the share chooser.
 */
public class CustomShareButton extends AppCompatTextView implements View.OnClickListener {

    private String shareText;

    public CustomShareButton(Context context) {
        super(context);
        init();
    }

    public CustomShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A label given in the layout XML is kept; the share string is only a fallback when no
        // text was set.
        if (getText().length() == 0) {
            setText(R.string.ui_share);
        }
        setGravity(Gravity.CENTER);
        // The view listens to itself, so a click listener set from outside replaces this one and
        // turns sharing off.
        setOnClickListener(this);
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        if (shareText == null) {
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Intent chooser = Intent.createChooser(sendIntent, getContext().getString(R.string.ui_share_with));
        // A context that is not an Activity, such as the application context, needs NEW_TASK to
        // start an activity.
        if (!(getContext() instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(chooser);
    }
}
