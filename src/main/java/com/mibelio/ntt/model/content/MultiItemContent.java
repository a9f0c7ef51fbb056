/*
 * Turns raw response maps into typed list items for a multi-type adapter and keeps each map
 * unchanged as the item's data. Each map's "type" string picks an integer item type and a shadow
 * style, and for three styles the map's "sourceDisplay" value changes the shadow. The integer type
 * comes back through getItemType, which the adapter library uses to choose a layout per row. A
 * separate factory builds a one-item list carrying an icon, a description and a button label under
 * item type 100.
 */
package com.mibelio.ntt.model.content;

import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MultiItemEntity comes from BaseRecyclerViewAdapterHelper; its multi-type adapter calls
 * getItemType on each entry to select the view type registered for that number.
 */
public class MultiItemContent implements MultiItemEntity {

    /*mItemType*/
    public static final int ITEM_CONTENT_TYPE_UNUSUAL   = 100;
    public static final int ITEM_CONTENT_TYPE_UNUSUAL_1 = 101;

    /**
     * Each ITEM_CONTENT_TYPE_n pairs with CARD_STYLE_n in getMultiItemContentList. Numbers 13 and
     * 21 have no constant, so a response typed "cardStyle_13" or "cardStyle_21" yields no item.
     */
    public static final int ITEM_CONTENT_TYPE_1  = 1; // 横版专辑推荐
    public static final int ITEM_CONTENT_TYPE_2  = 2; // 横板直播推荐
    public static final int ITEM_CONTENT_TYPE_3  = 3; // 横板电台推荐
    public static final int ITEM_CONTENT_TYPE_4  = 4; // 推荐入口 1xN
    public static final int ITEM_CONTENT_TYPE_5  = 5; // 推荐入口 2xN
    public static final int ITEM_CONTENT_TYPE_6  = 6; // 推荐分区
    public static final int ITEM_CONTENT_TYPE_7  = 7; // 每日推荐
    public static final int ITEM_CONTENT_TYPE_8  = 8; // 横版推荐
    public static final int ITEM_CONTENT_TYPE_9  = 9; // 活动蒙层推荐
    public static final int ITEM_CONTENT_TYPE_10 = 10; // 音频广播推荐
    public static final int ITEM_CONTENT_TYPE_11 = 11; // top卡推荐1
    public static final int ITEM_CONTENT_TYPE_12 = 12; // top卡推荐2
    public static final int ITEM_CONTENT_TYPE_14 = 14; // 大图样式三推荐
    public static final int ITEM_CONTENT_TYPE_15 = 15; // 整卡信息流
    public static final int ITEM_CONTENT_TYPE_16 = 16; // 新人推荐卡
    public static final int ITEM_CONTENT_TYPE_17 = 17; // 6宫格卡槽
    public static final int ITEM_CONTENT_TYPE_18 = 18; // 无限轮播推荐
    public static final int ITEM_CONTENT_TYPE_19 = 19; // 专题横滑推荐
    public static final int ITEM_CONTENT_TYPE_20 = 20; // 纵横版排行榜推荐
    public static final int ITEM_CONTENT_TYPE_22 = 22; // qzone推荐

    /*cardCode*/
    public static final String CARD_CODE_MY_BOOK_SHELF    = "myBookShelf"; // 书架
    public static final String CARD_CODE_SUBSCRIBE_ARRANGE= "subscribeArrange"; // 排课

