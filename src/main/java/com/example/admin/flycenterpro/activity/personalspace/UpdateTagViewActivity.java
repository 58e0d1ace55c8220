/*
 * Lets the user pick interest tags for one group and send them to the server. initData fetches the
 * known tags asynchronously, merges in tags already held in CreateGroupModel.selectItems and
 * builds the selectable flow layout. The add button puts a typed name into both the shown list and
 * the selection, then rebuilds the adapter. The right menu button turns the selection into two
 * comma-separated strings, ids for server-known tags and plain names for the rest, and update
 * sends them with the group id read from the intent, closing the screen whatever the reply;
 * confirming is refused until the tag list has loaded.
 */
package com.example.admin.flycenterpro.activity.personalspace;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.admin.flycenterpro.R;
import com.example.admin.flycenterpro.model.CreateGroupModel;
import com.example.admin.flycenterpro.model.InterestModel;
import com.example.admin.flycenterpro.utils.OkHttpClientManager;
import com.example.admin.flycenterpro.utils.StringUtils;
import com.example.admin.flycenterpro.utils.ToastUtils;
import com.example.admin.flycenterpro.view.tagview.StringTagAdapter;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tagview.interfaces.OnFlexboxSubscribeListener;
import tagview.widget.TagFlowLayout;

public class UpdateTagViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate, cleared in onDestroy, and used as the context for toasts shown from clicks.
     */
    public static UpdateTagViewActivity instance = null;
    @Bind(R.id.iv_leftback)
    LinearLayout iv_leftback;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @Bind(R.id.et_tag)
    EditText et_tag;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.iv_rightmenu)
    RelativeLayout iv_rightmenu;
    private StringTagAdapter adapter;
    private Button btnCount;
    /**
     * Every tag shown in the flow layout: server names first, then previously selected or newly
     * typed names not already present, with no duplicates.
     */
    private List<String> sourceData;
    /**
     * Current selection; it starts as the very list held in CreateGroupModel.selectItems, so
     * adding to it also changes that shared list until the adapter's listener replaces the
     * reference.
     */
    private List<String> selectItems;
    private List<String> newSourceItem;
    /**
     * interestList and interestList1 are filled in step, so one index gives a tag's model and its
     * name; the id lookup on confirm relies on this.
     */
    List<InterestModel> interestList;
    private List<String> interestList1;
    /**
     * list and newSourceItem are cleared and refilled on every confirm click, with the ids of
     * known tags and the names of custom ones.
     */
    List<Integer> list;
    String xxId;
    /**
     * Set only after the server list parses, and checked before a confirm is accepted.
     */
    private boolean tagsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tag_view);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        instance = this;
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {
        list = new ArrayList<Integer>();
        newSourceItem = new ArrayList<String>();
        selectItems = CreateGroupModel.selectItems;
        sourceData = new ArrayList<String>();
        interestList = new ArrayList<InterestModel>();
        interestList1 = new ArrayList<String>();
        String url = StringUtils.CREATEGROUPGETJIXING + "?searchText=";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On failure a message is shown, the adapter is never set and no tags appear.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(UpdateTagViewActivity.this, "服务器异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("items");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        InterestModel itemName = new InterestModel(object1.getInt("Id"), object1.getString("Name"));
                        interestList.add(itemName);
                        interestList1.add(itemName.getName());
                        sourceData.add(itemName.getName());
                    }
                    // Previously selected tags missing from the server list are appended so they
                    // stay visible and selected, e.g. server [A, B] with selection [B, X] gives
                    // [A, B, X].
                    for (int i = 0; i < CreateGroupModel.selectItems.size(); i++) {
                        if (!sourceData.contains(CreateGroupModel.selectItems.get(i))) {
                            sourceData.add(CreateGroupModel.selectItems.get(i));
                        }

                    }
                    // The adapter is only built after a successful parse. If any item fails to
                    // parse, the rows read before it are cleared and a message is shown.
                    setAdapter();
                    tagsLoaded = true;
                } catch (Exception e) {
                    // tagsLoaded stays false here, so the confirm button keeps refusing.
                    interestList.clear();
                    interestList1.clear();
                    sourceData.clear();
                    ToastUtils.showToast(UpdateTagViewActivity.this, "服务器异常");
                }

            }
        });


    }

    private void setAdapter() {
        // A new adapter is built over the same sourceData and selectItems lists each time, so the
        // layout redraws with the current tags and selection.
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                // Replaces the field with the selection the adapter reports, which later confirm
                // and add clicks read.
                selectItems = selectedItem;
            }
        });
        flowLayout.setAdapter(adapter);
    }

    private void initViews() {
        iv_leftback.setOnClickListener(this);
        tv_title.setText("选择标签");
        // Group id later sent as GroupID; getStringExtra gives null when the intent lacks this
        // extra.
        xxId = getIntent().getStringExtra("xxId");
        tv_add.setOnClickListener(this);
        iv_rightmenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftback:
                finish();
                break;
            case R.id.iv_rightmenu:
                if (!tagsLoaded) {
                    ToastUtils.showToast(UpdateTagViewActivity.instance, "标签列表未加载");
                } else if (selectItems.size() == 0) {
                    ToastUtils.showToast(UpdateTagViewActivity.instance, "您还没有选择标签");
                } else {
                    list.clear();
                    newSourceItem.clear();
                    // Known tags are sent by id, custom tags by name
                    for (int i = 0; i < selectItems.size(); i++) {
                        if (interestList1.contains(selectItems.get(i))) {
                            int inx = 0;
                            // Takes the first index whose name matches and uses the id at that
                            // index in interestList; with duplicate names only the first id is
                            // sent.
                            while (inx < interestList1.size()) {
                                if (interestList1.get(inx).equals(selectItems.get(i))) {
                                    list.add(interestList.get(inx).getId());
                                    break;
                                }
                                inx++;
                            }
                        } else {
                            newSourceItem.add(selectItems.get(i));
                        }
                    }
                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    // Ids are joined with commas and the trailing comma cut, e.g. [3, 7] gives
                    // "3,7," then "3,7"; with no ids the string stays empty.
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            sb1.append(list.get(i));
                            sb1.append(",");
                        }
                        sb1.replace(sb1.length() - 1, sb1.length(), "");
                    }
                    // Custom names are joined the same way, e.g. [a, b] gives "a,b".
                    if (newSourceItem.size() != 0) {
                        for (int i = 0; i < newSourceItem.size(); i++) {
                            sb2.append(newSourceItem.get(i));
                            sb2.append(",");
                        }
                        sb2.replace(sb2.length() - 1, sb2.length(), "");
                    }
                    String type = sb1.toString();
                    String zdyTypeLab = sb2.toString();
                    update(type, zdyTypeLab);
                }

                break;
            case R.id.tv_add:
                // The trimmed text is used throughout, so empty or whitespace-only input is
                // rejected with a message.
                if (!et_tag.getText().toString().trim().equals("")) {
                    if (!sourceData.contains(et_tag.getText().toString().trim())) {
                        sourceData.add(et_tag.getText().toString().trim());
                    }
                    // A typed tag joins the selection only while fewer than 10 are selected and it
                    // is not already there; otherwise it is only shown.
                    if (selectItems.size() < 10 && !selectItems.contains(et_tag.getText().toString().trim())) {
                        selectItems.add(et_tag.getText().toString().trim());
                    }
                    // Rebuilding the adapter displays the new tag; this also runs before the
                    // server list has loaded.
                    setAdapter();
                    et_tag.setText("");
                } else {
                    ToastUtils.showToast(UpdateTagViewActivity.instance, "标签不能为空");
                }


                break;
        }
    }

    private void update(String type, String zdyTypeLab) {
        try {
            // Encoding keeps commas and non-ASCII names intact in the query, e.g. "3,7" becomes
            // "3%2C7"; if encoding throws, the raw strings are sent.
            type = URLEncoder.encode(type, "UTF-8");
            zdyTypeLab = URLEncoder.encode(zdyTypeLab, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = StringUtils.UPDATECIRCLETAG + "?GroupID=" + xxId + "&Type=" + type + "&zdyTypeLab=" + zdyTypeLab;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showToast(UpdateTagViewActivity.this, "服务器异常");
                finish();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt("status");
                    // Only status 200 counts as success; any other value shows the failure
                    // message.
                    if (status == 200) {
                        ToastUtils.showToast(UpdateTagViewActivity.this, "修改成功");
                    } else {
                        ToastUtils.showToast(UpdateTagViewActivity.this, "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(UpdateTagViewActivity.this, "修改失败");
                } finally {
                    // The screen closes after any reply, whether success, failure or an unparsable
                    // body, and onError closes it too.
                    finish();
                }
            }
        });
    }
}
