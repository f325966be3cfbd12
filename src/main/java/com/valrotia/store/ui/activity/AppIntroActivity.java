/*
 * Runs a four-page intro pager with a circle indicator, a Next/Done button and a Skip button. A
 * page listener keeps the button label in step with the current page. Next moves forward one page
 * until the last one, where the same button finishes the intro. Every exit, whether Done, Skip or
 * back, goes through finishJoyRide, which stores the completion flag and then returns RESULT_OK.
 */
package com.valrotia.store.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.joyride.IntroSlideFragment;
import com.valrotia.store.ui.widget.InfiniteCirclePageIndicator;
import com.valrotia.store.util.PreferenceUtils;

/**
 * The joy ride shown on first start: four intro slides. Done, Skip and Back all record the joy ride
 * as complete, so SwitchActivity moves on to login or home when this screen returns.
 */
public class AppIntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used for the adapter count, the last-page check behind the button label and the Next
     * handling, so all three follow a change here.
     */
    private static final int SLIDE_COUNT = 4;

    private ViewPager viewPager;
    private Button buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_app_intro);
        viewPager = (ViewPager) findViewById(R.id.ui_intro_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every page uses the same slide layout, given its position; FragmentPagerAdapter
                // calls getItem only when no fragment exists yet for that position.
                return IntroSlideFragment.newInstance(R.layout.ui_intro_slide, position);
            }

            @Override
            public int getCount() {
                return SLIDE_COUNT;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton(position);
            }
        });

        InfiniteCirclePageIndicator indicator = new InfiniteCirclePageIndicator(this);
        indicator.setViewPager(viewPager);
        ((FrameLayout) findViewById(R.id.ui_intro_indicator)).addView(indicator);

        buttonNext = (Button) findViewById(R.id.ui_intro_next);
        buttonNext.setOnClickListener(this);
        findViewById(R.id.ui_intro_skip).setOnClickListener(this);
        // Sets the label for the starting page, because onPageSelected does not fire for the
        // initial item.
        updateNextButton(viewPager.getCurrentItem());
    }

    private void updateNextButton(int position) {
        // With 4 slides, position 3 shows Done and positions 0 to 2 show Next.
        buttonNext.setText(position == SLIDE_COUNT - 1 ? R.string.ui_intro_done : R.string.ui_intro_next);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ui_intro_next:
                // On the last page the Next button acts as Done.
                if (viewPager.getCurrentItem() < SLIDE_COUNT - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    finishJoyRide();
                }
                break;
            case R.id.ui_intro_skip:
                finishJoyRide();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not go to the previous slide; it completes the intro like Skip does, and super
        // is never called.
        finishJoyRide();
    }

    private void finishJoyRide() {
        // The flag is saved before finish, so it is already stored when the caller gets this
        // screen's result.
        PreferenceUtils.setJoyRideComplete(true);
        setResult(RESULT_OK);
        finish();
    }
}
