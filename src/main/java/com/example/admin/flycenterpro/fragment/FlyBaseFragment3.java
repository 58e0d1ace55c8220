/*
 * Loads the pictures of one flying base and stacks them as the second page of a
 * ViewPagerForScroll. initData requests the image list for the "fly_base_id" intent extra. The
 * response callback adds one ImageView per item to linear_image_context, which initView must
 * already have bound. A request error or a status of 400 shows a toast.
 */
package com.example.admin.flycenterpro.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.FlyBaseImageModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.view.ViewPagerForScroll;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

@SuppressLint("ValidFragment")
public class FlyBaseFragment3 extends BaseFragment {
	private LinearLayout linear_image_context;
	ViewPagerForScroll vp;
	private View view;
	private int id;

	public FlyBaseFragment3(ViewPagerForScroll vp) {
		super();
		this.vp = vp;
	}

	@Override
	public void initData() {
		// A missing extra gives id 0, which is still sent as jidi_ID=0.
		id = getActivity().getIntent().getIntExtra("fly_base_id", 0);
		OkHttpClientManager.getAsyn(StringUtils.FLYBASEPIC + "?jidi_ID=" + id, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(context, "飞行基地详情服务器异常", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(String response) {
				// Clearing first makes a repeated response replace the images instead of appending
				// to them.
				linear_image_context.removeAllViews();
				Gson gson= new Gson();
				FlyBaseImageModel topinfoL = gson.fromJson(response,FlyBaseImageModel.class);
				// Only status 200 builds images and only 400 shows the error; any other status
				// leaves the container empty.
				if (topinfoL.getStatus() == 200) {
					List<FlyBaseImageModel.ItemsBean>	topInfo = topinfoL.getItems();
					for (int i = 0; i < topInfo.size(); i++) {
						ImageView imageView = new ImageView(context);
						imageView.setClickable(false);
						imageView.setFocusable(false);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						imageView.setAdjustViewBounds(false);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// setMargins takes pixels: 12 on each side and 50 below each image.
						lp.setMargins(12, 0, 12, 50);
						imageView.setLayoutParams(lp);
						// Glide fetches each picture asynchronously, so the image appears after
						// its view is already in the layout.
						Glide.with(context).load(topInfo.get(i).getJD_pic_path()).into(imageView);
						linear_image_context.addView(imageView);
						linear_image_context.setClickable(false);
						linear_image_context.setFocusable(false);
					}
				} else if (topinfoL.getStatus() == 400) {
					Toast.makeText(context, "飞行基地详情服务器异常", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			view = inflater.inflate(R.layout.base_fly_fragment3, null);
		}
		linear_image_context = (LinearLayout) view.findViewById(R.id.linear_image_context);
		// Position 1 tells the pager which page this view belongs to.
		vp.setObjectForPosition(view,1);
		return view;
	}
}
