/*
 * Supplies ViewPager pages built from a list of maps, each page being a cover image with optional
 * labels. instantiateItem inflates a fresh layout for each position and loads the image URL. It
 * then wires a click that turns the jump map into a JumpModel for DJumpManager, adds labels from
 * the mask list, and registers tracking data when hosted by MainActivity. The inflated view itself
 * is the page key: it is added to the container, matched by identity in isViewFromObject and
 * removed in destroyItem.
 */
package com.mibelio.ntt.adapter.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;

import java.util.List;
import java.util.Map;

/**
 * ViewPager的adapter
 */
public class CoverPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page count reported when no data list is given; those pages are inflated but left without
     * content.
     */
    private static final int PAGE_NUM_DEF = 4;

    /**
     * One map per page; the keys read are image, jump and mask.
     */
    private List<Map<String, Object>> mDataList;

    public CoverPagerAdapter(Context context,List<Map<String, Object>> dataList){
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        if(mDataList != null)
            return mDataList.size();
        else
            return PAGE_NUM_DEF;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so it can be added to the container below. Because each call
        // creates a new view, labels from earlier pages never pile up.
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.adapter_content_item_type_1, null);

        if(mDataList!=null) {

            //找到要显示的组件，并加载数据
            final ImageView imageView = (ImageView) view.findViewById(R.id.card_style_1_view_image_view);

            final Map imageItemData = mDataList.get(position);
            if(imageItemData != null) {
                //1.封面
                String imageUrl = UtMapGetter.getMapObject2String(imageItemData,"image");
                UtImageLoader.displayImage(mContext.getApplicationContext(),imageUrl,imageView,R.drawable.icon_cover_def_2);
                //动作，点击事件
                imageView.setOnClickListener(v -> {
                    // The jump map is read at click time, so it reflects the map's contents at
                    // that moment; a missing jump makes the click do nothing.
                    Map jump = (Map)imageItemData.get("jump");
                    if(jump!=null){
                        JumpModel jumpData = new JumpModel();
                        jumpData.setCode(UtMapGetter.getMapObject2String(jump,"code"));
                        jumpData.setParams((Map)jump.get("params"));
                        DJumpManager.getInstance().jumpTo(jumpData);
                    }
                });

                //2.标签
                RelativeLayout labelLayout = (RelativeLayout)view.findViewById(R.id.content_label_layout);
                List<Map> mask = (List<Map>)imageItemData.get("mask");
                if(mask!=null && mask.size()>0){
                    labelLayout.setVisibility(View.VISIBLE);
                    // Image labels get 40 by 20, while text labels get 36 by 18 with text size 10,
                    // as passed to UtUIHelper.
                    int width = 40;
                    int height = 20;
                    for(int i=0 ; i<mask.size() ; i++){
                        Map maskData = mask.get(i);
                        if(maskData!=null) {
                            String position2 = UtMapGetter.getMapObject2String(maskData,"position");
                            String type = UtMapGetter.getMapObject2String(maskData,"type");
                            String content = UtMapGetter.getMapObject2String(maskData,"content");
                            String textColor = UtMapGetter.getMapObject2String(maskData,"textColor");
                            String bgColor = UtMapGetter.getMapObject2String(maskData,"bgColor");
                            // Any type other than image, including a missing one, produces a text
                            // label.
                            if("image".equals(type)){
                                labelLayout.addView(UtUIHelper.addLabelImageView(mContext,position2,width,height,content));
                            }else{
                                labelLayout.addView(UtUIHelper.addLabelTextView(mContext,position2,content,width-4,height-2,textColor,bgColor,10));
                            }
                        }
                    }
                }else{
                    labelLayout.setVisibility(View.GONE);
                }

                //】】【公共埋点】【】】】】【START】
                if(mContext instanceof MainActivity){
                    // The page position is passed so the tracked content is tied to the page
                    // index.
                    TrackBindDataHelper.bindTrackButtonViewContent((BaseAutoTrackerActivity)mContext,imageView,R.id.card_style_1_view_image_view,position,imageItemData);
                }
                //】】【公共埋点】【】】】】【END】
            }
        }

        // Adding the view to the container is what makes the page appear; destroyItem removes the
        // same view object.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that are already instantiated, even if the list contents changed.
        return super.getItemPosition(object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
