/*
 * Shows one page of an introductory slide sequence. newInstance stores a layout resource and a
 * position in the arguments Bundle, and onCreate copies them into fields. onCreateView then
 * inflates that layout and fills its image, title and description according to the position.
 */
package com.valrotia.store.ui.fragment.joyride;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrotia.store.R;
import com.valrotia.store.ui.widget.CustomTextView;

public class IntroSlideFragment extends Fragment {

    /**
     * Both stay 0 when the arguments lack the layout key. slideIndex chooses which of the four
     * text-and-image sets onCreateView applies.
     */
    private int layoutResId,slideIndex;

    public static IntroSlideFragment newInstance(int layoutResId, int position) {
        IntroSlideFragment sampleSlide = new IntroSlideFragment();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        args.putInt("INDEX", position);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments are kept when the fragment is re-created, so reading them here also
        // restores both values after a configuration change. The index is only read when the
        // layout key is present.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
            slideIndex = getArguments().getInt("INDEX");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        ImageView joyride_image = (ImageView)view.findViewById(R.id.joyride_image);
        CustomTextView title = (CustomTextView)view.findViewById(R.id.title);
        CustomTextView description = (CustomTextView)view.findViewById(R.id.description);
        // Positions 0 to 3 each set their own strings and drawable. Any other index matches no
        // case and leaves the views as the layout declares them. The inflated layout must contain
        // views with the ids joyride_image, title and description.
        switch(slideIndex)
        {
            case 0:
                title.setText(R.string.welcome);
                description.setText(R.string.title_one);
                joyride_image.setImageResource(R.drawable.joyride_one);
                break;
            case 1:
                title.setText(R.string.easy_ordering);
                description.setText(R.string.title_two);
                joyride_image.setImageResource(R.drawable.joyride_two);
                break;
            case 2:
                title.setText(R.string.various_payment_options);
                description.setText(R.string.title_three);
                joyride_image.setImageResource(R.drawable.joyride_three);
                break;
            case 3:
                title.setText(R.string.clean_secured);
                description.setText(R.string.title_four);
                joyride_image.setImageResource(R.drawable.joyride_four);
                break;
        }


        return view;
    }
}
