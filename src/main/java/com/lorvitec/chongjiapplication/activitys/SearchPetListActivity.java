/*
 * Loads the breed names once, using the user's bearer token, sorts them with ChineseSortUtil and
 * shows them through SearchPetListAdapter. The adapter is told the search text on each change and
 * reports the rows it keeps back through getFilterData. A row tap sends the name at that position
 * of filterList to the caller and closes the screen. Listeners for typing and row taps are
 * attached only after a 200 response. Before that, or when the request fails or returns another
 * code, typing does nothing and no row can be picked.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.SearchPetListAdapter;
import com.lorvitec.chongjiapplication.beans.NameBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.listener.FilterListener;
import com.lorvitec.chongjiapplication.utils.ChineseSortUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索犬种: the breed names of pet-type/all (the list VarietyListActivity shows), filtered as the
 * user types. The tapped name goes back to VarietyListActivity under "variety" with result code 102.
 */
public class SearchPetListActivity extends BaseFragmentActivity implements FilterListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.lv_main)
    ListView lv_main;
    private Context context;
    private SearchPetListAdapter adapter;
    /**
     * The rows on screen, as the adapter last reported them through getFilterData.
     */
    private List<NameBean> filterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pet_list_layout);
        ButterKnife.bind(this);
        context = this;
        initBack();
        initData();
    }

    /**
     * The typing and row listeners are attached once the names are loaded.
     */
    private void initData() {
        // The token is read from the stored user info on each call and prefixed with "Bearer ".
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().petList(bearer).enqueue(new Callback<ArrayList<NameBean>>() {
            @Override
            public void onResponse(Call<ArrayList<NameBean>> call, Response<ArrayList<NameBean>> response) {
                Log.e("zqy", "search: " + response.code());
                if (response.code() == 200) {
                    // Each item is copied into a new NameBean that carries only its name, and only
                    // those copies reach the adapter.
                    List<NameBean> varietyList = new ArrayList<>();
                    for (NameBean bean : response.body()) {
                        varietyList.add(new NameBean(bean.getName()));
                    }
                    // Sorting happens before the adapter is built, so the unfiltered rows appear
                    // in ChineseSortUtil's order.
                    ChineseSortUtil.sortList(varietyList);
                    // Passing the activity as the FilterListener is how getFilterData receives the
                    // filtered rows.
                    adapter = new SearchPetListAdapter(context, varietyList, SearchPetListActivity.this);
                    lv_main.setAdapter(adapter);
                    // Text typed while the list was loading is applied at once.
                    adapter.filter(et_search.getText().toString());
                    // Attaching the listeners here, not in onCreate, keeps onTextChanged from
                    // calling filter while adapter is still null.
                    initListener();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NameBean>> call, Throwable t) {
            }
        });
    }

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including a deletion, filters again on the whole current text
                // rather than on the changed part.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position counts rows of the filtered list, so it indexes filterList, not
                // varietyList; the two differ as soon as a filter drops rows. For example, if "ab"
                // leaves two rows, position 1 is the second of those two.
                intent.putExtra("variety", filterList.get(position).name);
                setResult(102, intent);
                finish();
            }
        });
    }

    private void initBack() {
        // Back closes without setResult, so the caller gets the default canceled result and no
        // "variety".
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getFilterData(List<NameBean> list) {
        // Only the reference is stored; the tap handler reads positions from whichever list
        // arrived last.
        filterList = list;
    }
}
