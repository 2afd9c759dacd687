package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.ContactItem;
import com.nd.module_im.viewInterface.contact.ContactViewRegistry;

/**
 * The contact entry page: one row per contact tab registered for {@link ContactDisplayType#NORMAL}
 * (friends, groups, organization, official accounts, ...); a row opens its tab.
 * Extra KEY_SHOW_BACK_BTN (boolean) shows the back button.
 */
public class ContactActivity extends BaseIMCompatActivity {

    public static final String KEY_SHOW_BACK_BTN = "KEY_SHOW_BACK_BTN";

    /** Opens the contact page with the back button shown. */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra(KEY_SHOW_BACK_BTN, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.im_chat_contact);
            actionBar.setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(KEY_SHOW_BACK_BTN, false));
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ContactItem item : ContactViewRegistry.getInstance().getItems(ContactDisplayType.NORMAL)) {
            TextView row = (TextView) inflater.inflate(R.layout.im_chat_item_contact_display_in_recent, list, false);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            item.setLabel(row, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onSelected(ContactActivity.this);
                }
            });
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
