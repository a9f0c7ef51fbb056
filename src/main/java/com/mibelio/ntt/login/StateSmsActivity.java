/*
 * Shows a list of countries with their SMS calling codes and returns the chosen code to the
 * caller. loadView wires the row click listener and then asks the server for the list. Only a
 * successful, non-null reply that contains countries stores them and attaches a StateSmsAdapter
 * over that same list. A tap looks the row up in the stored list and puts its calling code into
 * the result under "callingCode" with RESULT_OK, then closes the screen, so the caller must start
 * this activity for a result.
 */
package com.mibelio.ntt.login;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.login.SmsInfo;
import com.mibelio.ntt.model.login.SmsInfoList;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;

import java.util.List;

public class StateSmsActivity extends BaseActivity {
    @BindView(R.id.login_state_list_view)
    ListView mLoginStateListView;

    private Context mContext;

    private List<SmsInfo> mSmsInfoList;
    private StateSmsAdapter mStateSmsAdapter;


    /**
     * Taps that come before the list arrives, or past its end, are ignored instead of indexing a
     * missing or short list.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        if (mSmsInfoList == null || mSmsInfoList.size() <= position) {
            return;
        }
        SmsInfo smsInfo = mSmsInfoList.get(position);
        Intent intent = new Intent();
        intent.putExtra("callingCode", smsInfo.getCallingCode());
        setResult(RESULT_OK, intent);
        finish();
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_state;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("选择【国家/地区】");
        hideActionBarDivider();

        // The listener is set before the request so it is in place as soon as the adapter appears;
        // until then the list view has no rows to tap.
        mLoginStateListView.setOnItemClickListener(onItemClickListener);
        // 设置适配器
        getSmsCallingCode();

    }


    //获取国家短信呼号
    private void getSmsCallingCode() {
        BenewApi.getInstance().getSmsCallingCode(new BaseObserver<SmsInfoList>() {
            @Override
            public void onSuccess(SmsInfoList smsInfoList) {
                if (smsInfoList == null) {
                    return;
                }
                // A reply without countries leaves mSmsInfoList and any earlier adapter as they
                // were.
                if (smsInfoList.getCountries() == null) {
                    return;
                }
                mSmsInfoList = smsInfoList.getCountries();
                // The adapter holds the same list instance the click listener reads, so a row's
                // position is also its index in mSmsInfoList.
                mStateSmsAdapter = new StateSmsAdapter(mSmsInfoList, mContext);
                mLoginStateListView.setAdapter(mStateSmsAdapter);
            }

            @Override
            public void onFailure(ResponseError error) {

            }
        });
    }

    private static class StateSmsAdapter extends BaseAdapter {
        private List<SmsInfo> mSmsInfoList;
        private Context mContext;

        StateSmsAdapter(List<SmsInfo> smsInfoList, Context context) {
            mSmsInfoList = smsInfoList;
            mContext = context;
        }

        @Override
        public int getCount() {
            // Without a list the view sees zero rows, so getView is never asked for a position.
            return mSmsInfoList == null ? 0 : mSmsInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StateSmsAdapter.ViewHolder holder;
            // Recycled rows reuse the text views cached in their tag; only fresh rows are inflated
            // and searched by id.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_sms_info_item_view, null);
                holder = new StateSmsAdapter.ViewHolder();
                holder.mCountry = convertView.findViewById(R.id.sms_item_country);
                holder.mCallingCode = convertView.findViewById(R.id.sms_item_callingCode);
                convertView.setTag(holder);
            } else {
                holder = (StateSmsAdapter.ViewHolder) convertView.getTag();
            }

            SmsInfo smsInfo = mSmsInfoList.get(position);
            // A null entry leaves a recycled row showing the texts it held before.
            if (smsInfo != null) {
                holder.mCountry.setText(smsInfo.getName());
                holder.mCallingCode.setText(smsInfo.getCallingCode());
            }

            return convertView;
        }

        class ViewHolder {
            TextView mCountry;
            TextView mCallingCode;
        }
    }

}
