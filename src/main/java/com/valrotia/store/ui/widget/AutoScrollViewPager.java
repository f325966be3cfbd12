/*
 * Shows a list of image URLs as a looping banner carousel with a dot indicator and a timed
 * auto-advance. The pager's adapter shares the view's URL list, reports Integer.MAX_VALUE pages
 * and maps each page back onto the list with a modulo, so swiping never reaches an end. A weakly
 * held runnable on a Handler advances one page every five seconds while the view is attached and
 * no finger is down or moving. Page clicks reach the outer OnItemClickListener as list indices.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Scroller;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPager extends FrameLayout {

    /**
     * The same list object is handed to the adapter in init, so clearing or filling it here also
     * changes what the adapter sees.
     */
    private ArrayList<String> urls;
    private ViewPagerCustomDuration pager;
    private ScreenSlidePagerAdapter adapter;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private Handler handle = new Handler();
    private Runnable runnable;
    private InfiniteCirclePageIndicator titleIndicator;
    /**
     * Page the auto-advance moves from; it is -1 until a page is selected, so the first timer tick
     * goes to page 0. Swipes also update it through onPageSelected.
     */
    private int counter = -1;

    private ComponentDetailModel detailModel;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0, new ArrayList<String>(), 2);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyle, ArrayList<String> urlStrings, int screenType) {
        super(context, attrs, defStyle);
        loadUrls(urlStrings, screenType);
    }

    /**
     * Stores the given list without copying it and runs init, which builds and adds a new pager
     * and adapter, plus an indicator when there is more than one URL.
     */
    public void loadUrls(ArrayList<String> urlStrings, int screenType) {
        this.urls = urlStrings;
        init(screenType);
    }

    public void setScaleType(ScaleType type) {
        this.scaleType = type;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(AutoScrollViewPager adapter, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the pager's virtual position, which can grow far past the URL count; reduce it with
     * the adapter's getVirtualPosition to get a list index.
     */
    public int getSelectedPosition() {
        int position = -1;
        if (pager != null) {
            position = pager.getCurrentItem();
        }
        return position;
    }

    private void init(int screenType) {
        pager = new ViewPagerCustomDuration(getContext());
        // Doubles the length of animated page scrolls when the reflective scroller swap succeeded;
        // the timer's own page changes jump without animation.
        pager.setScrollDurationFactor(2);
        pager.setOffscreenPageLimit(1);

        adapter = new ScreenSlidePagerAdapter(getContext(), urls, screenType);
        adapter.setImageScaleType(scaleType);

        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps counter in step with user swipes so the next automatic advance continues
                // from the page the user left.
                counter = position;
            }
        });

        // The adapter already reduces the position to a list index, so the outer listener receives
        // an index into urls.
        adapter.setOnItemClickListener(new ScreenSlidePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ScreenSlidePagerAdapter adapter, int position) {
                if (listener != null) {
                    listener.onItemClick(AutoScrollViewPager.this, position);
                }
            }
        });

        addView(pager);

        setUpIndicator();
    }

    private void setUpIndicator() {
        // With zero or one URL no indicator is added and runnable stays null; startScroll and
        // stopScroll carry the same size check, so the timer never runs then.
        if (urls.size() > 1) {
            // Removes the old indicator so repeated notifyDataSetChanged calls do not stack
            // several indicators.
            if (titleIndicator != null)
                removeView(titleIndicator);
            titleIndicator = new InfiniteCirclePageIndicator(getContext());
            titleIndicator.setViewPager(pager);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;

            int padding = (int) getResources().getDimension(R.dimen.space_normal);
            titleIndicator.setLayoutParams(params);
            titleIndicator.setPadding(padding, padding, padding, padding);
            addView(titleIndicator);

            // Created once and reused, so stopScroll's removeCallbacks matches the exact instance
            // that was posted.
            if (runnable == null)
                runnable = new ChangeBannerRunnable(this);
        }
    }

    private void changeBanner() {
        if (pager != null && adapter != null) {
            // getCount is Integer.MAX_VALUE for a non-empty list, so counter simply increments,
            // for example from 4 to 5, and only wraps to 0 after reaching Integer.MAX_VALUE - 1.
            if (adapter.getCount() - 1 > counter) {
                counter++;
            } else {
                counter = 0;
            }
            // Jumps without animation, then reposts the runnable, so each tick schedules the next
            // one five seconds later.
            pager.setCurrentItem(counter, false);
            startScroll();
        }
    }

    private void startScroll() {
        if (urls.size() > 1)
            handle.postDelayed(runnable, 5000L);
    }

    private void stopScroll() {
        if (urls.size() > 1)
            handle.removeCallbacks(runnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the five-second loop only once the view is in a window; onDetachedFromWindow
        // removes it again so no tick runs for a detached view.
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Refills the shared URL list but does not redraw pages or rebuild the indicator; call
     * notifyDataSetChanged afterwards for that.
     */
    public void replaceAll(ArrayList<String> urlStrings) {
        this.urls.clear();
        this.urls.addAll(urlStrings);
        adapter.setImageScaleType(scaleType);
        adapter.replaceAll(urlStrings);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        setUpIndicator();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Finger down or move pauses auto-advance; any other action, such as up or cancel,
        // restarts the timer. The event is still passed on so the pager handles the swipe.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && ev.getAction() != MotionEvent.ACTION_MOVE) {
            startScroll();
        } else {
            stopScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    public ComponentDetailModel getDetailModel() {
        return detailModel;
    }

    public void setDetailModel(ComponentDetailModel model) {
        this.detailModel = model;
    }


    /**
     * Holds the view weakly, so a post still waiting in the Handler does not keep the view alive;
     * once the view is collected the tick does nothing.
     */
    public static class ChangeBannerRunnable implements Runnable {
        private WeakReference<AutoScrollViewPager> ref;

        public ChangeBannerRunnable(AutoScrollViewPager ref) {
            this.ref = new WeakReference<>(ref);
        }

        @Override
        public void run() {
            if (ref.get() != null)
                ref.get().changeBanner();
        }
    }

    public static class ScreenSlidePagerAdapter extends PagerAdapter {

        private Context context;
        private List<String> urls;
        private ScaleType scaleType = ScaleType.FIT_XY;
        private OnItemClickListener listener;

        private int screen;

        public ScreenSlidePagerAdapter(Context context, List<String> urlStrings, int screenSize) {
            this.context = context;
            this.urls = urlStrings;
            this.screen = screenSize;
        }

        public void setImageScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        public interface OnItemClickListener {
            void onItemClick(ScreenSlidePagerAdapter adapter, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout
                    .adapter_banner_slide_page, container, false);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports the list index, not the virtual page position.
                    if (listener != null && urls.size() > 0) {
                        listener.onItemClick(ScreenSlidePagerAdapter.this, getVirtualPosition(position));
                    }
                }
            });
            ImageView bannerImage = (ImageView) view.findViewById(R.id.image_banner);
            bannerImage.setScaleType(scaleType);

            //Loads banner images according to size.

            switch (screen) {
                // Screen type 1 loads with the homeBanner image configuration; 2 and every other
                // value use bannerConfigModel.
                case 1:
                    ImageLoaderUtils.formatUrlDouble(bannerImage, urls.get(getVirtualPosition(position)),
                            PreferenceUtils.getImageConfiguration().homeBanner, false);
                    break;
                case 2:
                    ImageLoaderUtils.formatUrlDouble(bannerImage, urls.get(getVirtualPosition(position)),
                            PreferenceUtils.getImageConfiguration().bannerConfigModel, false);
                    break;
                default:
                    ImageLoaderUtils.formatUrlDouble(bannerImage, urls.get(getVirtualPosition(position)),
                            PreferenceUtils.getImageConfiguration().bannerConfigModel, false);
                    break;
            }


            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the user swipe in one direction practically without end; an
            // empty list gives 0 pages.
            return urls.size() > 0 ? Integer.MAX_VALUE : 0;
        }

        public int getRealCount() {
            return urls.size();
        }

        /**
         * Maps a virtual page onto the list: with 3 URLs, page 7 gives 7 % 3 = 1. Needs a
         * non-empty list.
         */
        public int getVirtualPosition(int position) {
            return position % getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void replaceAll(List<String> urlStrings) {
            this.urls.clear();
            this.urls.addAll(urlStrings);
        }
    }

    public static class ViewPagerCustomDuration extends ViewPager {

        private ScrollerCustomDuration mScroller = null;

        public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
            super(context, attrs);
            postInitViewPager();
        }

        public ViewPagerCustomDuration(Context context) {
            super(context);
            postInitViewPager();
        }

        /**
         * Uses reflection to swap ViewPager's private scroller for one with an adjustable
         * duration, reusing ViewPager's own interpolator. Failures are ignored, leaving mScroller
         * null, and setScrollDurationFactor then does nothing.
         */
        private void postInitViewPager() {
            try {
                Class<?> viewpager = ViewPager.class;
                Field scroller = viewpager.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                Field interpolator = viewpager.getDeclaredField("sInterpolator");
                interpolator.setAccessible(true);

                // sInterpolator is static, hence get(null); reusing it keeps the easing of
                // ViewPager's own scrolls.
                mScroller = new ScrollerCustomDuration(getContext(),
                        (Interpolator) interpolator.get(null));
                scroller.set(this, mScroller);
            } catch (Exception e)

            {
            }
        }

        public void setScrollDurationFactor(double scrollFactor) {
            if (mScroller != null)
                mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    public static class ScrollerCustomDuration extends Scroller {

        private double mScrollFactor;

        public ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
            mScrollFactor = 1;
        }

    /**
     * Set the factor by which the duration will change
     */
        public void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, a requested 250 ms with factor 2 becomes 500 ms; the int cast drops any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