    /*CardStyle*/
    public static final String CARD_STYLE_1  = "cardStyle_1"; // 横版专辑推荐
    public static final String CARD_STYLE_2  = "cardStyle_2"; // 横板直播推荐
    public static final String CARD_STYLE_3  = "cardStyle_3"; // 横板电台推荐
    public static final String CARD_STYLE_4  = "cardStyle_4"; // 推荐入口 1xN
    public static final String CARD_STYLE_5  = "cardStyle_5"; // 推荐入口 2xN
    public static final String CARD_STYLE_6  = "cardStyle_6"; // 推荐分区
    public static final String CARD_STYLE_7  = "cardStyle_7"; // 每日推荐
    public static final String CARD_STYLE_8  = "cardStyle_8"; // 横版推荐
    public static final String CARD_STYLE_9  = "cardStyle_9"; // 活动蒙层推荐
    public static final String CARD_STYLE_10 = "cardStyle_10"; // 音频广播推荐
    public static final String CARD_STYLE_11 = "cardStyle_11"; // top卡推荐1
    public static final String CARD_STYLE_12 = "cardStyle_12"; // top卡推荐2
    public static final String CARD_STYLE_14 = "cardStyle_14"; // 大图样式三推荐
    public static final String CARD_STYLE_15 = "cardStyle_15"; // 整卡信息流
    public static final String CARD_STYLE_16 = "cardStyle_16"; // 新人推荐卡
    public static final String CARD_STYLE_17 = "cardStyle_17"; // 6宫格卡槽
    public static final String CARD_STYLE_18 = "cardStyle_18"; // 无限轮播推荐
    public static final String CARD_STYLE_19 = "cardStyle_19"; // 专题横滑推荐
    public static final String CARD_STYLE_20 = "cardStyle_20"; // 纵版横版排行榜推荐
    public static final String CARD_STYLE_22 = "cardStyle_22"; // qzone推荐
    // 可视化推荐
    public static final String VISUALIZATION_CARD_STYLE_1 = "iconEntrance";
    public static final String VISUALIZATION_CARD_STYLE_2 = "recommendSubject";
    public static final String VISUALIZATION_CARD_STYLE_3 = "everydayAlbum";
    public static final String VISUALIZATION_CARD_STYLE_4 = "radioSwitch";
    public static final String VISUALIZATION_CARD_STYLE_5 = "gameMap";
    public static final String VISUALIZATION_CARD_STYLE_6 = "edify";
    public static final String VISUALIZATION_CARD_STYLE_7 = "album3Columns";
    public static final String VISUALIZATION_CARD_STYLE_8 = "cardResource";
    public static final String VISUALIZATION_CARD_STYLE_9 = "lineAd3196";//编辑页横版活动卡片

    /*shadowType*/
    public static final String SHADOW_TYPE_NO         = "shadowTypeNo"; // 无阴影
    public static final String SHADOW_TYPE_INSIDE     = "shadowTypeInside"; // 右下角
    public static final String SHADOW_TYPE_SPECIAL_NO = "shadowTypeSpecialNo";
    public static final String SHADOW_TYPE_OUTSIDE    = "shadowTypeOutside"; // 底部蓝海星

    /**
     * Set to one of the SHADOW_TYPE_* strings by getMultiItemContentList; it stays null for items
     * made directly by the constructor or by getUnusualTypeData.
     */
    private String  showType;
    /**
     * Holds the very map passed to setData, not a copy, so later edits to the source response map
     * show up here. Being public, it can also be replaced without going through setData.
     */
    public Map<String, Object> mData;
    /**
     * Fixed at construction with no setter, so an item keeps its view type for its whole life.
     */
    private int mItemType;

