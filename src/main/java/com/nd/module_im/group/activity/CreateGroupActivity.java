/*
 * Collects a group name, an introduction and a join policy from a form, then creates the group
 * through the IM SDK on an I/O thread, using the member URIs passed in the launching intent. The
 * toolbar confirm item calls createGroup. It trims the fields, resolves the policy from the
 * checked radio button and rejects an empty name before doCreateGroup runs. On success the screen
 * sets RESULT_OK, finishes and opens a chat for the new group id; on failure it shows a toast.
 * Form values and the created group are held in fields so onSaveInstanceState can store them and
 * onCreate can put them back.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 创建讨论组Activity
 */
public class CreateGroupActivity extends BaseIMCompatActivity {

    /**
     * Filled by the background create call; read by onSaveInstanceState and by onActivityResult,
     * which uses its gid.
     */
    private Group createdGroup;
    private EditText groupNameEdit;
    private EditText groupIntroductionEdit;
    private RadioGroup memberValidateGroup;
    private RadioButton allowJoinButton;
    private RadioButton needValidationButton;
    private RadioButton rejectJoinButton;
    /**
     * Holds the trimmed text captured when the user confirms, not live edit-box text; the
     * background create call reads these copies.
     */
    private String groupName;
    private String groupIntroduction;
    /**
     * Starts as AUTOMATIC_GRANT, and getJoinPolicy keeps the previous value when no known button
     * is checked.
     */
    private GroupJoinRequestPolicy joinPolicy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
    private Toolbar toolbar;
    /**
     * Kept so onDestroy can cancel a create call that is still running.
     */
    private Subscription createSubscription;
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_create_group);
        initView();
        initListener();
        // The keys read here must match the ones written in onSaveInstanceState; keys that were
        // never stored come back as null.
        if (savedInstanceState != null) {
            groupName = "";
            groupIntroduction = "";
            joinPolicy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
            createdGroup = savedInstanceState.getParcelable("created_group");
            groupName = savedInstanceState.getString("group_name");
            groupIntroduction = savedInstanceState.getString("group_introduction");
            joinPolicy = savedInstanceState.getParcelable("group_privacy");

            groupNameEdit.setText(groupName);
            groupIntroductionEdit.setText(groupIntroduction);

            // Selects "allow anyone" first so the AUTOMATIC_GRANT case, which falls to default,
            // stays on it; the switch then moves the selection for the other two policies. Each
            // check call also fires the listener from initListener, so a restore reports analytics
            // events.
            int allowed = ResourceIds.IdRes2.member_validate_allowed_to_join_group;
            memberValidateGroup.check(allowed);
            switch (joinPolicy) {
                case MANUAL_GRANT:
                    memberValidateGroup.check(ResourceIds.IdRes2.member_validate_need_validation_to_join_the_group);
                    break;
                case AUTOMATIC_REJECT:
                    memberValidateGroup.check(ResourceIds.IdRes2.member_validate_do_not_allow_anyone_to_join_the_group);
                    break;
                default:
                    break;
            }

        }
    }

    private void initView() {
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(ResourceIds.IdRes2.textInputLayout);
        textInputLayout.setHint(getString(ResourceIds.StringRes2.im_chat_groupname));
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        groupNameEdit = (EditText) findViewById(ResourceIds.IdRes2.group_name);
        // Limits the name to 64 characters as it is typed or pasted; the filter cuts off longer
        // input.
        groupNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        groupIntroductionEdit = (EditText) findViewById(ResourceIds.IdRes2.group_introduction);
        memberValidateGroup = (RadioGroup) findViewById(ResourceIds.IdRes2.member_validate);
        allowJoinButton = (RadioButton) findViewById(ResourceIds.IdRes2.member_validate_allowed_to_join_group);
        needValidationButton = (RadioButton) findViewById(ResourceIds.IdRes2.member_validate_need_validation_to_join_the_group);
        rejectJoinButton = (RadioButton) findViewById(ResourceIds.IdRes2.member_validate_do_not_allow_anyone_to_join_the_group);
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    /**
     * The listener only reports an analytics event for each choice; the policy used for creation
     * is read later by getJoinPolicy.
     */
    private void initListener() {
        memberValidateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == ResourceIds.IdRes2.member_validate_allowed_to_join_group) {
                    EventAspect.triggerEvent("IM_group_start", "允许任何人");
                } else if (checkedId == ResourceIds.IdRes2.member_validate_need_validation_to_join_the_group) {
                    EventAspect.triggerEvent("IM_group_start", "需要验证");
                } else {
                    EventAspect.triggerEvent("IM_group_start", "不允许任何人");
                }
            }
        });
    }

    /**
     * Runs when the confirm menu item is tapped; it snapshots the inputs into fields before
     * validating.
     */
    private void createGroup() {
        EventAspect.triggerEvent("IM_group_start", "完成");
        groupName = groupNameEdit.getText().toString().trim();
        groupIntroduction = groupIntroductionEdit.getText().toString().trim();
        joinPolicy = getJoinPolicy();
        // validateInput returns the sentinel "validate_input_true" when the input passes; any
        // other value is the localized error text shown in the toast.
        String resultH = validateInput(groupName, groupIntroduction);
        if (resultH.equals("validate_input_true")) {
            Logger.d("CreateGroupActivity", "群名称：" + groupName + " 群介绍：" + groupIntroduction + " 群策略：" + joinPolicy);
            doCreateGroup();
        } else {
            Toast.makeText(this, resultH, Toast.LENGTH_SHORT).show();
        }
    }

    private void doCreateGroup() {
        // The dialog cannot be cancelled or dismissed by touch, so the user cannot submit twice
        // while the request runs.
        final MaterialDialog createGroupProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .content(ResourceIds.StringRes2.im_chat_create_group).show();
        progressDialog = createGroupProgressDialog;
        // The SDK call runs on Schedulers.io; results are delivered on the main thread so the
        // callbacks can touch views.
        createSubscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    createdGroup = null;
                    Intent intent = CreateGroupActivity.this.getIntent();
                    // These URIs come from the "members" extra written by start().
                    ArrayList<String> uriSet = intent.getStringArrayListExtra("members");
                    createdGroup = _IMManager.instance.getMyGroups().createGroup(groupName, groupIntroduction, joinPolicy, uriSet);
                    // Success requires both a group and a non-empty conversation id; anything else
                    // is turned into an error carrying the generic failure string.
                    if (createdGroup != null && !TextUtils.isEmpty(createdGroup.getConvid())) {
                        subscriber.onNext(createdGroup.getGid());
                    } else {
                        subscriber.onError(new Throwable(getString(ResourceIds.StringRes2.im_chat_created_group_failed)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // onCompleted is sent on every path, including after onError; the subscriber
                    // supplies no completion action.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long groupId) {
                        // The result is set before finish so the caller's onActivityResult
                        // receives RESULT_OK; the chat is then opened with the group id as a
                        // string.
                        CreateGroupActivity.this.setResult(RESULT_OK);
                        createGroupProgressDialog.dismiss();
                        Toast.makeText(
                                CreateGroupActivity.this,
                                CreateGroupActivity.this.getResources().getString(ResourceIds.StringRes2.im_chat_created_group_successfully),
                                Toast.LENGTH_SHORT)
                                .show();
                        CreateGroupActivity.this.setResult(RESULT_OK);
                        CreateGroupActivity.this.finish();
                        ChatLaunchUtils.startChat(CreateGroupActivity.this, String.valueOf(groupId), "", "", true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // The progress dialog is dismissed on both paths so the blocked screen is
                        // usable again after a failure.
                        createGroupProgressDialog.dismiss();
                        // ErrorMessageUtil picks the message and uses im_chat_created_group_failed
                        // as the fallback.
                        Toast.makeText(CreateGroupActivity.this, ErrorMessageUtil.getErrorMessage(error, ResourceIds.StringRes2.im_chat_created_group_failed), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null, non-empty values are stored, so an untouched form saves no name or
        // introduction keys.
        if (null != createdGroup) {
            outState.putParcelable("created_group", createdGroup);
        }
        if (groupName != null && groupName.length() > 0) {
            outState.putString("group_name", groupName);
        }
        if (groupIntroduction != null && groupIntroduction.length() > 0) {
            outState.putString("group_introduction", groupIntroduction);
        }
        if (joinPolicy != null) {
            outState.putParcelable("group_privacy", joinPolicy);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10001, opens the chat of the group created here and closes this screen.
        if (requestCode == 10001) {
            ChatLaunchUtils.startChat(this, String.valueOf(createdGroup.getGid()), "", "", true);
            finish();
        }
    }

    private GroupJoinRequestPolicy getJoinPolicy() {
        // Compares the checked id with each button's id; with no match, for example when nothing
        // is checked, the field keeps its earlier value and that value is returned.
        int policy = memberValidateGroup.getCheckedRadioButtonId();

        if (policy == allowJoinButton.getId()) {
            joinPolicy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
        } else if (policy == needValidationButton.getId()) {
            joinPolicy = GroupJoinRequestPolicy.MANUAL_GRANT;
        } else if (policy == rejectJoinButton.getId()) {
            joinPolicy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
        }
        return joinPolicy;
    }

    /**
     * Only the name is checked for emptiness; the description argument does not affect the result.
     */
    private String validateInput(String title, String description) {
        boolean isEmptyH = TextUtils.isEmpty(title);

        String resultH;

        if (isEmptyH) {
            resultH = getResources().getString(ResourceIds.StringRes2.im_chat_group_name_not_allow_be_empty);
        } else {
            resultH = "validate_input_true";
        }
        return resultH;
    }

    /**
     * Launches this screen for a result, passing the chosen member URIs under the "members" key
     * read by doCreateGroup.
     */
    public static void start(Activity context, ArrayList<String> uris, int requestCode) {
        Intent starter = new Intent(context, CreateGroupActivity.class);
        starter.putExtra("members", uris);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending result so its callbacks do not run on a destroyed screen,
        // and the dialog is dismissed so it does not outlive the window.
        if (createSubscription != null && !createSubscription.isUnsubscribed()) {
            createSubscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_create_group, menu);
        MenuItem item = menu.findItem(ResourceIds.IdRes2.chat_menu_create);
        ThemeMenuUtils.setMenuIcon(item, ResourceIds.DrawableRes2.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == ResourceIds.IdRes2.chat_menu_create) {
            createGroup();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_group_start", "返回");
        super.onBackPressed();
    }

    /**
     * Hook for the member picker: creation opens only when at least one URI was chosen, so a null
     * or empty selection does nothing.
     */
    public static class CreateGroupAction implements SelectMemberActivity.Action {

        @Override
        public void select(Activity activity, ArrayList<String> pUris, int requestCode) {
            if (pUris != null && pUris.size() != 0) {
                CreateGroupActivity.start(activity, pUris, requestCode);
            }
        }
    }
}
