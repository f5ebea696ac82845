/*
 * Shows a three-page guide in a ViewPager, with a row of three dot images that marks the current
 * page and a button on the last page that closes the activity. onCreate runs init (dots and
 * button), then initviews (pager, fragments, listener), then initstate (first dot enlarged, dot
 * row looked up). Each time a swipe settles, the listener resets all dots to small and calls
 * iconChange with the current index. iconChange enlarges the matching dot and shows either the dot
 * row or the close button.
 */
package com.solrofen.nannsmk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.MainAdapter;
import com.solrofen.nannsmk.fragment.FirstGuide;
import com.solrofen.nannsmk.fragment.SecondGuide;
import com.solrofen.nannsmk.fragment.ThirdGuide;

import java.util.ArrayList;

public class CardChangeGuideActivity extends FragmentActivity {

  ViewPager viewpager;
  FragmentManager fmanager;
  ArrayList<Fragment> fragmentlist;
  MyPageChangeListener listener;
  MainAdapter adpater;
  ImageView img_1;
  ImageView img_2;
  ImageView img_3;
  LinearLayout Line;
  Button welcome_but;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The no-title feature must be requested before setContentView, or the window rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.activity_cardguide);
    init();
    initviews();
    initstate();
  }

  /**
   * 初始化Viewpager的状态
   */
  private void initstate() {
    img_1.setBackgroundResource(R.drawable.welecome_circle_big);
    // Line is read only by iconChange, which runs on scroll events after onCreate, so finding it
    // here is early enough.
    Line = (LinearLayout)findViewById(R.id.Line);
  }

  /**
   * 初始化ViewPager
   */
  private void initviews() {
    listener = new MyPageChangeListener();
    fmanager = getSupportFragmentManager();
    viewpager = (ViewPager)findViewById(R.id.viewpager);
    // The pager keeps this many pages alive on each side of the current one; with only three
    // fragments, all of them stay in memory.
    viewpager.setOffscreenPageLimit(4);
    fragmentlist = new ArrayList<Fragment>();
    fragmentlist.add(new FirstGuide());
    fragmentlist.add(new SecondGuide());
    fragmentlist.add(new ThirdGuide());
    adpater = new MainAdapter(fmanager, fragmentlist);
    viewpager.setAdapter(adpater);
    viewpager.setOnPageChangeListener(listener);
  }

  /**
   * 监听Viewpager改变的事件
   */
  class MyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
      // Dots update only when the pager enters the settling state, not on every scroll offset.
      if (state == ViewPager.SCROLL_STATE_SETTLING) {
        int i = viewpager.getCurrentItem();
        clearChose();
        iconChange(i);
      }
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    @Override
    public void onPageSelected(int arg0) {
    }
  }

  /**
   * 初始化滚动小圆点的图片
   */
  private void init() {
    img_1 = (ImageView)findViewById(R.id.img_1);
    img_2 = (ImageView)findViewById(R.id.img_2);
    img_3 = (ImageView)findViewById(R.id.img_3);
    welcome_but = (Button)findViewById(R.id.welcome_but);
    welcome_but.setOnClickListener(new Button.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // The button is made visible only on the last page, and it simply closes the guide.
        finish();
      }
    });
  }

  /**
   * 滚动小页面默认的图片
   */
  private void clearChose() {
    img_1.setBackgroundResource(R.drawable.welecome_circle_small);
    img_2.setBackgroundResource(R.drawable.welecome_circle_small);
    img_3.setBackgroundResource(R.drawable.welecome_circle_small);
  }

  /**
   * 图片发生变化时调用的方法
   */
  @SuppressLint("ResourceAsColor")
  private void iconChange(int i) {
    // Example: settling on index 2 leaves every dot small except img_3, hides the dot row and
    // shows the close button. Any index outside 0 to 2 leaves every dot small.
    switch (i) {
      case 0:
        Line.setVisibility(View.VISIBLE);
        welcome_but.setVisibility(View.GONE);
        img_1.setBackgroundResource(R.drawable.welecome_circle_big);
        viewpager.setCurrentItem(0);
        break;
      case 1:
        Line.setVisibility(View.VISIBLE);
        welcome_but.setVisibility(View.GONE);
        img_2.setBackgroundResource(R.drawable.welecome_circle_big);
        viewpager.setCurrentItem(1);
        break;
      case 2:
        Line.setVisibility(View.INVISIBLE);
        welcome_but.setVisibility(View.VISIBLE);
        img_3.setBackgroundResource(R.drawable.welecome_circle_big);
        viewpager.setCurrentItem(2);
        break;
    }
  }

}
