// Part of the IM kit stand-in: the contact list, fixed entries first, then the contacts.
package com.hyphenate.easeui.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.contact.model.EaseContactCustomBean;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

public class EaseContactListLayout extends RecyclerView {
    private final ContactAdapter listAdapter = new ContactAdapter();
    private final CustomAdapter customAdapter = new CustomAdapter();

    public EaseContactListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConcatAdapter(customAdapter, listAdapter));
    }

    public EaseBaseRecyclerViewAdapter<EaseUser> getListAdapter() {
        return listAdapter;
    }

    public EaseBaseRecyclerViewAdapter<EaseContactCustomBean> getCustomAdapter() {
        return customAdapter;
    }

    /** Adds a fixed entry, or replaces the one with the same id. */
    public void addCustomItem(int id, int image, String name, String msgNumber) {
        List<EaseContactCustomBean> items = customAdapter.getData();
        items.removeIf(item -> item.getId() == id);
        items.add(new EaseContactCustomBean(id, image, name, msgNumber));
        customAdapter.notifyDataSetChanged();
    }

    public void setOnCustomItemClickListener(OnItemClickListener listener) {
        customAdapter.setOnItemClickListener(listener);
    }

    public EaseUser getItem(int position) {
        return listAdapter.getItem(position);
    }

    /** Can be called from any thread: the rows change on the main thread. */
    public void setData(List<EaseUser> data) {
        if (Looper.myLooper() == Looper.getMainLooper()) listAdapter.setData(data);
        else new Handler(Looper.getMainLooper()).post(() -> listAdapter.setData(data));
    }

    static LinearLayout row(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EaseImageView avatar = new EaseImageView(context);
        avatar.setShapeType(EaseIM.getInstance().getAvatarOptions().getAvatarShape());
        row.addView(avatar, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        row.addView(badge);
        return row;
    }

    private static class ContactAdapter extends EaseBaseRecyclerViewAdapter<EaseUser> {
        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder<EaseUser>(row(parent.getContext())) {
                @Override
                public void setData(EaseUser item, int position) {
                    LinearLayout row = (LinearLayout) itemView;
                    ((TextView) row.getChildAt(1)).setText(item.getNickname());
                    row.getChildAt(2).setVisibility(GONE);
                    EaseImageView avatar = (EaseImageView) row.getChildAt(0);
                    avatar.setBackgroundColor(Color.LTGRAY);
                    if (item.getAvatar() != null) Glide.with(avatar).load(item.getAvatar()).into(avatar);
                }
            };
        }
    }

    private static class CustomAdapter extends EaseBaseRecyclerViewAdapter<EaseContactCustomBean> {
        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder<EaseContactCustomBean>(row(parent.getContext())) {
                @Override
                public void setData(EaseContactCustomBean item, int position) {
                    LinearLayout row = (LinearLayout) itemView;
                    ((EaseImageView) row.getChildAt(0)).setImageResource(item.getImage());
                    ((TextView) row.getChildAt(1)).setText(item.getName());
                    TextView badge = (TextView) row.getChildAt(2);
                    badge.setText(item.getMsgNumber());
                    badge.setVisibility(item.getMsgNumber() == null ? GONE : VISIBLE);
                }
            };
        }
    }
}
