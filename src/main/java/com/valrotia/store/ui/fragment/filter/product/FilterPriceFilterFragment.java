/*
 * Edits a price range with a range bar and two text fields, and keeps all three within the range's
 * bounds. The bounds come from PRICE_FILTER_VALUE, but the first item of PRICE_FACET_VALUE
 * overrides them when given. The bounds are widened to at least 100 apart, and the starting
 * selection is clamped inside them. Moving the bar copies the values into the fields and sends
 * them to FilterActivity. isValid reads the fields, sends a changed range, and resets any field
 * outside the bounds.
 */
package com.valrotia.store.ui.fragment.filter.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.PriceFilter;
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.rangebar.RangeBar;
import com.valrotia.store.util.StringUtils;

public class FilterPriceFilterFragment extends BaseValrotiaFragment {

    PriceFilter priceFilter;
    Facetlist priceFacetList;
    private EditText textMinPrice;
    private EditText textMaxPrice;
    private RangeBar rangeBar;
    /**
     * Lower and upper bounds for every check here. They are set once in initComponent.
     */
    private int minRange;
    private int maxRange;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.PRICE_FILTER.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View rootView = inflater.inflate(R.layout.filter_price, null);
        initComponent(rootView);
        return rootView;
    }

    private void initComponent(View rootView) {
        Bundle bnd = getArguments();

        // Needs arguments holding PRICE_FILTER_VALUE, since its min and max are read below without
        // a null check.
        priceFilter = (PriceFilter) bnd.getSerializable("PRICE_FILTER_VALUE");
        priceFacetList = (Facetlist) bnd.getSerializable("PRICE_FACET_VALUE");
        rangeBar = (RangeBar) rootView.findViewById(R.id.rangeBar);
        textMinPrice = (EditText) rootView.findViewById(R.id.textMinPrice);
        textMaxPrice = (EditText) rootView.findViewById(R.id.textMaxPrice);

        minRange = priceFilter.getMin();
        maxRange = priceFilter.getMax();
        // The starting pins use the filter's own min and max, even when the bounds come from the
        // facet.
        int minSelectedRange = priceFilter.getMin();
        int maxSelectedRange = priceFilter.getMax();

        // The price facet carries the full range as title (min) and count (max)
        if (priceFacetList != null) {
            minRange = Integer.parseInt(priceFacetList.getItemlist().get(0).getTitle());
            maxRange = Integer.parseInt(priceFacetList.getItemlist().get(0).getCount());
        }

        // Widens a narrow range to 100 above the minimum. For example, bounds of 200 to 250 become
        // 200 to 300.
        if (Math.abs(maxRange - minRange) < 100) {
            maxRange = minRange + 100;
        }

        // The selection is widened the same way before clamping. For example, 50 to 120 inside
        // bounds of 0 to 1000 becomes 50 to 150, while 950 to 990 becomes 950 to 1050 and is then
        // clamped to 1000.
        if (Math.abs(minSelectedRange - maxSelectedRange) < 100) {
            maxSelectedRange = minSelectedRange + 100;
        }

        if (minSelectedRange < minRange) {
            minSelectedRange = minRange;
        }

        if (maxSelectedRange > maxRange) {
            maxSelectedRange = maxRange;
        }

        try {

            // The pins are placed by value on a scale with ticks every 50. The text fields are
            // filled only if every bar call before them succeeds.
            rangeBar.setTickEnd(maxRange);
            rangeBar.setTickStart(minRange);
            rangeBar.setTickInterval(50);
            rangeBar.setRangePinsByValue(minSelectedRange, maxSelectedRange);
            rangeBar.setOnRangeBarChangeListener(rangeBarChangeListener);

            textMinPrice.setText("" + minSelectedRange);
            textMaxPrice.setText("" + maxSelectedRange);
        }catch (Exception e){}
    }

    /**
     * Empty fields count as 0. A range that lies inside the bounds is sent only if it differs from
     * the full range. Fields outside the bounds are reset to the nearest edge and sent. For
     * example, with bounds of 100 to 900, an empty minimum sends no range, resets the field to 100
     * and calls setMinPriceRange(100). The method returns false only when something throws, such
     * as text that is not a number.
     */
    @Override
    public boolean isValid() {

        try {
            String minStrValue = textMinPrice.getText().toString();
            String maxStrValue = textMaxPrice.getText().toString();

            if (StringUtils.isNullOrEmpty(minStrValue))
                minStrValue = "0";
            if (StringUtils.isNullOrEmpty(maxStrValue))
                maxStrValue = "0";

            int intMinValue = Integer.parseInt(minStrValue);
            int intMaxValue = Integer.parseInt(maxStrValue);

            if (intMinValue >= minRange && intMinValue <= maxRange && intMaxValue >= minRange && intMaxValue <= maxRange) {
                // Leaving the full range as it is sends nothing. For example, 100 and 900 with
                // bounds of 100 to 900 make no call.
                if (intMinValue != minRange || intMaxValue != maxRange)
                    ((FilterActivity) getActivity()).setPriceRange(Integer.parseInt(minStrValue), Integer.parseInt(maxStrValue));
            }


            if (Integer.parseInt(minStrValue) < minRange || Integer.parseInt(minStrValue) > maxRange) {
                textMinPrice.setText("" + minRange);
                rangeBar.setLeft(minRange);
                ((FilterActivity) getActivity()).setMinPriceRange(minRange);
            }
            if (Integer.parseInt(maxStrValue) < minRange || Integer.parseInt(maxStrValue) > maxRange) {
                textMaxPrice.setText("" + maxRange);
                rangeBar.setRight(maxRange);
                ((FilterActivity) getActivity()).setMaxPriceRange(maxRange);
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    private RangeBar.OnRangeBarChangeListener rangeBarChangeListener = new RangeBar.OnRangeBarChangeListener() {
        @Override
        public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
            int selectedPL = Integer.parseInt(leftPinValue);
            int selectedPR = Integer.parseInt(rightPinValue);

            // Pins outside the bounds snap back to the full range. The text fields and the
            // activity are not updated in that case.
            if (selectedPL < minRange || selectedPL > maxRange || selectedPR < minRange || selectedPR > maxRange) {
                selectedPL = minRange;
                selectedPR = maxRange;
                rangeBar.setRangePinsByValue(selectedPL, selectedPR);
                return;
            }

            textMinPrice.setText("" + leftPinValue);
            textMaxPrice.setText("" + rightPinValue);
            ((FilterActivity) getActivity()).setPriceRange(selectedPL, selectedPR);
        }
    };
}
