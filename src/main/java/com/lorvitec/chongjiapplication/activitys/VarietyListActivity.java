/*
 * Shows a selectable list of pet variety names and returns the chosen one to the caller. onCreate
 * only binds ll_search and fires the petList request. The response callback fills varietyList,
 * sorts it with ChineseSortUtil, then runs initView and setListener in that order, so the list,
 * adapter and index bar exist only after a 200 response or a failed request. The LetterIndexView
 * and the ListView stay in step both ways: touching a letter scrolls the list, and scrolling the
 * list moves the highlighted letter. A row tap, or a name returned from SearchPetListActivity,
 * goes back under the "variety" extra with result code 101.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.ContactsAdapter;
import com.lorvitec.chongjiapplication.beans.NameBean;
import com.lorvitec.chongjiapplication.dao.UserInfoDao;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.utils.ChineseSortUtil;
import com.lorvitec.chongjiapplication.views.LetterIndexView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VarietyListActivity extends BaseFragmentActivity implements LetterIndexView.onWordsChangeListener, AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Created in setListener and used only by updateWord to hide the letter overlay later, so it
     * stays null until the request has finished.
     */
    private Handler handler;
    private TextView toastText;
    private LetterIndexView letterIndexView;
    private ListView varietyListView;
    /**
     * The adapter is built on this same list object, so clearing and refilling it here changes
     * what the adapter shows, and list positions match indexes in it.
     */
    private List<NameBean> varietyList = new ArrayList<>();
    private ContactsAdapter contactsAdapter;
    private ImageView iv_back;
    /**
     * The only view bound by ButterKnife in onCreate; every other view is looked up in initView.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    private Context context;

    /**
     * Left empty: only the first visible row in onScroll matters for the index bar.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the list may be empty when the scroll listener is attached
        if (firstVisibleItem < varietyList.size()) {
            letterIndexView.setTouchIndex(varietyList.get(firstVisibleItem).firstLetter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only ll_search is handled. setListener registers this activity as its click listener;
        // the back button and list rows use their own listeners.
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(VarietyListActivity.this, SearchPetListActivity.class);
                startActivityForResult(intent,102);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode, against 102, so the search screen must finish with
        // result code 102 for its pick to be used. The pick is then sent on as 101 with the same
        // "variety" extra as a row tap.
        if (resultCode == 102) {
            Intent intent = new Intent();
            intent.putExtra("variety", data.getStringExtra("variety"));
            setResult(101, intent);
            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variety_list_layout);
        // Has to run after setContentView, or ll_search would not be found in the layout.
        ButterKnife.bind(this);
        context = this;
        // Views other than ll_search are looked up, and all listeners are attached, only after a
        // 200 list response or a failed request. Until then taps on the search bar do nothing.
        initData();
    }

    /**
     * Has to run after initView, because it uses varietyListView, iv_back and letterIndexView,
     * which are found there.
     */
    private void setListener() {
        handler = new Handler();
        letterIndexView.setOnWordsChangeListener(this);
        ll_search.setOnClickListener(this);
        varietyListView.setOnScrollListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        varietyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes varietyList directly because the adapter is built on this same
                // list.
                intent.putExtra("variety", varietyList.get(position).name);
                setResult(101, intent);
                finish();
            }
        });
    }

    private void renderView() {
        contactsAdapter = new ContactsAdapter(VarietyListActivity.this, varietyList);
        varietyListView.setAdapter(contactsAdapter);

    }

    private void initData() {
        // The Authorization value is the stored bearer token with the "Bearer " prefix.
        String bearer = "Bearer " + UserInfoDao.getUserInfo(context).getBearer();
        HttpRequestUtil.getApiService().petList(bearer).enqueue(new Callback<ArrayList<NameBean>>() {

            @Override
            public void onResponse(Call<ArrayList<NameBean>> call, Response<ArrayList<NameBean>> response) {
                Log.e("zqy", response.toString());
                if (response.body() != null) {
                    Log.e("zqy", "size: " + response.body().size());
                }
                // Only a 200 response fills the list, and it assumes a non-null body. Other codes
                // leave the screen unbuilt; onFailure builds it empty.
                if (response.code() == 200) {
                    // Clearing first keeps a second 200 response from adding every name twice.
                    varietyList.clear();
                    for (int i = 0, length = response.body().size(); i < length; i++) {
                        // Only each item's name goes into a new NameBean, so the list holds fresh
                        // objects rather than the response's own.
                        varietyList.add(new NameBean(response.body().get(i).getName()));
                    }
                    // Sorting happens before the adapter is built. updateListView takes the first
                    // entry whose firstLetter matches, so it only lands at the start of a letter's
                    // group if entries with the same letter sit next to each other.
                    ChineseSortUtil.sortList(varietyList);
                    initView();
                    setListener();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NameBean>> call, Throwable t) {
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                // The screen is still built on failure, with varietyList as it stands, which is
                // empty on first load. That way the back button and search bar work.
                initView();
                setListener();
            }
        });

    }

    /**
     * The views must be found before renderView, which attaches the adapter to varietyListView.
     */
    private void initView() {
        varietyListView = findViewById(R.id.list);
        toastText = findViewById(R.id.tv);
        iv_back = findViewById(R.id.iv_back);
        letterIndexView = findViewById(R.id.words);
        renderView();

    }

    @Override
    public void wordsChange(String words) {
        updateWord(words);
        updateListView(words);

    }

    private void updateListView(String words) {
        // Linear scan for the first matching letter. For firstLetters [A, B, B, C] and "B", the
        // selection becomes 1. When no entry matches, the list stays where it is.
        for (int i = 0, length = varietyList.size(); i < length; i++) {
            if (words.equals(varietyList.get(i).firstLetter)) {
                varietyListView.setSelection(i);
                return;
            }
        }
    }

    private void updateWord(String words) {
        toastText.setText(words);
        toastText.setVisibility(View.VISIBLE);
        // Removing the pending hide first means fast letter changes keep the overlay up until 500
        // ms after the last one. Changes at 0 ms and 300 ms hide it at 800 ms, not at 500 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastText.setVisibility(View.GONE);
            }
        }, 500);
    }


}