    public MultiItemContent(int itemType) {
        this.mItemType = itemType;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public Map<String, Object> getData() {
        return mData;
    }

    public void setData(Map<String, Object> data) {
        mData = data;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Walks the responses in order and emits at most one item per entry, so the output keeps input
     * order and is never longer than the input. Null entries, blank types and unmatched types are
     * dropped silently. A null responses list throws NullPointerException at size(), and a "type"
     * value that is not a String throws ClassCastException at the cast.
     */
    public static List<MultiItemContent> getMultiItemContentList(List<Map<String, Object>> responses) {
        List<MultiItemContent> list = new ArrayList<>();
        for (int i = 0; i < responses.size(); i++) {
            Map<String, Object> response = responses.get(i);
            if (response == null) {
                continue;
            }
            String type = (String) response.get("type");
            // A String switch throws NullPointerException on a null value, and this check sits
            // ahead of the switch.
            if (UtStringHelper.isBlank(type)) {
                continue;
            }
            // There is no default branch, so any type not listed produces nothing. Example: type
            // "cardStyle_4" gives item type 4 with SHADOW_TYPE_OUTSIDE, and "cardStyle_13" gives
            // no item.
            switch (type) {
                case CARD_STYLE_1:
                    MultiItemContent content1 = new MultiItemContent(ITEM_CONTENT_TYPE_1);
                    content1.setData(response);
                    content1.setShowType(SHADOW_TYPE_SPECIAL_NO);
                    list.add(content1);
                    break;
                case CARD_STYLE_2:
                    MultiItemContent content2 = new MultiItemContent(ITEM_CONTENT_TYPE_2);
                    content2.setData(response);
                    content2.setShowType(SHADOW_TYPE_SPECIAL_NO);
                    list.add(content2);
                    break;
                case CARD_STYLE_3:
                    MultiItemContent content3 = new MultiItemContent(ITEM_CONTENT_TYPE_3);
                    content3.setData(response);
                    content3.setShowType(SHADOW_TYPE_SPECIAL_NO);
                    list.add(content3);
                    break;
                case CARD_STYLE_4:
                    MultiItemContent content4 = new MultiItemContent(ITEM_CONTENT_TYPE_4);
                    content4.setData(response);
                    content4.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content4);
                    break;
                case CARD_STYLE_5:
                    MultiItemContent content5 = new MultiItemContent(ITEM_CONTENT_TYPE_5);
                    content5.setData(response);
                    // Only a sourceDisplay equal to "singleLine", ignoring case, removes the
                    // shadow. Any other result from the getter falls to SHADOW_TYPE_OUTSIDE.
                    String sourceDisplay5 = UtMapGetter.getMapObject2String(response, "sourceDisplay");
                    if("singleLine".equalsIgnoreCase(sourceDisplay5)){
                        content5.setShowType(SHADOW_TYPE_NO);
                    }else{
                        content5.setShowType(SHADOW_TYPE_OUTSIDE);
                    }
                    list.add(content5);
                    break;
                case CARD_STYLE_6:
                    MultiItemContent content6 = new MultiItemContent(ITEM_CONTENT_TYPE_6);
                    content6.setData(response);
                    content6.setShowType(SHADOW_TYPE_INSIDE);
                    list.add(content6);
                    break;
                case CARD_STYLE_7:
                    MultiItemContent content7 = new MultiItemContent(ITEM_CONTENT_TYPE_7);
                    content7.setData(response);
                    content7.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content7);
                    break;
                case CARD_STYLE_8:
                    MultiItemContent content8 = new MultiItemContent(ITEM_CONTENT_TYPE_8);
                    content8.setData(response);
                    content8.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content8);
                    break;
                case CARD_STYLE_9:
                    MultiItemContent content9 = new MultiItemContent(ITEM_CONTENT_TYPE_9);
                    content9.setData(response);
                    content9.setShowType(SHADOW_TYPE_INSIDE);
                    list.add(content9);
                    break;
                case CARD_STYLE_10:
                    MultiItemContent content10 = new MultiItemContent(ITEM_CONTENT_TYPE_10);
                    content10.setData(response);
                    content10.setShowType(SHADOW_TYPE_NO);
                    list.add(content10);
                    break;
                case CARD_STYLE_11:
                    MultiItemContent content11 = new MultiItemContent(ITEM_CONTENT_TYPE_11);
                    content11.setData(response);
                    content11.setShowType(SHADOW_TYPE_SPECIAL_NO);
                    list.add(content11);
                    break;
                case CARD_STYLE_12:
                    MultiItemContent content12 = new MultiItemContent(ITEM_CONTENT_TYPE_12);
                    content12.setData(response);
                    content12.setShowType(SHADOW_TYPE_NO);
                    list.add(content12);
                    break;
                case CARD_STYLE_14:
                    MultiItemContent content14 = new MultiItemContent(ITEM_CONTENT_TYPE_14);
                    content14.setData(response);
                    content14.setShowType(SHADOW_TYPE_INSIDE);
                    list.add(content14);
                    break;
                case CARD_STYLE_15:
                    MultiItemContent content15 = new MultiItemContent(ITEM_CONTENT_TYPE_15);
                    content15.setData(response);
                    content15.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content15);
                    break;
                case CARD_STYLE_16:
                    MultiItemContent content16 = new MultiItemContent(ITEM_CONTENT_TYPE_16);
                    content16.setData(response);
                    content16.setShowType(SHADOW_TYPE_SPECIAL_NO);
                    list.add(content16);
                    break;
                case CARD_STYLE_17:
                    MultiItemContent content17 = new MultiItemContent(ITEM_CONTENT_TYPE_17);
                    content17.setData(response);
                    // The comparison ignores case, so "3multilines" also gets SHADOW_TYPE_OUTSIDE.
                    // Any other sourceDisplay, such as "singleLine", gets no shadow.
                    String sourceDisplay = UtMapGetter.getMapObject2String(response, "sourceDisplay");
                    if ("2MultiLines".equalsIgnoreCase(sourceDisplay)|| "3MultiLines".equalsIgnoreCase(sourceDisplay)) {
                        content17.setShowType(SHADOW_TYPE_OUTSIDE);
                    } else {
                        content17.setShowType(SHADOW_TYPE_NO);
                    }
                    list.add(content17);
                    break;
                case CARD_STYLE_18:
                    MultiItemContent content18 = new MultiItemContent(ITEM_CONTENT_TYPE_18);
                    content18.setData(response);
                    content18.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content18);
                    break;
                case CARD_STYLE_19:
                    MultiItemContent content19 = new MultiItemContent(ITEM_CONTENT_TYPE_19);
                    content19.setData(response);
                    content19.setShowType(SHADOW_TYPE_OUTSIDE);
                    list.add(content19);
                    break;
                case CARD_STYLE_20:
                    MultiItemContent content20 = new MultiItemContent(ITEM_CONTENT_TYPE_20);
                    content20.setData(response);
                    // The same "singleLine" test as style 5 leads to a different result here:
                    // singleLine gives SHADOW_TYPE_INSIDE rather than no shadow. Any other value
                    // gives SHADOW_TYPE_OUTSIDE.
                    String sourceDisplay20 = UtMapGetter.getMapObject2String(response, "sourceDisplay");
                    if("singleLine".equalsIgnoreCase(sourceDisplay20)){
                        content20.setShowType(SHADOW_TYPE_INSIDE);
                    }else{
                        content20.setShowType(SHADOW_TYPE_OUTSIDE);
                    }
                    list.add(content20);
                    break;
                case CARD_STYLE_22:
                    MultiItemContent content22 = new MultiItemContent(ITEM_CONTENT_TYPE_22);
                    content22.setData(response);
                    content22.setShowType(SHADOW_TYPE_INSIDE);
                    list.add(content22);
                    break;
            }
        }
        // Always a new list; it is empty when no entry matched a known card style.
        return list;
    }

    /**
     * Always returns a new list with exactly one item of type ITEM_CONTENT_TYPE_UNUSUAL and a null
     * showType. The adapter reads the data map under the keys "icon", "desc" and "button".
     */
    public static List<MultiItemContent> getUnusualTypeData(int icon, String desc, String button) {
        List<MultiItemContent> list = new ArrayList<>();
        MultiItemContent itemContent = new MultiItemContent(ITEM_CONTENT_TYPE_UNUSUAL);
        Map<String, Object> map = new HashMap<>();
        // The int icon is autoboxed to an Integer, so readers of the map must cast it to Integer,
        // not String. HashMap accepts null, so a null desc or button is stored as a null value.
        map.put("icon", icon);
        map.put("desc", desc);
        map.put("button", button);
        itemContent.setData(map);
        list.add(itemContent);
        return list;
    }
}
