/*
 * Shows the menu categories held by ValrotiaApplication as ViewPager pages with tabs, plus a
 * banner and icon for the selected page. The start page comes from the "INDEX" argument. The icon
 * and banner are sized from the image configuration, and their CDN URLs are built from the
 * category name. selectePosition tracks the current page and is shared by the page listener, the
 * fling handler, the banner loader and the click handler. Flinging the banner changes pages. An
 * overlay over the banner is shown on each page change and faded out once the new banner bitmap
 * arrives. Tapping the icon or the right arrow opens the tag screen for the current category.
 */
package com.valrotia.store.ui.fragment.menu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.sliderdata.Category;
import com.valrotia.store.ui.adapters.menu.MenuCategoryViewPagerAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class MenuCategoryFragment extends BaseValrotiaFragment implements View.OnClickListener {

    /**
     * Distances are in pixels and velocity in pixels per second, the units GestureDetector reports
     * to onFling.
     */
    private static final float SWIPE_MIN_DISTANCE = 150.0F;
    private static final float SWIPE_MAX_THRESHOLD_VELOCITY = 150.0F;

    private ViewPager viewPager;
    private MenuCategoryViewPagerAdapter adapter;
    private ArrayList<Category> categories;
    /**
     * Index into categories of the page shown; it must stay below categories.size() because
     * changeBannerImage and onClick index with it.
     */
    private int selectePosition = 0;
    private ImageView menuTagBanner;
    private ImageView menuTagBannerAnim;
    private ImageView menuTagIcon;
    private RelativeLayout layout_content;
    private ConfigValue bannerConfig;
    private ConfigValue iconConfig;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MENU_CATEGORY.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_category, null, false);
    }

    private void initComponent(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        menuTagBanner = (ImageView) rootView.findViewById(R.id.menu_tag_banner);
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureListener());
        View.OnTouchListener gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The inverted result consumes touches the detector leaves unhandled, including
                // ACTION_DOWN, which keeps the rest of the gesture flowing to the detector so
                // onFling can fire.
                return !gestureDetector.onTouchEvent(event);
            }
        };
        menuTagBanner.setOnTouchListener(gestureListener);
        menuTagBannerAnim = (ImageView) rootView.findViewById(R.id.menu_tag_banner_animation);
        layout_content = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        menuTagIcon = (ImageView) rootView.findViewById(R.id.menu_tag_icon);

        //Dynamic change of Icon Size
        VisualConfigModel visualConfig = PreferenceUtils.getVisualConfiguration();
        // The same config objects supply the height, quality and width later put into the CDN
        // URLs, so the image sizes match these views.
        ComponentConfigModel component = PreferenceUtils.getImageConfiguration().Menu_Banner_Icon;
        iconConfig = ImageLoaderUtils.getConfigValue(component, visualConfig);
        menuTagIcon.getLayoutParams().width = iconConfig.getWidth();
        menuTagIcon.getLayoutParams().height = iconConfig.getHeight();

        // Dynamic change of banner size.
        ComponentConfigModel bannerComponent = PreferenceUtils.getImageConfiguration().Menu_Banner_Image;
        bannerConfig = ImageLoaderUtils.getConfigValue(bannerComponent, visualConfig);
        layout_content.getLayoutParams().width = bannerConfig.getWidth();
        layout_content.getLayoutParams().height = bannerConfig.getHeight();

        menuTagIcon.setOnClickListener(this);
        View rightArrow = rootView.findViewById(R.id.menu_tag_arrow_right);
        rightArrow.setOnClickListener(this);

        categories = ValrotiaApplication.getMenucategories();
        int index = getArguments().getInt("INDEX");
        // An index past the end falls back to the first page, so INDEX 5 with 3 categories opens
        // page 0.
        if (index >= categories.size()) {
            index = 0;
        }
        adapter = new MenuCategoryViewPagerAdapter(getChildFragmentManager(), categories);
        viewPager.setAdapter(adapter);
        selectePosition = index;
        // Registered before setCurrentItem, so the initial jump to a nonzero index also loads its
        // banner through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps selectePosition in step with page changes from tabs, swipes and flings
                // alike.
                selectePosition = position;
                changeBannerImage();
            }
        });

        // To load the banner at the beginning.
        if( index == 0) {
            // On page 0, selecting page 0 does not fire onPageSelected, so the banner is loaded
            // directly.
            changeBannerImage();
        } else {
            // Selecting a different page fires onPageSelected, which loads the banner for it.
            viewPager.setCurrentItem(index);
        }
        // Runs after the adapter is set, since the tabs are built from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void changeBannerImage() {

        // The icon and banner share the file name, the category name plus ".png".
        String iconUrl = categories.get(selectePosition).getName() + ".png";

        // Arguments follow the order height, quality, width, which must match the placeholders of
        // the format string.
        String menuIconUrl = String.format(NetworkConstants.MENU_ICON_CDN_IMAGE_URL,
                iconUrl,
                iconConfig.getHeight(),
                iconConfig.getQuality(),
                iconConfig.getWidth());
        ImageLoaderUtils
                .loadImage(menuIconUrl, menuTagIcon, ImageLoaderUtils.DisplayOption.MENU_CATEGORY);

        // Shows the overlay at full alpha to hide the old banner until the new bitmap is loaded.
        menuTagBannerAnim.setBackgroundColor(0xff0b0806);
        menuTagBannerAnim.setAlpha(1.0f);

        String menuBannerUrl = String.format(NetworkConstants.MENU_BANNER_CDN_IMAGE_URL,
                ((categories.get(selectePosition)).getName() + ".png"), bannerConfig.getHeight(),
                bannerConfig.getQuality(),
                bannerConfig.getWidth());
        ImageLoaderUtils.loadImage(menuBannerUrl, menuTagBanner, imageListener,
                ImageLoaderUtils.DisplayOption.MENU_CATEGORY);
    }

    /**
     * Clears the overlay once the banner arrives; a failed load leaves the overlay in place.
     */
    ImageLoaderUtils.OnImageLoadListener imageListener = new ImageLoaderUtils.OnImageLoadListener() {

        @Override
        public void onLoadingFailed(String paramString, ImageView paramImageView) {
        }

        @Override
        public void onLoadingComplete(String imageUrl, ImageView imageView, Bitmap loadedImage) {
            // The load finishes asynchronously, so by then the fragment may be detached and have
            // no activity to load the animation from.
            if (getActivity() == null) {
                return;
            }
            imageView.setImageBitmap(loadedImage);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            menuTagBannerAnim.startAnimation(myFadeInAnimation);
            // After the fade-out animation ends, the view's own alpha would otherwise leave the
            // overlay visible again, so it is set to 0 after 400 ms.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    menuTagBannerAnim.setAlpha(0f);
                }
            }, 400);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_tag_icon:
            case R.id.menu_tag_arrow_right:
                // Both views open the tag screen for the category of the current page.
                Category sliderMenuComponent = categories.get(selectePosition);
                Bundle args = new Bundle();
                args.putString("tag_name", sliderMenuComponent.getName());
                pushFragment(FRAGMENTS.TAGS, args);
                break;

            default:
                break;
        }
    }

    /**
     * A horizontal fling on the banner moves the pager one page, clamped to the first and last
     * page.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            // A fling from x=400 to x=200 covers 200 pixels, over the 150 minimum, so with enough
            // velocity it goes to the next page; the reverse direction goes back.
            if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MAX_THRESHOLD_VELOCITY) {
                if (selectePosition < adapter.getCount() - 1) {
                    selectePosition++;
                    // setCurrentItem fires onPageSelected, which stores the same position again
                    // and reloads the banner.
                    viewPager.setCurrentItem(selectePosition);
                }
            } else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MAX_THRESHOLD_VELOCITY) {
                if (selectePosition > 0) {
                    selectePosition--;
                    viewPager.setCurrentItem(selectePosition);
                }
            }
            // Returning false leaves the event marked unhandled, so the inverted touch listener
            // consumes it.
            return false;
        }
    }
}
