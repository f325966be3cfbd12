/*
 * Adapts a list of gallery photos to a ViewPager of square image cells and reports taps back
 * through the nested PhotoClickListener. Sizes are computed once in the constructor. Page width is
 * the photo cell width as a fraction of the screen width, and the image side is that cell width
 * minus a fixed dimension. Each page is inflated on demand, added to the container and used as its
 * own key.
 */
package com.valrotia.store.ui.widget.business.photogallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizGallery;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.ScreenMathUtils;

import java.util.List;

public class BusinessPhotoPagerAdapter extends PagerAdapter{

    private final Context context;
    private final List<BizGallery> bizGallery;
    private int imageWidth;
    private int cellWidth;
    private float pageWidth;
    /**
     * Package-private and invoked from every image's click handler, so it must be non-null.
     */
    PhotoClickListener photoClickListener;


    public BusinessPhotoPagerAdapter(Context context, List<BizGallery> bizGallery, PhotoClickListener photoClickListener) {
        this.context = context;
        this.bizGallery = bizGallery;
        this.photoClickListener = photoClickListener;

        initPageWidth();
    }

    void initPageWidth(){
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.view_photo_cell_width);
        // For example a 200 px cell minus a 2 px dimension gives a 198 px square image.
        imageWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.standard_2px);
        // ViewPager treats this as a fraction of its width; a 200 px cell on a 1000 px screen
        // gives 0.2, so five photos show at once.
        pageWidth = (float)cellWidth/ScreenMathUtils.getScreenWidth();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_business_photo, collection, false);
        bindView(view, bizGallery.get(position), position);

        collection.addView(view);
        return view;
    }

    private void bindView(View view, BizGallery bizGallery, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The position is kept in the tag and read back on click
        imageView.setTag(position);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds an Integer, which is cast and unboxed to int.
                photoClickListener.onPhotoClick((int)v.getTag());
            }
        });

        // Both sides use imageWidth, so every image is square whatever size the layout declares.
        imageView.getLayoutParams().height = imageWidth;
        imageView.getLayoutParams().width = imageWidth;

        ImageLoaderUtils.displayImage(imageView, bizGallery.photo200, 1, imageWidth, imageWidth);
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public int getCount() {
        return bizGallery.size();
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Package-private, so only code in this package, such as BusinessPhotoList, can implement it.
     */
    interface PhotoClickListener{
        void onPhotoClick(int position);
    }
}
