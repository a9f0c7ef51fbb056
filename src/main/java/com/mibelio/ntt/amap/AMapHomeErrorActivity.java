/*
 * Shows the map home error layout under a base action bar titled 定位, with no further logic.
 */
package com.mibelio.ntt.amap;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;

public class AMapHomeErrorActivity extends BaseActivity {
  @Override
  protected void loadView() {
    setBaseActionBarView("定位");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_amap_home_error;
  }
}
