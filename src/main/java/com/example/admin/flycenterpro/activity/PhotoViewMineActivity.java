/*
 * Pages through the image URLs in the "PhotoList" extra with a ViewPager, starting at "Index". A
 * position label such as 3/5 stays in step with the page, and tapping any image closes the screen.
 */
package com.example.admin.flycenterpro.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;

import java.util.ArrayList;

/*查看图片：extra "PhotoList"（图片地址）左右滑动，从第 "Index" 张开始；点图片返回
* */
public class PhotoViewMineActivity extends AppCompatActivity {
    ArrayList<String> photos;
    TextView tv_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_mine);
        photos = (ArrayList<String>) getIntent().getSerializableExtra("PhotoList");
        // A missing list becomes empty, so getCount returns 0 and the label below is blanked.
        if (photos == null) {
            photos = new ArrayList<String>();
        }
        tv_index = (TextView) findViewById(R.id.tv_index);
        ViewPager vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        vp_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView loaded by Glide, and destroyItem removes it
                // again. isViewFromObject works because the view itself is the page key.
                ImageView image = new ImageView(PhotoViewMineActivity.this);
                Glide.with(PhotoViewMineActivity.this).load(photos.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Labels are 1-based: position 2 of five photos shows 3/5.
                tv_index.setText((position + 1) + "/" + photos.size());
            }
        });
        int index = getIntent().getIntExtra("Index", 0);
        // ViewPager clamps the index to the pages present, so Index 9 with five photos opens the
        // fifth.
        vp_photo.setCurrentItem(index, false);
        // The label is set directly because onPageSelected does not fire when the starting page is
        // already 0. Reading getCurrentItem also picks up the clamped index.
        tv_index.setText(photos.isEmpty() ? "" : (vp_photo.getCurrentItem() + 1) + "/" + photos.size());
    }
}
