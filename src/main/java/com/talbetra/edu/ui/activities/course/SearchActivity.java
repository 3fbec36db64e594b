/*
 * Search screen that shows a hint taken from the launching intent, the locally stored search
 * history and a server-fetched list of popular searches. Choosing a keyword opens the course
 * search results screen. History lives as a JSON string array in a private SharedPreferences file;
 * searchHistory holds the in-memory copy, which saveSearchKey reloads from storage before changing
 * it. Keyboard searches are saved to history newest first, while taps on history or popular items
 * only open results. readSearchHistory and clearHistory also change the history views' visibility,
 * so reading storage updates the UI.
 */
package com.talbetra.edu.ui.activities.course;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talbetra.edu.R;
import com.talbetra.edu.model.PopularSearches;
import com.talbetra.edu.ui.activities.BaseActivity;

import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>文件描述：搜索页面<p>
 */
public class SearchActivity extends BaseActivity {

    /**
     * Set to the activity in onCreate; the inflaters and SharedPreferences calls below use it, so
     * they must not run before then.
     */
    private Context context;
    /**
     * Newest keyword first; null when nothing has been stored yet.
     */
    private ArrayList<String> searchHistory;
    /**
     * Preference entry holding the history as a JSON string array, for example ["java","python"].
     */
    private static final String HISTORY_KEY = "history";
    public static final String PREFS_NAME = "search_history";
    /**
     * Intent extra key: read here for the hint, and written when starting the results screen.
     */
    public static final String SEARCH_KEY = "search_key";

    /**返回   搜索框*/
    @BindView(R.id.search_back)         public ImageView searchBack;//返回
    @BindView(R.id.search_edit_text)    public EditText searchEditText;//搜索框
    @BindView(R.id.search_bar)          public LinearLayout searchBar;//搜索框布局
    @BindView(R.id.delete_history)      public TextView deleteHistory;//删除历史记录
    @BindView(R.id.history_list)        public FlexboxLayout historyList;//历史记录
    @BindView(R.id.popular_list)        public FlexboxLayout popularList;//热门搜索
    @BindView(R.id.container)           public LinearLayout container;//搜索关键字与搜索内容之间的底色
    @BindView(R.id.local_history_title) public FrameLayout localHistoryTitle;//搜索框与本地历史记录底色
    @BindView(R.id.popular_box)    public FrameLayout     popularBox;//搜索框与热门搜索底色

