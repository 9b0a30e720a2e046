/*
 * Featured comments show in a ListView that grows as each page is appended to one shared list,
 * which the CommentAdapter reads from. initData is the only loader: onCreate calls it for the
 * first page, and the scroll listener calls it again whenever the last row comes into view. The
 * loading and hasMore flags make those repeated calls harmless while a request is out or after the
 * last page.
 */
package com.lorvitec.chongjiapplication.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.chongjiapplication.R;
import com.lorvitec.chongjiapplication.adapters.CommentAdapter;
import com.lorvitec.chongjiapplication.http.HttpRequestUtil;
import com.lorvitec.chongjiapplication.http.result.HotCommentListResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部精选评论: the featured comments of the home tab, page by page. The next page loads when the
 * list is scrolled to its end, until a page comes back short.
 */
public class CommentListActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_comment)
    ListView lv_comment;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private Context context;
    private List<HotCommentListResult.DataBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page index sent to hotCommetList. It only advances after a successful page, so a
     * failed page is requested again on the next scroll.
     */
    private int pageNumber = 0;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list_layout);
        ButterKnife.bind(this);
        context = this;
        initViews();
        initData();
    }

    private void initViews() {
        iv_back.setOnClickListener(this);
        adapter = new CommentAdapter(context, list);
        lv_comment.setAdapter(adapter);
        lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires on every scroll step and on layout, so this can call initData
                // many times in a row. For example, 10 rows with rows 4 to 9 visible gives 4 + 6
                // >= 10. The totalItemCount > 0 check keeps an empty list from triggering, since
                // the first page comes from onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    initData();
                }
            }
        });
    }

    private void initData() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        HttpRequestUtil.getApiService().hotCommetList(pageNumber, PAGE_SIZE).enqueue(new Callback<HotCommentListResult>() {
            @Override
            public void onResponse(Call<HotCommentListResult> call, Response<HotCommentListResult> response) {
                loading = false;
                if (response.code() == 200) {
                    List<HotCommentListResult.DataBean> data = response.body().getData();
                    list.addAll(data);
                    pageNumber++;
                    // A short page means the end: 7 of 10 stops loading. A total that is an exact
                    // multiple of 10 costs one more request, which returns 0 rows.
                    hasMore = data.size() == PAGE_SIZE;
                    adapter.notifyDataSetChanged();
                    // The empty text is shown only after a successful answer leaves the list with
                    // no rows.
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HotCommentListResult> call, Throwable t) {
                loading = false;
                Toast.makeText(context, "网络错误,请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
