/*
 * Shows a header with a state-picker button and four stacked images, and animates them when the
 * user picks a state. Tapping the picker posts showStateList, which builds a popup menu once and
 * reuses it. Choosing an entry records the state, passes it to the home activity and calls
 * startSlideAnimation. That method drops the images out one after another, swaps the left and
 * right pictures in SlideChangeResource while they are hidden, and then brings them back up in
 * reverse order. The handler runnables and view animations are shared state that clearAllAnimation
 * cancels before each new sequence.
 */
package com.valrotia.store.ui.fragment.searchpage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class HeaderSearchFragment extends BaseFragment implements View.OnClickListener{

    private ImageView imageRight, imageLeft, imageBack2, imageBack1;
    private TextView btnSelectState;
    private PopupMenu popup;
    /**
     * Length of each slide in milliseconds; the gap between the starts of neighbouring images is
     * ANIM_DURATION_OFFSET.
     */
    int ANIM_DURATION = 300;
    private int ANIM_DURATION_OFFSET = 100;
    private Runnable slideUpRunnable;
    private Runnable slideChangeRunnable;
    private String selectedState ;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.HEADER_SEARCH.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getBaseActivity().setTitle("");
        return inflater.inflate(R.layout.fragment_home_page_header,null,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
        handler=new Handler();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onClick(View v) {
        // Both ids open the picker, but initComponent only registers this listener on
        // layout_choice. Showing the popup is posted to the handler rather than run inside the
        // click callback.
        switch (v.getId()){
            case R.id.layout_choice:
            case R.id.btn_select_state:handler.post(new Runnable() {
                @Override
                public void run() {
                    showStateList();
                }
            });
                break;
        }
    }

    private void showStateList() {
        // The popup is built on first use and then cached. Its items come from the configured
        // state list, or from three fixed names when that list is null or empty.
        if (popup == null) {
            popup = new PopupMenu(getActivity(), btnSelectState);
            if (PreferenceUtils.getAppConfigStateList() != null && !StringUtils.isNullOrEmpty(PreferenceUtils.getAppConfigStateList().getStateValue())){
                List<String> stateList = PreferenceUtils.getAppConfigStateList().getStateValue();
                for(String state : stateList){
                    popup.getMenu().add(state);
                }
            } else {
                popup.getMenu().add("Lagos");
                popup.getMenu().add("Rivers");
                popup.getMenu().add("Abuja");
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(final MenuItem item) {
                    // Menu clicks are also posted, so the text update, the state hand-off and the
                    // animation start run in a later message-loop pass.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnSelectState.setText(item.getTitle());
                            selectedState=item.getTitle().toString();
                            getHomeActivity().setSelectedState(selectedState);
                            startSlideAnimation();

                        }
                    });
                    return true;
                }
            });
        }

        popup.show();
    }

    private void initComponent(View view) {

        imageRight = (ImageView) view.findViewById(R.id.img_right);
        imageLeft = (ImageView) view.findViewById(R.id.img_left);
        imageBack2 = (ImageView) view.findViewById(R.id.img_back2);
        imageBack1 = (ImageView) view.findViewById(R.id.img_back1);
        btnSelectState = (TextView) view.findViewById(R.id.btn_select_state);
        // Resetting the cached popup means a recreated view gets a new popup anchored to its own
        // button, not to a button from a discarded view.
        popup = null;
        view.findViewById(R.id.layout_choice).setOnClickListener(this);

    }

    private Animation outToBottomAnimation() {
        Animation outtobottom = AnimationUtils.loadAnimation(getContext(), R.anim.outtobottom);
        outtobottom.setDuration(ANIM_DURATION);
        return outtobottom;
    }

    private Animation comeFromBottomAnimation() {
        Animation bottomup = AnimationUtils.loadAnimation(getContext(), R.anim.bottomup);
        bottomup.setDuration(ANIM_DURATION);
        return bottomup;
    }

     /**
      * The view is made visible when the animation starts, not when it is scheduled, so it stays
      * hidden (GONE after putDownView) through its start offset.
      */
     void putUpView(final View view, int delay) {
        Animation bottomup = comeFromBottomAnimation();
        bottomup.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bottomup.setStartOffset(delay);
        view.startAnimation(bottomup);
    }

    void putDownView(final View view, int atDelay) {
        Animation outtoTop = outToBottomAnimation();
        outtoTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is forced visible in case it is still GONE from an earlier slide-down,
                // and it is set GONE at the end so it stays hidden until putUpView shows it again.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outtoTop.setStartOffset(atDelay);
        view.startAnimation(outtoTop);
    }

    /**
     * Stops any running slides and drops both pending runnables. Without this, an earlier
     * selection's image swap or slide-up could fire in the middle of a new sequence.
     */
    void clearAllAnimation() {
        imageBack1.clearAnimation();
        imageBack2.clearAnimation();
        imageLeft.clearAnimation();
        imageRight.clearAnimation();
        handler.removeCallbacks(slideChangeRunnable);
        handler.removeCallbacks(slideUpRunnable);
    }

    /**
     * Staggers the four slide-downs at offsets 0, 100, 200 and 300 ms. It returns when the last
     * one ends: timing reaches 400, and 400 + 300 - 100 = 600 ms, which is 300 ms start plus 300
     * ms duration.
     */
    int SlideDownAnimation() {
        int timing = 0;
        putDownView(imageRight, timing);
        timing += ANIM_DURATION_OFFSET;
        putDownView(imageLeft, timing);
        timing += ANIM_DURATION_OFFSET;
        putDownView(imageBack2, timing);
        timing += ANIM_DURATION_OFFSET;
        putDownView(imageBack1, timing);
        timing += ANIM_DURATION_OFFSET;

        return timing+ANIM_DURATION- ANIM_DURATION_OFFSET;
    }

    /**
     * Runs in the reverse order of SlideDownAnimation, from the back images to the right image, at
     * offsets 0, 100, 200 and 300 ms.
     */
    void SlideupAnimation() {

        int timing = 0;
        putUpView(imageBack1, timing);
        timing += ANIM_DURATION_OFFSET;
        putUpView(imageBack2, timing);
        timing += ANIM_DURATION_OFFSET;
        putUpView(imageLeft, timing);
        timing += ANIM_DURATION_OFFSET;
        putUpView(imageRight, timing);


    }

    void startSlideAnimation() {
        clearAllAnimation();
        int delay = SlideDownAnimation();


        // The runnables are kept in fields so clearAllAnimation can cancel them. With the default
        // timings the images are swapped at 600 ms, after every image has slid out.
        handler.postDelayed(slideChangeRunnable = new Runnable() {
            @Override
            public void run() {
                SlideChangeResource();
            }
        }, delay);

        // The 50 ms after the swap makes the new pictures rise only after they have been set, here
        // at 650 ms.
        handler.postDelayed(slideUpRunnable = new Runnable() {
            @Override
            public void run() {
                SlideupAnimation();
            }
        }, delay + 50);
    }

    void SlideChangeResource() {

        // The match ignores case. Any state other than Lagos or Abuja, including names from the
        // configured list, gets the Rivers images.
        if(selectedState.equalsIgnoreCase("LAGOS")){
            imageLeft.setImageResource(R.drawable.lagos_blue);
            imageRight.setImageResource(R.drawable.lagos_red);
        } else if(selectedState.equalsIgnoreCase("ABUJA")){
            imageLeft.setImageResource(R.drawable.abuja_green);
            imageRight.setImageResource(R.drawable.abuja_yellow);
        } else {
            imageLeft.setImageResource(R.drawable.rivers_yellow);
            imageRight.setImageResource(R.drawable.rivers_red);
        }




    }
}
