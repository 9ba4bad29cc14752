package com.dalribex.template.rental;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalribex.template.fragment.AdversimentDialog;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.WebActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvertTest extends RentalScreens {

    /**
     * Adds a second type "2" advert before the home opens, so it is part of what the home loads.
     */
    private void openHomeWithASecondAdvert() {
        State.Advert second = new State.Advert();
        second.type = "2";
        second.imagesPath = "http://img.example/images/ads/popup.png";
        second.imagesCaption = "新车上线";
        second.imglink = "/act/new.html";
        state().adverts.add(second);
        prepareDevice(LAT, LNG);
        openHome();
    }

    @Test
    public void homeAdvertsPopUpAndOpenTheirPage() {
        openHomeWithASecondAdvert();
        AdversimentDialog adverts = find(AdversimentDialog.class);
        View view = adverts.getView();
        assertEquals("限时特惠", ((android.widget.TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // The banner's first child is the ViewPager that holds the advert pages.
        ViewPager pager = (ViewPager) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(1);
        // Idling lets the page change reach the title before it is read.
        idle();
        assertEquals("新车上线", ((android.widget.TextView) view.findViewById(R.id.tv_title)).getText().toString());

        click(pager.getChildAt(1));
        WebActivity page = follow(main, WebActivity.class);
        assertEquals("http://rental.example/act/new.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        click(view.findViewById(R.id.tv_know));
        assertFalse(adverts.isAdded());
    }

    @Test
    public void advertWithABadImageLeavesNoPageAndTheNextOneKeepsItsOwnCaptionAndLink() {
        // Gives the preset type "2" advert a bare file name; findFirst().get() throws if the
        // preset state has no such advert.
        state().adverts.stream().filter(a -> a.type.equals("2")).findFirst().get().imagesPath = "popup.png";
        openHomeWithASecondAdvert();
        View view = find(AdversimentDialog.class).getView();
        ViewPager pager = (ViewPager) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        // Only the added advert got a page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("新车上线", ((android.widget.TextView) view.findViewById(R.id.tv_title)).getText().toString());
        click(pager.getChildAt(0));
        WebActivity page = follow(main, WebActivity.class);
        assertEquals("http://rental.example/act/new.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void advertsThatArriveWhileTheHomeIsStoppedShowWhenItIsBack() {
        prepareDevice(LAT, LNG);
        ActivityController<MainActivity> home;
        synchronized (state()) { // the stand-in answers nothing until the home is stopped
            home = Robolectric.buildActivity(MainActivity.class).setup();
            // Saving instance state before stop follows the platform order and leaves the home
            // where a plain fragment commit throws IllegalStateException.
            home.pause().saveInstanceState(new Bundle()).stop();
        }
        main = home.get();
        // The dialog fragment exists while the home is stopped; the assertions after restart check
        // that it is really showing.
        waitUntil(() -> find(AdversimentDialog.class) != null);
        home.restart().resume();
        idle();
        AdversimentDialog adverts = find(AdversimentDialog.class);
        assertTrue(adverts.getDialog().isShowing());
        assertEquals("限时特惠", ((android.widget.TextView) adverts.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
