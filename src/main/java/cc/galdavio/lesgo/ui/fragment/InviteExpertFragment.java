/*
 * Shows the invitation ranking: the user's place and invitation count in two text views and the
 * ranked list in a pull-to-refresh list. Data comes from GetInviteTask for the logged-in user's
 * id, first in onActivityCreated and again on every pull in either direction; with no logged-in
 * user no task starts. The success callback stores ranks and inviteRankResult before initData
 * reads them. Both callbacks end the refresh so the pull indicator stops.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.InviteRankAdapter;
import cc.galdavio.lesgo.api.result.GetInviteRankResult;
import cc.galdavio.lesgo.model.InviteRank;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetInviteTask;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 邀请排名显示页
 */
public class InviteExpertFragment extends BaseFragment {

	@InjectView(id=R.id.invite_pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	
	@InjectView(id=R.id.txt_invite_rank)
	private TextView		mTxtRank;
	
	@InjectView(id=R.id.txt_invite_volume)
	private TextView		mTxtVolume;
	
	private InviteRankAdapter adapter;	
	
	private List<InviteRank> ranks;
	
	private GetInviteRankResult inviteRankResult;

	
	@Override
	public View onCreateView(Bundle savedInstanceState,LayoutInflater inflater, ViewGroup container) {

		return	inflater.inflate(R.layout.fragment_invite_expert,null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();

		getInviteRank();
	}
	
	public void initListener(){
		
		
		// Pull-down and pull-up both run the same full request, so pulling up reloads the whole
		// ranking instead of adding a page.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
				loadMore();
				
			}
		});

	}
	
	public void initData(){
		// Appending "" makes a string, since setText with an int would be read as a string
		// resource id.
		mTxtRank.setText(inviteRankResult.invitation_ranking.place+"");
		mTxtVolume.setText(inviteRankResult.invitation_ranking.invitation_count+"");
	}
	
	public void refresh(){
		getInviteRank();
		
	}
	
	public void loadMore() {
		getInviteRank();
	}
		
	/**
	 * 获取邀请排名数据
	 */
	private void getInviteRank(){
		
		User tempuser = AppContext.getInstance().getLoginUser();
		
		if(tempuser != null){			
			GetInviteTask task = new GetInviteTask(getActivity(),new AsyncTaskResultListener<GetInviteRankResult>() {
				
				@Override
				public void onAsyncTaskSuccess(GetInviteRankResult result) {
					
					// Code 0 means success. Any other code shows the server's msg as a toast and
					// leaves the current list as it was.
					if (result.code==0) {
						ranks = result.invitation_ranking.ranking;
						inviteRankResult = result;
						initData();
						// A null or empty ranking shows the no_data drawable and no list. Otherwise the
						// background becomes white and a new adapter is set.
						if(ranks==null||ranks.size()==0){
							mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							mPullRefreshListView.setAdapter(null);
						}else{
							mPullRefreshListView.setBackgroundColor(Color.WHITE);
							// A new adapter is built on each load, so the list is replaced rather
							// than extended.
							adapter = new InviteRankAdapter(getActivity(), ranks);
							mPullRefreshListView.setAdapter(adapter);
						}
						
					
					}else {
						ToastUtil.createToast(getActivity(), result.msg, Toast.LENGTH_SHORT);					
					}
					
					mPullRefreshListView.onRefreshComplete();
				
				}
				
				@Override
				public void onAsyncTaskFailure(Exception e) {
					e.printStackTrace();
					// The refresh is completed here as well, so a failed request does not leave
					// the pull indicator spinning.
					ToastUtil.createToast(getActivity(), "数据获取失败", Toast.LENGTH_SHORT);
					mPullRefreshListView.onRefreshComplete();	
				}
			}, tempuser.id);
			task.execute();	
		}
	}
	

}
