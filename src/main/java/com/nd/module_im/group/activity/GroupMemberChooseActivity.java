/*
 * Lets the user pick one group member and returns that member's URI under "RESULT_KEY_UID" with
 * RESULT_OK. With type 12 a transfer confirmation dialog comes first, showing the member's cached
 * name, or the URI if the name is empty or the lookup fails. With any other type, 11 by default, a
 * tap returns at once. Loaded and searched lists pass through filterMembers, which removes the
 * current user and, for type 12 in a department group, members with add type 1 or 2, before
 * filling the adapter.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Subscriber;

/**
 * 选择群成员的Activity，可用于群组转让
 */
public class GroupMemberChooseActivity extends GroupMemberBaseActivity {
    /**
     * Read from "CHOOSE_TYPE"; 12 selects the confirmed-transfer flow, and any other value returns
     * on tap.
     */
    private int chooseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseType = getIntent().getIntExtra("CHOOSE_TYPE", 11);
        bindItemClickListener();
    }

    private void bindItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position gives the member shown in the tapped row.
                final GroupMember groupMember = adapter.getItem(position);
                if (chooseType == 12) {
                    final String uri = groupMember.getUri();
                    // Resolves a display name from the user contact cache before asking for
                    // confirmation.
                    ContactCacheManager.getInstance().getName(ContactCacheType.USER, uri)
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the name lookup fails, the raw URI is shown in the dialog
                                    // instead.
                                    confirmTransfer(uri, groupMember);
                                }

                                @Override
                                public void onNext(Object o) {
                                    onNameLoaded((CharSequence) o);
                                }

                                public void onNameLoaded(CharSequence name) {
                                    // An empty or null name falls back to the URI; for example, an
                                    // empty name shows the URI in the dialog.
                                    String displayName = uri;
                                    if (!TextUtils.isEmpty(name)) {
                                        displayName = name.toString();
                                    }
                                    confirmTransfer(displayName, groupMember);
                                }
                            });
                } else {
                    returnResult(groupMember);
                }
            }
        });
    }

    /**
     * Only the positive button returns a result; cancelling leaves the picker open.
     */
    private void confirmTransfer(String displayName, final GroupMember groupMember) {
        new MaterialDialog.Builder(GroupMemberChooseActivity.this)
                .title(ResourceIds.StringRes2.im_chat_hint)
                .content(String.format(getResources().getString(ResourceIds.StringRes2.im_chat_sure_transfer_group), displayName))
                .positiveText(ResourceIds.StringRes2.im_chat_confirm)
                .negativeText(ResourceIds.StringRes2.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        returnResult(groupMember);
                    }
                }).show();
    }

    @Override
    public void onMembersLoaded(List<GroupMember> groupMembers) {
        // The base call caches the unfiltered list first, so the current user stays in the copy
        // used when the search is cleared.
        super.onMembersLoaded(groupMembers);
        filterMembers(groupMembers);
    }

    @Override
    public void onSearchResult(List<GroupMember> groupMembers) {
        super.onSearchResult(groupMembers);
        filterMembers(groupMembers);
    }

    private void filterMembers(List<GroupMember> groupMembers) {
        // An empty or null list returns early, so the adapter keeps whatever it showed before.
        if (adapter == null || groupMembers == null || groupMembers.size() == 0) {
            return;
        }
        String uid = ImGlobals.getCurrentUidString();
        for (int i = 0; i < groupMembers.size(); i++) {
            GroupMember groupMember = groupMembers.get(i);
            if (groupMember.getUri().equals(uid)) {
                // Removal is done in place, and i-- re-checks the element that shifted into this
                // slot: for [me, A], removing index 0 moves A to 0, and i goes to -1 and back to
                // 0.
                groupMembers.remove(groupMember);
                i--;
                continue;
            }

            if (isDepartmentGroup() && chooseType == 12
                    && (groupMember.getAddType() == 2 || groupMember.getAddType() == 1)) {
                groupMembers.remove(groupMember);
                i--;
            }
        }
        adapter.updateMembers(groupMembers);
    }


    private void returnResult(GroupMember groupMember) {
        // A null member is ignored and the screen stays open.
        if (groupMember != null) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_KEY_UID", groupMember.getUri());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    public static void start(Activity activity, long gid) {
        // Default launch uses request code 10111 and type 11, the plain pick without confirmation.
        start(activity, gid, 10111, 11);
    }

    public static void start(Activity activity, long gid, int requestCode, int type){
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra("KEY_GID", gid);
        intent.putExtra("CHOOSE_TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }
}
