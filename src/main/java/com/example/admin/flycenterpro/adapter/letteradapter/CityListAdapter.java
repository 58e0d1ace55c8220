/*
 * The constructor fills the caller's letterIndex map with the first position of each initial, so
 * the page can jump straight to a section. getView compares a city's initial with the initial of
 * the row above and shows the letter header only where the initial changes. Both steps get the
 * initial from getLetter, so they always agree on what a city's initial is.
 */
package com.example.admin.flycenterpro.adapter.letteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.City;

import java.util.List;
import java.util.Map;

/**
 * 城市列表：按拼音首字母分组，每组第一行显示字母；同时把每个字母的第一行位置写进 letterIndex。
 */
public class CityListAdapter extends BaseAdapter {
    private List<City> allCities;
    private List<City> hotCities;
    private List<String> historyCities;
    private Map<String, Integer> letterIndex;
    private LayoutInflater inflater;

    /**
     * letterIndex belongs to the caller and is cleared and refilled in place, and allCities must
     * be non-null. The cities are expected to be sorted by pinyin. If they are not, one letter can
     * produce several headers while the map keeps only that letter's first row.
     */
    public CityListAdapter(Context context, List<City> allCities, List<City> hotCities, List<String> historyCities,
                           Map<String, Integer> letterIndex) {
        this.inflater = LayoutInflater.from(context);
        this.allCities = allCities;
        this.hotCities = hotCities;
        this.historyCities = historyCities;
        this.letterIndex = letterIndex;
        letterIndex.clear();
        // Example: beijing at 0, baoding at 1 and chengdu at 2 give {B=0, C=2}. The containsKey
        // check keeps the first position when a letter repeats.
        for (int i = 0; i < allCities.size(); i++) {
            String letter = getLetter(allCities.get(i));
            if (!letterIndex.containsKey(letter)) {
                letterIndex.put(letter, i);
            }
        }
    }

    /*拼音首字母（大写）；没有拼音时归入“#”*/
    private String getLetter(City city) {
        // Null or empty pinyin maps to "#", and so does a first character outside A to Z after
        // upper-casing, such as a digit. "shanghai" maps to "S".
        String pinyi = city.getPinyi();
        if (pinyi == null || pinyi.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(pinyi.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_city, null);
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = allCities.get(position);
        String letter = getLetter(city);
        // Row 0 always starts a section. Later rows show the header only when their initial
        // differs from the row above, as row 2 does in the example.
        if (position == 0 || !letter.equals(getLetter(allCities.get(position - 1)))) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(letter);
        } else {
            // The header is set to GONE rather than left alone, because a recycled row may still
            // carry a header from its earlier position.
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(city.getName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_letter;
        private TextView tv_name;
    }
}
