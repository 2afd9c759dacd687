/*
 * Shows one named text value, such as a public account's notice. The name becomes the toolbar
 * title and the value goes into an EditText. start packs both strings into intent extras, leaving
 * out any that are null or empty. onCreate reads them back after the views are set up.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

/**
 * 公众号属性详情
 */
public class PspPropertyDetailActivity extends BaseIMCompatActivity {

    private Toolbar toolbar;
    private EditText contentEdit;
    private String propertyName;
    private String propertyValue;

    /**
     * A null context launches nothing. An empty name or value is simply left out, so the screen
     * keeps its default title or an empty field.
     */
    public static void start(Context context,String name, String value){

        if(context != null){
            Intent intent = new Intent(context, PspPropertyDetailActivity.class);
            if(!TextUtils.isEmpty(name)){
                intent.putExtra("EXTRA_KEY_PROPERTY_NAME", name);
            }

            if(!TextUtils.isEmpty(value)){
                intent.putExtra("EXTRA_KEY_PROPERTY_VALUE", value);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_property_detail);
        initViews();
        // loadExtras writes to contentEdit and the action bar, so it must run after initViews.
        loadExtras();
    }

    private void initViews(){
        contentEdit = (EditText)findViewById(R.id.et_property_content);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if(intent != null) {
            if (intent.hasExtra("EXTRA_KEY_PROPERTY_NAME")) {
                propertyName = intent.getStringExtra("EXTRA_KEY_PROPERTY_NAME");
            }

            if (intent.hasExtra("EXTRA_KEY_PROPERTY_VALUE")) {
                propertyValue = intent.getStringExtra("EXTRA_KEY_PROPERTY_VALUE");
            }
        }

        // The toolbar title is replaced only when a non-empty name was passed.
        if(!TextUtils.isEmpty(propertyName)) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(propertyName);
        }

        if(!TextUtils.isEmpty(propertyValue)){
            contentEdit.setText(propertyValue);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        // The up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;

        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
