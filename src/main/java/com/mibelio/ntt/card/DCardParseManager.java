/*
 * Fills card templates with data by running the card JavaScript in a fresh V8 runtime on every
 * call. Each inject call loads the script through DCardManager.getJs, calls a JS function
 * (injectDatas for a whole list, injectData for one view), then passes the result through the
 * script's jsonStringify so that it returns as JSON text, which the list and map variants parse
 * with CardGsonUtils. The inject methods return null for null arguments or when a step throws. The
 * two find methods do linear lookups by uid and by templateCode.
 */
package com.mibelio.ntt.card;

import android.text.TextUtils;

import com.mibelio.ddynamiccards.utils.CardGsonUtils;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DCardParseManager {

    /**
     * Both arguments are JSON text, and the script must define injectDatas and jsonStringify in
     * global scope.
     */
    public static String injectDatas(String templates, String datas) {
        if (templates == null || datas == null) {
            return null;
        }
        try {
            V8 runtime = V8.createV8Runtime();
            // The finally releases the runtime even when a script call throws; release(false)
            // skips the report of unreleased handles.
            try {
                runtime.executeScript(getScript());
                V8Array param = new V8Array(runtime).push(templates).push(datas);
                V8Object v8Object = runtime.executeObjectFunction("injectDatas", param);
                // jsonStringify serializes the JS result inside V8, so only a string crosses back
                // to Java.
                V8Array v8Array = new V8Array(runtime).push((Object) v8Object);
                String jsonData = runtime.executeStringFunction("jsonStringify", v8Array);
                param.close();
                v8Array.close();
                v8Object.close();
                return jsonData;
            } finally {
                runtime.release(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<Map<String, Object>> injectDatas(String templates, List<Map<String, Object>> datas) {
        if (templates == null || datas == null) {
            return null;
        }
        try {
            // The list is serialized to JSON and passed to the string variant; an empty or null
            // result gives null.
            String injectData = injectDatas(templates, CardGsonUtils.toJson(datas));
            List<Map<String, Object>> gsonObjs = null;
            if (!TextUtils.isEmpty(injectData)) {
                gsonObjs = CardGsonUtils.fromJson(injectData, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            }
            return gsonObjs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, Object> injectData(List<Map<String, Object>> templates, Map<String, Object> data) {
        if (templates == null || data == null) {
            return null;
        }
        try {
            // The data map must carry a String templateCode; any other type throws
            // ClassCastException, which is caught below and yields null.
            Object templateCodeObj = data.get("templateCode");
            if (templateCodeObj == null) {
                return null;
            }
            Map<String, Object> template = findTemplateByTemplateCode((String) templateCodeObj, templates);
            // A code with no matching template makes the lookup return null, and so this returns
            // null.
            return injectData(template, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, Object> injectData(Map<String, Object> template, Map<String, Object> data) {
        if (template == null || data == null) {
            return null;
        }
        try {
            // Only the template's view entry goes to JS, serialized apart from the data.
            Object viewObj = template.get("view");
            if (viewObj == null) {
                return null;
            }
            String view = CardGsonUtils.toJson(viewObj);
            String dataStr = CardGsonUtils.toJson(data);
            // A new runtime is built and the script re-read for each card, so converting many
            // cards repeats this setup.
            V8 runtime = V8.createV8Runtime();
            runtime.executeScript(getScript());
            //调用JS
            V8Array param = new V8Array(runtime).push(view).push(dataStr);
            V8Object v8Object = runtime.executeObjectFunction("injectData", param);
            V8Array v8Array = new V8Array(runtime).push((Object) v8Object);
            String jsonData = runtime.executeStringFunction("jsonStringify", v8Array);
            Map<String, Object> gsonObj = null;
            // A blank jsonData leaves gsonObj null, which is returned after the handles are
            // closed.
            if (!TextUtils.isEmpty(jsonData)) {
                gsonObj = CardGsonUtils.fromJson(jsonData, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
            param.close();
            v8Array.close();
            runtime.release(false);
            return gsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new DCardManager each time, which reads the downloaded JS file or else the bundled
     * asset.
     */
    private static String getScript() {
        return new DCardManager().getJs();
    }

    /**
     * 根据卡片ID查找卡片数据
     **/
    public static Map<String, Object> findDataByCardId(int cardId, List<Map<String, Object>> datas) {
        if (datas == null) {
            return null;
        }
        int uid = 0;
        for (Map<String, Object> data : datas
        ) {
            // The uid value is cast to int, so it must be an Integer; the first match wins, for
            // example cardId 7 over uids 3, 7, 7 returns the second map.
            uid = (int) data.get("uid");
            if (cardId == uid) {
                return data;
            }
        }
        return null;
    }

    /**
     * 根据模板编码查找模板
     **/
    public static Map<String, Object> findTemplateByTemplateCode(String templateCode, List<Map<String, Object>> templates) {
        if (templateCode == null || templates == null) {
            return null;
        }
        Object code = "";
        for (Map<String, Object> template : templates
        ) {
            // equals is called on the argument, so a template without templateCode simply fails to
            // match; the first match is returned.
            code = template.get("templateCode");
            if (templateCode.equals(code)) {
                return template;
            }
        }
        return null;
    }


}
