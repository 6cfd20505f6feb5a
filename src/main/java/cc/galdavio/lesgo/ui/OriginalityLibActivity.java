/*
 * Paged list of creative text entries for the logged-in user, loaded through GetOriginalityTask
 * ten at a time into a pull-to-refresh list. mOperate records whether the running request is the
 * first load, a pull-down refresh or a pull-up load-more. The shared success callback uses it to
 * replace or extend mOriginalityList, and to step page back when a load-more returns nothing.
 * Tapping an entry's select button returns that record as the "originality" extra with RESULT_OK
 * and closes the screen.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.MyBaseAdapter;
import cc.galdavio.lesgo.adapter.holder.OriginalityItemHolder;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.Originality;
import cc.galdavio.lesgo.model.OriginalityRecord;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetOriginalityTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.StringUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class OriginalityLibActivity extends BaseActivity {
    @InjectView(id = R.id.navbar)
    private NavTilebar navbar;
    private Dialog progressDialog = null;
    private OriginalityAdapter adapter;
    /**
     * Mark which action started the current request. Only one value is held, so the latest action
     * decides how the next response is handled.
     */
    private final int OPERATE_INIT = 0;
    private final int OPERATE_REFRESH = 1;
    private final int OPERATE_MORE = 2;
    private int mOperate = OPERATE_INIT;
    /**
     * page counts from 1 and is sent with pagesize, so page 3 asks for entries 21 to 30.
     */
    private int pagesize = 10;
    private int page = 1;
    /**
     * Holds every record loaded so far. It is replaced on first load or refresh and extended on
     * load-more.
     */
    private ArrayList<OriginalityRecord> mOriginalityList;

    @InjectView(id = R.id.pull_refresh_list)
    private PullToRefreshListView mPullRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    public void onPreInject() {
        // The layout must be set before injection fills navbar and the list view.
        super.onPreInject();
        setContentView(R.layout.activity_originality_list);
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog so it does not stay attached to a destroyed window.
        stopProgressDialog();
        super.onDestroy();
    }

    private void startProgressDialog() {
        // Made once and reused. Turning off cancel keeps it up until the response arrives.
        if (progressDialog == null) {
            progressDialog = Dialogutils.CreateProgressDialog(this, "正在加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            // Cleared so the next start builds a new dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void initListener() {
        navbar.registerBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        navbar.registerHomeListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the main screen without finishing this one.
                UIHelper.showMainActivity(OriginalityLibActivity.this);
            }
        });
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadMore();
                    }

                });
        // The first load runs here with mOperate still at OPERATE_INIT.
        getOriginalityList();
    }

    public void refresh() {
        // A refresh starts again from page 1, and its response replaces the list.
        mOperate = OPERATE_REFRESH;
        page = 1;
        getOriginalityList();
    }

    public void loadMore() {
        mOperate = OPERATE_MORE;
        // The page advances before the request. A failed or empty load steps it back.
        page++;
        getOriginalityList();
    }

    public void getOriginalityList() {
        User user = AppContext.getInstance().getLoginUser();
        // With no logged-in user no request is made, and no dialog is shown.
        if (user != null) {
            GetOriginalityTask task = new GetOriginalityTask(
                    OriginalityLibActivity.this,
                    new AsyncTaskResultListener<Originality>() {

                        @Override
                        public void onAsyncTaskSuccess(Originality result) {
                            // Load-more adds this response's records to the list; the first
                            // load and a refresh replace it. Each success sets a new adapter.
                            if (mOperate != OPERATE_MORE || mOriginalityList == null) {
                                mOriginalityList = result.getRecords();
                            } else if (result.getRecords() != null) {
                                mOriginalityList.addAll(result.getRecords());
                            }
                            // On code 0 with records, a new adapter over the whole list is set.
                            // With no records the no_data drawable becomes the list background,
                            // and a load-more steps page back, for example from 3 to 2, so the
                            // next pull asks for page 3 again.
                            if (result.getCode() == 0) {
                                if (result.getRecords() != null
                                        && result.getRecords().size() != 0) {
                                    adapter = new OriginalityAdapter(
                                            OriginalityLibActivity.this,
                                            mOriginalityList);
                                    mPullRefreshListView.setAdapter(adapter);
                                } else {
                                    if (mOperate == OPERATE_MORE) {
                                        page--;
                                    }
                                    mPullRefreshListView
                                            .setBackground(getResources()
                                                    .getDrawable(
                                                            R.drawable.no_data));
                                }
                            } else if (mOperate == OPERATE_MORE) {
                                // A non-zero code shows nothing, but it still undoes the page step
                                // of a load-more.
                                page--;
                            }
                            // Every success path ends by closing the dialog and ending the pull
                            // indicator, so the list can be pulled again.
                            stopProgressDialog();
                            mPullRefreshListView.onRefreshComplete();

                        }

                        @Override
                        public void onAsyncTaskFailure(Exception e) {
                            stopProgressDialog();
                            mPullRefreshListView.onRefreshComplete();
                            // Undoes the load-more page step, then shows the exception message, or
                            // "null" if it has none.
                            if (mOperate == OPERATE_MORE) {
                                page--;
                            }
                            ToastUtil.createToast(OriginalityLibActivity.this,
                                    String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
                        }
                    }, user.id, page, pagesize);
            task.execute();
            // Only the first load shows the blocking dialog; refresh and load-more use the list's
            // own indicator.
            if (mOperate == OPERATE_INIT) {
                startProgressDialog();
            }
        }
    }

    /**
     * Inner class, so the select button can call setResult and finish on the activity.
     */
    class OriginalityAdapter extends MyBaseAdapter {

        /**
         * The same list object as mOriginalityList when built, so its size and items follow that
         * list.
         */
        private ArrayList<OriginalityRecord> mList;

        public OriginalityAdapter(Context ctx,
                ArrayList<OriginalityRecord> mList) {
            super(ctx);
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A newly inflated row gets a holder stored in its tag. Reused rows take their holder
            // from that tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_originality,
                        null);
                OriginalityItemHolder holder = new OriginalityItemHolder(
                        convertView);
                convertView.setTag(holder);
            }
            final OriginalityRecord record = mList.get(position);
            OriginalityItemHolder holder = (OriginalityItemHolder) convertView
                    .getTag();
            // Rows are numbered from 1 through StringUtils.convert. For positions 9 to 18 (entries
            // 10 to 19) the first character of the result is dropped.
            String numberText = StringUtils.convert(position + 1);
            if (position > 8 && position < 19) {
                numberText = numberText.substring(1, numberText.length());
            }
            holder.txtOriginalityTitle.setText(String.format("创意%s", numberText));
            holder.txtOriginalityDetail.setText(record.content);
            // Set again on every bind so a reused row returns the record now shown, not the one it
            // held before.
            holder.btSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // putExtra with this object only compiles if OriginalityRecord is Serializable
                    // or Parcelable. The caller reads it under the "originality" key.
                    intent.putExtra("originality", record);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity by default, before finish runs here.
        super.onBackPressed();
        finish();
    }
}
