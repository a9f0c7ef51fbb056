/*
 * Fetches card templates and a JavaScript file from the server and caches them, falling back to
 * bundled asset copies when nothing is cached. downloadTemplates asks for templates newer than the
 * stored stamp, stores the returned cards as JSON in MMKV, then calls downloadJs with the URL from
 * the response; the JS bytes are written to a file in the app files directory. getTemplates and
 * getJs are the readers used by the parsing code. The static isDownloading flag is shared by all
 * instances and blocks overlapping template requests.
 */
package com.mibelio.ntt.card;

import android.text.TextUtils;

import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.model.CardTemplate;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.MMKVUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DCardManager {
    /**
     * The downloaded script is saved as injectData.js, while the bundled fallback asset has the
     * different name injectData.min.js.
     */
    private final String JS_PATH = MusicApplication.getInstance().getFilesDir() + File.separator + "injectData.js";
    private final String TEMPLATES_FILE_NAME = "templateOpt.json";//模板本地数据
    private final String JS_FILE_NAME = "injectData.min.js";//虚拟JS本地数据
    private final String TEMPLATES = "templates";//模板MMKV 文件名
    private final String DYNAMIC_CARD = "dynamicCard";//动态化卡片MMKV 文件名
    private final String CARD_DOWNLOAD_STAMP = "card_download_stamp";//模板版本号
    private final String CARD_TEMPLATES = "card_templates";//模板数据
    private final String CARD_JS_URL = "card_js_url";//虚拟JS URL地址
    private final String CARD_DOWNLOAD_LAST_TIME="card_download_last_time";//上次更新模板和JS的时间

    /**
     * 清除动态卡片缓存数据及状态
     **/
    public void clean() {
        // Removes the stamp, JS URL and last download time but keeps the stored templates and JS
        // file; the next download then sends an empty stamp, skips the time limit and fetches the
        // JS again even if its URL is unchanged.
        MMKVUtils.getInstance(DYNAMIC_CARD).removeValueForKey(CARD_DOWNLOAD_STAMP);
        MMKVUtils.getInstance(DYNAMIC_CARD).removeValueForKey(CARD_JS_URL);
        MMKVUtils.getInstance(DYNAMIC_CARD).removeValueForKey(CARD_DOWNLOAD_LAST_TIME);
    }
    /**
     * Set before the request and cleared in each callback path, so calls made while a request is
     * pending return at once.
     */
    static volatile boolean isDownloading;
    /**
     * 下载模板与JS
     */
    public void downloadTemplates(boolean isNeedTimeVerify) {
        if (isDownloading) {
            return;
        }
        // An empty stamp is sent when no template has been saved yet.
        String currentStamp = MMKVUtils.getInstance(DYNAMIC_CARD).decodeString(CARD_DOWNLOAD_STAMP, "");
        if(isNeedTimeVerify){
            long lastTime=MMKVUtils.getInstance(DYNAMIC_CARD).decodeLong(CARD_DOWNLOAD_LAST_TIME, 0l);
            // Example: with a last time 30 hours ago, disTime is 108,000,000 ms, below 172,800,000
            // (48 hours), so the call returns; a stored time of 0 always passes, and abs makes a
            // clock set back count as elapsed time too.
            long disTime=Math.abs(System.currentTimeMillis()-lastTime);
            if(disTime <48*60*60*1000){
                return;
            }
        }
        isDownloading = true;
        //请求模板信息
        BenewApi.getInstance().getTemplateOpt(currentStamp, new BenewBaseObserver<CardTemplate>() {
            @Override
            public void onSuccess(CardTemplate data) {
                if (data == null) {
                    isDownloading = false;
                    return;
                }
                // The time is recorded on any non-null reply, even when cards are null and nothing
                // gets saved.
                MMKVUtils.getInstance(DYNAMIC_CARD).encode(CARD_DOWNLOAD_LAST_TIME, System.currentTimeMillis());
                saveTemplates(data);
                // Cleared before downloadJs runs, so the JS download is not covered by the flag.
                isDownloading = false;
                //下载JS
                downloadJs(data.getJsUrl());
            }

            @Override
            public void onFailure(ResponseError responseError) {
                isDownloading = false;
            }
        });
    }

    /**
     * 保存模板
     **/
    private void saveTemplates(CardTemplate data) {
        List<Map<String,Object>> cards = data.getCards();
        // The stamp advances only when cards are present and the MMKV write succeeds, so a failed
        // save makes the next request ask for the same templates again.
        if (cards != null && MMKVUtils.getInstance(TEMPLATES).encode(CARD_TEMPLATES, GsonUtils.toJson(cards))) {
            //更新模板
            MMKVUtils.getInstance(DYNAMIC_CARD).encode(CARD_DOWNLOAD_STAMP, data.getStamp());
        }
    }

    /**
     * 下载虚拟JS
     **/
    public void downloadJs(final String url) {
        String currentUrl = MMKVUtils.getInstance(DYNAMIC_CARD).decodeString(CARD_JS_URL, "");
        // Skips the download when this URL is already stored, which happens only after a
        // successful file write.
        if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
            return;
        }
        BenewApi.getInstance().downloadFile(url, new BenewBaseObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    // The whole body is read into memory, and the URL is recorded only when the
                    // file write returns true.
                    if (FileIOUtils.writeFileFromBytesByStream(JS_PATH, data.bytes())) {
                        MMKVUtils.getInstance(DYNAMIC_CARD).encode(CARD_JS_URL, url);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getJs() {
        String js = FileIOUtils.readFile2String(JS_PATH);
        // An empty or unreadable file falls back to the bundled asset.
        if (TextUtils.isEmpty(js)) {
            js = getAssetsFile2String(JS_FILE_NAME);
        }
        return js;
    }

    public String getTemplates() {
        String templatesStr = MMKVUtils.getInstance(TEMPLATES).decodeString(CARD_TEMPLATES, "");
        if (TextUtils.isEmpty(templatesStr)) {
            // Returns the stored JSON array of card maps, or the bundled templateOpt.json text
            // when none is stored.
            templatesStr = getAssetsFile2String(TEMPLATES_FILE_NAME);
        }
        return templatesStr;
    }

    private String getAssetsFile2String(String name) {
        try {
            InputStream inputStream = MusicApplication.getInstance().getAssets().open(name);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            // Lines are joined with no separators, so line breaks in the asset are dropped; null
            // is returned when the asset can't be opened or read.
            String line = bufReader.readLine();
            stringBuilder.append(line);
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
