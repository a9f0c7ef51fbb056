/*
 * Shows a contact list for the account whose username and nickname arrive as Intent extras. The
 * extras are read in initIntent, and the title built from the nickname in initView depends on
 * initIntent having run first. initData then hands the username to BabyContactListFragment, which
 * fills the fl_fragment container.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.contact.fragment.BabyContactListFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;

public class MailListActivity extends BaseInitActivity {

    private EaseTitleBar mBar ;
    private String mUsername;
    private String mNickname;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mail_list;
    }



    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra returns null when the extra is absent, so mUsername can reach newInstance
        // as null.
        mUsername = intent.getStringExtra("username");
        mNickname = intent.getStringExtra("nickname");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mBar = findViewById(R.id.title_bar);
        mBar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        mBar.setOnBackPressListener(view -> onBackPressed());
        // With no nickname extra the title is just "通讯录"; a nickname of "Tom" gives "Tom的通讯录".
        mBar.setTitle(mNickname == null ? "通讯录" : mNickname + "的通讯录");

    }

    @Override
    protected void initData() {
        super.initData();
        BabyContactListFragment fragment = BabyContactListFragment.newInstance(mUsername);
        // replace removes any fragment already in fl_fragment, so only this new instance, tagged
        // "chat", stays in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment,"chat").commit();
    }
}
