/*
 * Lists the group-buys still open under a goods detail, and each row counts down to its end time.
 * A row's timer is kept both in its time view's tag and in timers. When a recycled row is rebound,
 * its old timer is cancelled and removed before a new one starts, so one view never runs two
 * timers. Join taps go to the listener with the row position, an empty string and "pintuan".
 */
package com.raldetix.mall.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.interfaces.OnCancelOrderListener;
import com.raldetix.mall.model.MallSaleDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情里正在进行的拼团：团长、还差几人、剩余时间（倒计时）和“去参团”
 */
public class MallDetailPinAdapter extends BaseAdapter {
    private Activity context;
    private List<MallSaleDetailModel.ItemsBean.PintuanItemsBean> mData;
    private OnCancelOrderListener listener;
    /**
     * Every timer that has started and not yet been replaced, so cancelAllTimers can also stop
     * rows that are no longer on screen.
     */
    private final List<CountDownTimer> timers = new ArrayList<>();

    public MallDetailPinAdapter(Activity context, List<MallSaleDetailModel.ItemsBean.PintuanItemsBean> data, OnCancelOrderListener listener) {
        this.context = context;
        // Kept by reference and never replaced, so the list must not be null, because getCount
        // reads its size.
        this.mData = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_pin, parent, false);
        }
        MallSaleDetailModel.ItemsBean.PintuanItemsBean item = mData.get(position);
        Glide.with(context).load(item.getUserPic()).into((ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_lack)).setText("还差" + item.getLackNumber() + "人成团");
        final TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        // The tag carries the timer from the previous bind of this same view, possibly for a
        // different row.
        CountDownTimer old = (CountDownTimer) tv_time.getTag();
        if (old != null) {
            old.cancel();
            timers.remove(old);
        }
        // End times are compared with System.currentTimeMillis, so they must be epoch
        // milliseconds. For example, an end 90,000 ms away gives the text 剩余00:01:30.
        long left = item.getEndTime() - System.currentTimeMillis();
        if (left > 0) {
            CountDownTimer timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_time.setText("剩余" + formatLeft(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tv_time.setText("已结束");
                }
            };
            // Sets the text at once, so the row does not show stale text from its last use before
            // the first tick.
            tv_time.setText("剩余" + formatLeft(left));
            tv_time.setTag(timer);
            timers.add(timer);
            timer.start();
        } else {
            tv_time.setText("已结束");
            // Clearing the tag means a later rebind finds no timer to cancel.
            tv_time.setTag(null);
        }
        convertView.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a recycled view reports its current
                // position.
                listener.onItemCancelClick(position, "", "pintuan");
            }
        });
        return convertView;
    }

    /**
     * Truncates to whole seconds, and hours do not wrap into days. For example, 90,061,000 ms is
     * 90061 s, which gives "25:01:01".
     */
    static String formatLeft(long millis) {
        long s = millis / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /**
     * 停止所有行的倒计时（页面销毁时）
     */
    public void cancelAllTimers() {
        // The time views' tags still point at these timers, so cancelling them again on a later
        // rebind finds them already stopped.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }
}
