/*
 * Shows a list of creative works with status and class filters, pull-to-refresh paging and search,
 * and delegates all data work to a CreativeworkPresenter. onCreateView builds the views and then
 * calls the presenter's init. The presenter fills the screen through the ClassListView callbacks,
 * such as showCodeTitles, showCreativeworkList, finishRefresh and showGradeSelectDialog. Input
 * from the spinners, rows, row buttons, pulls and the search bar is forwarded to presenter
 * methods. A commit_creativework_mark event only sets a flag, which the next onStart turns into a
 * reload.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshBase;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.slp.teacher.adapter.CreativeworkSummaryAdapter;
import com.nd.android.slp.teacher.adapter.SpinnerCommonAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.presenter.CreativeworkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.ClassListView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkSummaryInfo;
import com.nd.android.slp.teacher.widget.dialog.CommonConfirmDialog;
import com.nd.android.slp.teacher.widget.dialog.GradeSelectDialogFragment;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创意作品Fragment
 */
public class CreativeWorkFragment extends BaseExamFragment implements ClassListView {
    /**
     * Its mode starts as pull-down only and is switched between that and both directions by
     * finishRefresh.
     */
    private PullToRefreshListView refreshListView;
    private TextView emptyView;
    /**
     * Replaced on every showCreativeworkList call. refreshCreativeworks depends on it, so the
     * presenter must deliver a list before asking for a refresh.
     */
    private CreativeworkSummaryAdapter adapter;
    private Spinner classSpinner;
    private Spinner statusSpinner;
    /**
     * Set by eventReceiver and cleared in onStart, which then reloads. The refresh after a mark
     * commit is thus deferred until the fragment starts again.
     */
    private boolean pendingRefresh = false;
    /**
     * The listener from the latest showGradeSelectDialog call; onActivityResult reports that
     * dialog's outcome to it.
     */
    private CreativeworkPresenter.GradeSelectListener gradeSelectCallback;

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    protected WeakViewPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different CreativeworkPresenter.
        // The other methods cast presenter to that type.
        return newPresenter();
    }

    /**
     * No argument Bundle is set; the presenter supplies everything the fragment shows.
     */
    public static CreativeWorkFragment newInstance() {
        CreativeWorkFragment fragment = new CreativeWorkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating through a ContextThemeWrapper resolves the layout's theme attributes from
        // SLP_Theme layered over the activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.SLP_Theme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view =  localInflater.inflate(R.layout.fragment_creative_work, container, false);
        // initViews runs before the presenter's init, so any callback init makes into the list,
        // spinners or empty view finds them assigned.
        initViews(view);
        ((CreativeworkPresenter) presenter).init();
        // This name matches the check in handleEvent. Registration lasts until onDestroyView, so a
        // recreated view registers again.
        EventBus.registerReceiver(eventReceiver, "commit_creativework_mark");
        return view;
    }

    @Override
    public void onStart() {
        LogUtils.error(tag,"onStart");
        super.onStart();

        // The flag is cleared before reloading, so one commit event causes one reload, even if
        // several events arrived while stopped.
        if (presenter != null && pendingRefresh){
            pendingRefresh = false;
            ((CreativeworkPresenter) presenter).reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Must equal the request code set on the grade dialog in showGradeSelectDialog.
            case 100:
                if(gradeSelectCallback != null) {
                    if(resultCode == Activity.RESULT_OK){
                        // On RESULT_OK, the dialog's result Intent must carry the chosen grades as
                        // a serializable List under selected_grade_item.
                        List selectedGrades = (List)data.getSerializableExtra("selected_grade_item");
                        gradeSelectCallback.onSelect(selectedGrades);
                    }else if(resultCode == Activity.RESULT_CANCELED){
                        gradeSelectCallback.onCancel();
                    }
                }
                break;
        }
    }

    protected void initViews(View v) {
        refreshListView = (PullToRefreshListView)v.findViewById(R.id.lv_creative_work);
        // Only pull-down at first. finishRefresh turns on pull-up once the presenter reports more
        // data.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//默认不允许上拉。
        refreshListView.setOnRefreshListener(refreshListener);
        // Tapping the empty view reloads, so the user can retry after an empty or failed load.
        emptyView = (TextView) DisplayHelper.createEmptyView(getHostActivity());
        emptyView.setOnClickListener(new ViewRepeatClickListener() {
            @Override
            public void onNormalClick(View v) {
                ((CreativeworkPresenter) presenter).reload();
            }
        });
        refreshListView.setEmptyView(emptyView);

        statusSpinner = (Spinner)v.findViewById(R.id.spn_status);
        classSpinner = (Spinner)v.findViewById(R.id.spn_class);
        // The spinners get their adapters later, in showCodeTitles. Once an adapter is set, a
        // Spinner normally reports its initial selection, which reaches the presenter as position
        // 0.
        statusSpinner.setOnItemSelectedListener(statusSelectedListener);
        classSpinner.setOnItemSelectedListener(classSelectedListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so no mark events are handled while the
        // view is gone.
        EventBus.unregisterReceiver(eventReceiver);
    }

    protected CreativeworkPresenter newPresenter(){
        return new CreativeworkPresenter();
    }

    //*********************************Callback接口实现START********************************************
    @Override
	public void showLoadStatus(ELoadDataStatus status) {
        // The list shows the empty view only when it has no rows, so the status is visible only
        // then.
        DisplayHelper.showLoadStatus(emptyView, status);
    }

	@Override
	public void showCodeTitles(List<CodeTitleInfo> codeTitleInfos, List<CodeTitleInfo> gradeInfos) {
		// Each call installs fresh adapters, and the positions later passed to onStatusSelected
		// and onGradeSelected index into codeTitleInfos and gradeInfos.
		statusSpinner.setAdapter(new SpinnerCommonAdapter(getHostActivity(), codeTitleInfos));
		classSpinner.setAdapter(new SpinnerCommonAdapter(getHostActivity(), gradeInfos));
	}

	@Override
	public void showCreativeworkList(List<CreativeworkSummaryInfo> datas) {
		ListView listView = refreshListView.getRefreshableView();
        // A new adapter per call, wired to actionListener. Later in-place changes to datas appear
        // only after refreshCreativeworks.
        adapter = new CreativeworkSummaryAdapter(datas, actionListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void refreshCreativeworks() {
		adapter.notifyDataSetChanged();
	}

    @Override
	public void finishRefresh(Boolean hasMoreData) {
        // The null check covers calls that arrive before initViews has run.
        if(refreshListView!=null){
            refreshListView.onRefreshComplete();
            // A null hasMoreData leaves the mode as it is. For example, true switches to BOTH so a
            // bottom pull calls loadMore, and false returns to start-only so onPullUpToRefresh no
            // longer fires.
            if(hasMoreData != null){
                if(hasMoreData){
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }else {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    
    @Override
	public void showGradeSelectDialog(ArrayList<ClassInfo> classInfos, CreativeworkPresenter.GradeSelectListener gradeSelect){
    	// The listener is stored before the dialog shows so that onActivityResult can reach it.
    	// The target request code 100 is the value that onActivityResult matches.
    	gradeSelectCallback = gradeSelect;
    	DialogFragment dialogFrag = GradeSelectDialogFragment.newInstance(classInfos);
    	dialogFrag.setTargetFragment(this, 100);
    	showDialog("grade_select", dialogFrag);
    }

    /**
     * The host activity must be a BasePActivity, or the cast throws ClassCastException;
     * hideLoading has the same requirement.
     */
    @Override
    public void showLoadingTip(int resId) {
        ((BasePActivity)getActivity()).showLoading(resId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity)getActivity()).hideLoadingDialog();
    }

    @Override
    public void closeView() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void showToast(int resId) {
        // Uses getActivity, so this works only while the fragment is attached.
        ToastUtils.getInstance().show(getActivity(), resId);
    }

    public Activity getHostActivity() {
		return getActivity();
	}
    //*********************************Callback接口实现END********************************************


    //*******************************各种Listener定义 START**********************************************
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        // A pull from the top restarts the list through reload. A pull from the bottom is possible
        // only in BOTH mode and asks for the next page through loadMore.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            LogUtils.debug(tag, "onPullDownToRefresh isRefreshing=" + refreshListView.isRefreshing());
            ((CreativeworkPresenter) presenter).reload();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            LogUtils.debug(tag, "onPullUpToRefresh isRefreshing=" + refreshListView.isRefreshing());
            ((CreativeworkPresenter) presenter).loadMore();
        }
    };
    /**
     * The clicked position is passed straight to the presenter, which resolves the row itself.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.debug(tag, "onItemClick position=" + position);
            ((CreativeworkPresenter) presenter).onItemClick(position);
        }
    };
    /**
     * Publish and mark go straight to the presenter, while delete first asks the user to confirm.
     */
    private CreativeworkSummaryAdapter.OnActionClickListener actionListener = new CreativeworkSummaryAdapter.OnActionClickListener(){

		@Override
		public void onPublish(int position, final CreativeworkSummaryInfo creativeworkSummaryInfo) {
			LogUtils.debug(tag,"onPublishClick position=" + position);
			((CreativeworkPresenter) presenter).prepareAssign(creativeworkSummaryInfo);
		}

		@Override
		public void onDelete(int position, final CreativeworkSummaryInfo creativeworkSummaryInfo) {
			LogUtils.debug(tag,"onDeleteClick position=" + position);
			// The presenter's onDelete runs only on confirm, and cancelling does nothing. The
			// captured row object, not its position, is what gets deleted.
			CommonConfirmDialog confirmDialog = new CommonConfirmDialog(getHostActivity(), new CommonConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirm() {
					((CreativeworkPresenter) presenter).onDelete(creativeworkSummaryInfo);
				}

				@Override
				public void onCancel() {
				}
			});
			confirmDialog.setMessage(R.string.slp_creative_works_delete_confirm);
			confirmDialog.show();
		}

		@Override
		public void onMark(int position, final CreativeworkSummaryInfo creativeworkSummaryInfo) {
			LogUtils.debug(tag,"onMarkClick position=" + position);
            ((CreativeworkPresenter) presenter).openDetail(creativeworkSummaryInfo);
        }
    };

    //**状态、班级Spinner的OnItemSelectedListener定义
    private AdapterView.OnItemSelectedListener statusSelectedListener = new AdapterView.OnItemSelectedListener() {
        // The position indexes the codeTitleInfos list given to showCodeTitles.
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            LogUtils.error(tag, "StatusSelected position=" + pos);
            ((CreativeworkPresenter) presenter).onStatusSelected(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * The class spinner's position goes to onGradeSelected and indexes the gradeInfos list given
     * to showCodeTitles.
     */
    private AdapterView.OnItemSelectedListener classSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            LogUtils.error(tag, "ClassSelected position=" + pos);
            ((CreativeworkPresenter) presenter).onGradeSelected(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    //*******************************各种Listener定义 END**********************************************


    //******************************ActionBar相关、Event处理 START********************************************

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSearch(String keyword) {
        // The presenter's result is returned unchanged to the search callback's caller.
        return ((CreativeworkPresenter) presenter).search(keyword);
    }

    @Override
    public void onSearchCancel() {
        ((CreativeworkPresenter) presenter).clearSearch();
    }

    @Override
    public void onSearchChanged(String content) {
        // Called on each text change, so the presenter always holds the current keyword; onSearch
        // is what runs the search.
        LogUtils.debug(tag, "searchContentChange newContent=" + content);
        ((CreativeworkPresenter) presenter).setKeyword(content);
    }

    /**
     * Receives the event registered in onCreateView. It only sets pendingRefresh rather than
     * reloading at once, so the reload waits for the next onStart.
     */
    private EventReceiver<String> eventReceiver = new EventReceiver<String>(){
    	@Override
        public void onEvent(String name, String data) {
            handleEvent(name, data);
        }

        public void handleEvent(String name, String data) {
            if("commit_creativework_mark".equals(name)){
                pendingRefresh  = true;
            }


        }
    };
    //******************************ActionBar相关、Event处理 END********************************************
}
