// Stand-in for the city picker library com.lljjcoder (citypicker, JDCityPicker), which no served
// package provides. It offers its region list one level at a time in plain list dialogs
// (province, then city, then district) and reports the three picked, or a cancel. The library
// ships China's region list; this stand-in carries a small part of it.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {

    /** Provinces separated by ";", then "province:city=district,district|city=...". */
    private static final String REGIONS =
            "北京市:北京市=东城区,西城区,朝阳区,海淀区,丰台区;"
            + "上海市:上海市=黄浦区,徐汇区,长宁区,静安区,浦东新区;"
            + "广东省:广州市=越秀区,海珠区,天河区,白云区|深圳市=罗湖区,福田区,南山区,宝安区|佛山市=禅城区,南海区,顺德区;"
            + "浙江省:杭州市=上城区,拱墅区,西湖区,滨江区|宁波市=海曙区,江北区,鄞州区;"
            + "四川省:成都市=锦江区,青羊区,金牛区,武侯区|绵阳市=涪城区,游仙区";

    private Context mContext;
    private JDCityConfig mConfig = new JDCityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(JDCityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        List<String> provinces = new ArrayList<>();
        for (String p : REGIONS.split(";")) provinces.add(p.substring(0, p.indexOf(':')));
        choose("", provinces, pi -> {
            String province = REGIONS.split(";")[pi];
            String[] cities = province.substring(province.indexOf(':') + 1).split("\\|");
            List<String> cityNames = new ArrayList<>();
            for (String c : cities) cityNames.add(c.substring(0, c.indexOf('=')));
            ProvinceBean provinceBean = new ProvinceBean(provinces.get(pi));
            choose(provinceBean.getName(), cityNames, ci -> {
                CityBean cityBean = new CityBean(cityNames.get(ci));
                List<String> districts = new ArrayList<>();
                for (String d : cities[ci].substring(cities[ci].indexOf('=') + 1).split(",")) districts.add(d);
                choose(provinceBean.getName() + " " + cityBean.getName(), districts, di -> {
                    if (mListener != null) {
                        mListener.onSelected(provinceBean, cityBean, new DistrictBean(districts.get(di)));
                    }
                });
            });
        });
    }

    private interface Picked {
        void on(int index);
    }

    /** One level: a list dialog titled with what is picked so far; closing it without a pick cancels. */
    private void choose(String pickedSoFar, List<String> names, Picked picked) {
        boolean[] done = {false};
        new AlertDialog.Builder(mContext)
                .setTitle(pickedSoFar.isEmpty() ? "请选择" : pickedSoFar)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    done[0] = true;
                    picked.on(which);
                })
                .setOnDismissListener(dialog -> {
                    if (!done[0] && mListener != null) mListener.onCancel();
                })
                .show();
    }
}
