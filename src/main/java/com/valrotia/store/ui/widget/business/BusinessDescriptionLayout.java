/*
 * Shows a business description parsed as HTML, collapsed to a line limit with a see-more/see-less
 * toggle when the text runs longer. setDescription hides the whole widget for an empty
 * description. Otherwise it sets the text and, after layout, decides whether to clamp it and show
 * the toggle. onClick then flips the limit between 6 lines and unlimited.
 */
package com.valrotia.store.ui.widget.business;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.util.StringUtils;

public class BusinessDescriptionLayout extends LinearLayout implements View.OnClickListener {

    private View layout_show_more;
    private TextView text_description;
    /**
     * MAX_LINE holds the current line limit: 6 when collapsed and Integer.MAX_VALUE when expanded.
     * lineCount holds the last measured line count.
     */
    private int MAX_LINE = 6, lineCount;
    private TextView text_show_more;


    public BusinessDescriptionLayout(Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_description_widget, this, true);
        layout_show_more = findViewById(R.id.layout_show_more);
        text_show_more = (TextView) findViewById(R.id.text_show_more);
        text_show_more.setOnClickListener(this);
        text_description = (TextView) findViewById(R.id.text_description);
        ((TextView) findViewById(R.id.text_heading)).setText(getContext().getString(R.string.description));
    }

    public void setDescription(BizDetail bizDetails) {
        if(StringUtils.isNullOrEmpty(bizDetails.description)) {
            setVisibility(GONE);
            return;
        }
        // From API 24 (N) the one-argument fromHtml is deprecated, and FROM_HTML_MODE_LEGACY keeps
        // the same parsing on newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text_description.setText(Html.fromHtml(bizDetails.description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            text_description.setText(Html.fromHtml(bizDetails.description));
        }

        // The line count is only known after the TextView has been laid out, so the check is
        // posted to run after layout. For example, a 9-line text exceeds 6, is clamped to 6 lines
        // and shows the toggle, while a 4-line text hides the toggle.
        text_description.post(new Runnable() {
            @Override
            public void run() {
                lineCount = text_description.getLineCount();
                if (lineCount > MAX_LINE) {
                    text_description.setMaxLines(MAX_LINE);
                    layout_show_more.setVisibility(VISIBLE);
                } else {
                    layout_show_more.setVisibility(GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_show_more:
                // Integer.MAX_VALUE marks the expanded state, so this branch collapses the text
                // back to 6 lines and relabels the toggle.
                if (MAX_LINE == Integer.MAX_VALUE) {
                    MAX_LINE = 6;
                    text_description.setMaxLines(MAX_LINE);
                    text_show_more.setText(getContext().getString(R.string.see_more));
                } else {
                    MAX_LINE = Integer.MAX_VALUE;
                    text_description.setMaxLines(MAX_LINE);
                    text_show_more.setText(getContext().getString(R.string.see_less));
                }
                break;
        }
    }
}
