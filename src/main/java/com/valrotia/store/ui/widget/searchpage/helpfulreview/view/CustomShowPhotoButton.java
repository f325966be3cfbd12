/*
 * Photo button that stays hidden until it is given image URLs, then opens ImageGalleryActivity on
 * tap. setData stores the URL list, the start index and two text lines, and the click handler
 * packs them into the launch intent's extras.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valrotia.store.R;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class CustomShowPhotoButton extends LinearLayout implements View.OnClickListener {

    private ArrayList<String> urls;
    int selectedIndex;
    String line1 = "";
    String line2 = "";

    public CustomShowPhotoButton(Context context) {
        super(context);
    }


    public CustomShowPhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context);
    }


    public CustomShowPhotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context);
    }


    private void initComponent(Context context)
    {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_show_photos, this, true);
        rootView.setOnClickListener(this);
        // Starting GONE means the button appears only after setData receives a list that passes
        // the isNullOrEmpty check. The single-argument constructor skips both this step and the
        // inflation.
        setVisibility(GONE);
    }

    public void setData(ArrayList<String> urls, int selectedIndex,String line1, String line2)
    {
        this.urls = urls;
        this.selectedIndex=selectedIndex;
        this.line1 = line1;
        this.line2 = line2;
        // Visibility is only ever raised here, so a later call with an empty list leaves the
        // button visible; the click guard then keeps it from launching.
        if(!StringUtils.isNullOrEmpty(urls))
            setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if(!StringUtils.isNullOrEmpty(urls))
            showPhotoGallery();
    }

    private void showPhotoGallery() {
        Intent intent=new Intent(getContext(), ImageGalleryActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("URLS", urls);
        // line1 travels under the SKU_NAME key and line2 under SKU_URL, and INDEX carries the
        // photo to open first.
        bundle.putSerializable("SKU_NAME", line1);
        bundle.putSerializable("SKU_URL", line2);
        bundle.putInt("INDEX",selectedIndex);
        bundle.putInt("cdn_type", 4);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
