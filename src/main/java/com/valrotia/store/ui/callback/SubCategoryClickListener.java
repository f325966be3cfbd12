/*
 * Extends CategoryClickListener with a call that passes a list of SliderMenuComponent entries and
 * a chosen position.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.ui.model.menu.SliderMenuComponent;

import java.util.ArrayList;

public interface SubCategoryClickListener extends CategoryClickListener {

    void onSubCategoryClick(ArrayList<SliderMenuComponent> sliderMenuComponents, int givenPos);

}
