/*
 * Hosts ContactListFragment in fl_fragment under a title bar whose back arrow closes the activity.
 * The fragment is added only on a fresh start. The title bar is wired in initData rather than
 * initView.
 */
package com.hyphenate.easeim.section.contact.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.easeim.R;
import com.hyphenate.easeim.section.base.BaseInitActivity;
import com.hyphenate.easeim.section.contact.fragment.ContactListFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * 我的会话
 */
public class MyConversationActivity extends BaseInitActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After recreation the FragmentManager restores the fragment it already held, so adding
        // another would stack a second copy in the container.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragment,new ContactListFragment());
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_conversation;
    }

    @Override
    protected void initData() {
        // This layout's title bar uses the id title_bar_main, not title_bar.
        EaseTitleBar titleBar = findViewById(R.id.title_bar_main);
        titleBar.setOnBackPressListener(v -> onBackPressed());
        titleBar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
    }
}