    /**
     * The layout is set before super.onCreate, and setupSearchBar right after uses the bound view
     * fields, so they must be bound by then.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
        context = this;
        // The extra may be absent, giving a null hint; an empty search box then starts no search.
        setupSearchBar(getIntent().getStringExtra(SEARCH_KEY));//设置搜索框
        loadPopularSearches();//加载热门搜索
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载热门搜索展示
     */
    private void loadPopularSearches() {
        // Asynchronous GET; the popular list is rendered only when the response arrives, so the
        // popular views keep their layout state until then.
        Request.Builder.create("product/course/hot")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override public void onSuccess(String data) {
                        try {
                            // Expects a JSON array of PopularSearches objects; malformed data is
                            // caught below and leaves the current popular views as they were.
                            List<PopularSearches> searches = new Gson().fromJson(data, new TypeToken<List<PopularSearches>>() {}.getType());
                            //渲染热门搜索
                            if (searches != null && searches.size() > 0) {
                                popularBox.setVisibility(View.VISIBLE);
                                popularList.setVisibility(View.VISIBLE);
                                // Clearing first means a repeated load replaces the items instead
                                // of appending to them.
                                popularList.removeAllViews();
                                for (PopularSearches search : searches) {
                                    TextView textView = (TextView) LayoutInflater.from(context)
                                            .inflate(R.layout.item_popular_searches, popularList, false);
                                    textView.setText(search.title_hot);
                                    // Each item captures its own search, so a tap searches that
                                    // item's title.
                                    textView.setOnClickListener(view -> onPopularSearchClick(search, view));
                                    popularList.addView(textView);
                                }
                            } else {
                                // Null or empty results hide the whole popular section.
                                popularBox.setVisibility(View.GONE);
                                popularList.setVisibility(View.GONE);
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * 点击热门搜索
     * @param search 搜索
     * @param view 搜索视图
     */
    private void onPopularSearchClick(PopularSearches search, View view) {
        // Goes through startSearchFrom to openSearchResults; unlike a keyboard search, the keyword
        // is not saved to history.
        startSearchFrom(SearchActivity.this, search.title_hot);
    }

    /**
     * 初始化搜索框
     * @param defText 默认文字
     */
    private void setupSearchBar(String defText) {
        // The passed-in key is only a hint, not text; onEditorAction falls back to it when the box
        // is empty.
        searchEditText.setHint(defText);
        // Reading history also sets the history views' visibility before the item views are built.
        searchHistory = readSearchHistory();//加载搜索历史记录
        refreshHistoryViews();//展示搜索记录
        searchEditText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));//搜索框输入框键盘动作
    }

    /**
     * Returns null if called before the activity's onCreate has run.
     */
    public static Context getContext(SearchActivity activity) {
        return activity.context;
    }

    /**
     * 打开搜索结果页
     * @param activity 搜索页面
     * @param searchKey 搜索关键字
     */
    public static void startSearchFrom(SearchActivity activity, String searchKey) {
        activity.openSearchResults(searchKey);
    }

    /**
     * 搜索框输入框键盘动作
     * @param textView 输入框视图
     * @param actionId 标识
     * @param event 事件
     * @return 返回false
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // A soft keyboard action (null event) or the key-down of a hardware key triggers a search;
        // the key-up is ignored. Returning false lets the default handling go on.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with hint "java" and an empty box, s becomes "java", which is saved and
            // searched; with neither text nor hint, nothing happens.
            String s = textView.getText().toString();
            if (StringUtils.isEmpty(s) && (textView.getHint() != null)) {
                s = textView.getHint().toString();
            }
            if (!StringUtils.isEmpty(s)) {
                saveSearchKey(s);
                openSearchResults(s);
            }
        }
        return false;
    }

    private void onHistoryItemClick(String s, View view) {
        // Opens results without saving, so this tap does not change the history order.
        openSearchResults(s);
    }

    private void refreshHistoryViews() {
        // Rebuilt from scratch from searchHistory each time; a null or empty list leaves the
        // container empty with its visibility unchanged.
        historyList.removeAllViews();
        if (searchHistory != null) {
            int index = 0;
            for (String key : searchHistory) {
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.presenter_search_history_item, historyList, false);
                tv.setText(key);
                tv.setOnClickListener(view -> onHistoryItemClick(key, view));
                // Adding at an increasing index keeps the on-screen order the same as the list,
                // newest first.
                historyList.addView(tv, index++);
                localHistoryTitle.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
            }
        }
    }

    private void clearHistory() {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Wipes the whole preference file, not just the history entry; the next saveSearchKey
        // finds no stored history and starts a new list.
        editor.clear();
        editor.apply();
        localHistoryTitle.setVisibility(View.GONE);
        historyList.removeAllViews();
        historyList.setVisibility(View.GONE);
    }

    private void openSearchResults(String query) {
        // The query travels under SEARCH_KEY, the same extra this screen reads its hint from.
        Intent intent = new Intent(this, CourseSearchResultActivity.class);
        intent.putExtra(SEARCH_KEY, query);
        startActivity(intent);
    }

    private void saveSearchKey(String key) {
        // Reloads from storage so the stored history wins over the in-memory copy, for instance
        // after clearHistory.
        if (readSearchHistory() != null) {
            searchHistory = readSearchHistory();
        } else {
            searchHistory = new ArrayList<>();
        }
        // A repeated keyword is moved to the front rather than added twice.
        if (searchHistory.indexOf(key) >= 0) {
            searchHistory.remove(key);
            searchHistory.add(0, key);
        } else if (searchHistory.size() > 8) {
            searchHistory.remove(searchHistory.size() - 1);
            searchHistory.add(0, key);
        } else {
            searchHistory.add(0, key);
        }
        // Written with apply, so the disk write is asynchronous while the views are refreshed from
        // the in-memory list at once.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(HISTORY_KEY, new Gson().toJson(searchHistory));
        editor.apply();
        refreshHistoryViews();
    }

    /**
     * 监听
     * @param view 控件
     */
    @OnClick({R.id.delete_history, R.id.search_back})
    public void onViewClicked(View view) {
        // Bound to both IDs by SearchActivity_ViewBinding; any other view falls through and does
        // nothing.
        switch (view.getId()) {
            //删除历史记录
            case R.id.delete_history:
                clearHistory();
                break;
            //返回
            case R.id.search_back:
                finish();
                break;
            default:
        }
    }

    /**
     * 读取搜索历史记录
     */
    public ArrayList<String> readSearchHistory() {
        SharedPreferences sp = context
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The entry is absent on first launch or after clearHistory; that is the null case below.
        if (sp.contains(HISTORY_KEY)) {
            String historyBase64 = sp.getString(HISTORY_KEY, null);
            // An empty stored array gives an empty list, and the history views are then left as
            // they are.
            String[] history = new Gson().fromJson(historyBase64, String[].class);
            ArrayList<String> lHistory = new ArrayList<>(Arrays.asList(history));
            if (lHistory.size() > 0) {
                localHistoryTitle.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
            }
            return lHistory;
        }
        // No stored history: the section is emptied and hidden, and null is returned rather than
        // an empty list.
        localHistoryTitle.setVisibility(View.GONE);
        historyList.removeAllViews();
        historyList.setVisibility(View.GONE);
        return null;
    }
}
