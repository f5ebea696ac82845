/*
 * Shows a welcome carousel of three images and leaves it only when the third page is tapped.
 * ButterKnife binds bannerMiddle after the layout is set, and then initBanner fills the pages and
 * installs the click listener. On that tap the app version name is stored with
 * SharePerenceUntil.setFlag, MainActivity is started with flagpage "1" and this screen finishes.
 * onPause and onResume stop and restart the carousel.
 */
package com.solrofen.nannsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.function.home.MainActivity;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.blankj.utilcode.util.AppUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity {
	@BindView(R.id.banner_middle)
    MZBannerView bannerMiddle;
	
	List<Integer> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_welecome);
		// Binding must follow setContentView and precede initBanner, which uses bannerMiddle.
		ButterKnife.bind(this);
		initBanner();
	}

	private void init() {


	}

	private void initBanner() {
		list = new ArrayList<>();
		// Insertion order gives the page indices: 0, 1, then 2 for welcome_3.
		list.add(R.drawable.welpme_1);
		list.add(R.drawable.welcome_2);
		list.add(R.drawable.welcome_3);
		bannerMiddle.setIndicatorVisible(false);
		bannerMiddle.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
			@Override
			public void onPageClick(View view, int i) {
				// Only index 2, the third and last image, leaves the welcome screen; taps on other
				// pages are ignored.
				if (i == 2) {
					try {
						// A failure while storing the version is caught and logged, so navigation
						// still happens.
						SharePerenceUntil.setFlag(getApplicationContext(), AppUtils.getAppVersionName());
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
						intent.putExtra("flagpage", "1");
						startActivity(intent);
						finish();
				}
			}
		});
		bannerMiddle.setPages(list, new MZHolderCreator<BannerViewHolder>() {
			@Override
			public BannerViewHolder createViewHolder() {
				return new BannerViewHolder();
			}
		});
	}

	/**
	 * Each page gets its own holder: createView inflates item_welcome and keeps its ImageView, and
	 * onBind sets the drawable id for that page.
	 */
	public static class BannerViewHolder implements MZViewHolder<Integer> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_welcome, null);
			mImageView = (ImageView) view.findViewById(R.id.banner_image);
			return view;
		}

		@Override
		public void onBind(Context context, int i, Integer data) {
			//数据绑定
			mImageView.setImageResource(data);
		}
	}

    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        bannerMiddle.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        bannerMiddle.start();
    }
}
