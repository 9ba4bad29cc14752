/*
 * Hosts a sliding-up panel above a map container and arbitrates touches between that panel and a
 * ScrollView handed in later. onCreate binds the views, anchors the panel at 0.7 and collapses it,
 * then shows a TimeHomeRentalDialogFragment in the map container with this activity as its
 * callback. setScrollView, the BusinessCallback method, receives a ScrollView and installs a touch
 * listener and a panel listener that share touchEnabled: while it is true the touch listener
 * consumes the ScrollView's touches so it does not scroll, and while false the ScrollView scrolls
 * itself.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.lixin.androidapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DemoActivity extends FragmentActivity implements BusinessCallback {
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.fl_content_map)
    FrameLayout flContentMap;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerviewTitle;
    @BindView(R.id.iv_close_map)
    ImageView ivCloseMap;
    @BindView(R.id.dragview)
    LinearLayout dragview;
    @BindView(R.id.btn_show_location)
    ImageButton btnShowLocation;
    @BindView(R.id.tv_rental_car)
    TextView tvRentalCar;
    String tag = "DemoActivity";
    private ScrollView scrollView;
    /**
     * Shared by both listeners: the panel state sets it, the touch listener may change it while
     * expanded, and its value is what onTouch returns.
     */
    public boolean touchEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);
        ButterKnife.bind(this);
        // The panel can rest at 0.7 of its full extent (ANCHORED) besides collapsed and expanded;
        // it starts collapsed.
        slidingLayout.setAnchorPoint(0.7f);
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        initPanels();
    }


    /**
     * The fragment is placed in fl_content_map and receives this activity as its BusinessCallback.
     */
    private void initPanels() {
        TimeHomeRentalDialogFragment dialogFragment = new TimeHomeRentalDialogFragment();
        dialogFragment.setCallback(this);
        dialogFragment.showFragment(this, dialogFragment, R.id.fl_content_map);

    }


    /**
     * Each call adds another panel listener, since addPanelSlideListener appends, and both
     * listeners read this.scrollView, so they act on the latest ScrollView passed in.
     */
    @Override
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Y of the last ACTION_DOWN, reset to 0 on ACTION_UP; moves are compared with the
            // press point, not with the previous move.
            public float lastTouchY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            lastTouchY = event.getY();
                            System.out.println("点击 view.getScrollY()=" + event.getY());
                            break;
                        case MotionEvent.ACTION_UP://抬起
                            lastTouchY = 0;
                            System.out.println("抬起 view.getScrollY()=" + event.getY());
                            break;
                        case MotionEvent.ACTION_MOVE://滑动
                            int scrollY = view.getScrollY();//当前滑动的距离
                            int height = view.getHeight();//当前scrollview的高度
                            int scrollViewMeasuredHeight = DemoActivity.this.scrollView.getChildAt(0).getMeasuredHeight();//子控件的高度
                            // At the top, direction decides: pressing at y=400 and moving to y=350
                            // gives -50, the finger going up, so touchEnabled turns false and the
                            // ScrollView scrolls its content; a downward move sets it true and the
                            // ScrollView stops taking the gesture.
                            if (scrollY == 0) {
                                System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                                if (event.getY() - lastTouchY < 0) {
                                    System.out.println("向上滚动 view.getScrollY()=" + scrollY);
                                    touchEnabled = false;
                                } else {
                                    System.out.println("向下滚动 view.getScrollY()=" + scrollY);
                                    touchEnabled = true;
                                }

                            }
                            // Reaching the bottom, where scroll offset plus view height equals the
                            // child's measured height, is only logged.
                            if ((scrollY + height) == scrollViewMeasuredHeight) {
                                System.out.println("滑动到了底部 scrollY=" + scrollY);
                                System.out.println("滑动到了底部 height=" + height);
                                System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                            }
                            break;
                    }
                }

                // Returning true consumes the event, so the ScrollView's own touch handling, and
                // with it its scrolling, is skipped.
                return touchEnabled;
            }
        });
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.e(tag, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // In ANCHORED, COLLAPSED and DRAGGING the content is scrolled back to the top and
                // its scrolling blocked; only EXPANDED lets the ScrollView scroll. Any other state
                // changes nothing.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    DemoActivity.this.scrollView.fullScroll(ScrollView.FOCUS_UP);
                    Log.e(tag, "onPanelStateChanged ANCHORED");
                    touchEnabled = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    DemoActivity.this.scrollView.fullScroll(ScrollView.FOCUS_UP);
                    touchEnabled = true;
                    Log.e(tag, "onPanelStateChanged COLLAPSED");
                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    DemoActivity.this.scrollView.fullScroll(ScrollView.FOCUS_UP);
                    touchEnabled = true;
                    Log.e(tag, "onPanelStateChanged DRAGGING");
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    touchEnabled = false;
                    Log.e(tag, "onPanelStateChanged EXPANDED");
                }
            }
        });
    }

}
