/*
 * Builds the command payloads sent to a playback device, either as a path-with-query string or as
 * fastjson JSON text or objects. Most string builders choose their form from isLocal. The
 * playCtrl-style ones return a short "/…?key=value" path when isLocal is true. The rest always
 * emit JSON and only add a "port" key when isLocal is true. The identity stored by init is written
 * as "from" into every JSON command, so init must run before these builders are used. Playlist
 * builders turn VoiceInfo lists into "list"/"voices" arrays and fold large indexes back into range
 * with getRelativeIndex.
 */
package com.mibelio.ntt.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.Skip;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.udp.DataCmdStorageDetail;
import com.mibelio.ntt.model.udp.DataDeleteStorage;
import com.mibelio.ntt.util.UtDeviceVersionManager;
import com.mibelio.ntt.util.UtStringHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

public class NetDataHelper {

  /**
   * Sender identity of the form "u:/" + familyId + "/" + userId; familyId 7 and userId 42 give
   * "u:/7/42". It stays null until init is called.
   */
  private String mFrom;

  /**
   * Must run before any JSON builder, since each of them copies mFrom into its "from" key; calling
   * it again replaces the identity for all later commands.
   */
  public void init(long userId, long familyId) {
    mFrom = "u:/" + familyId + "/" + userId;
  }

  public String getFrom() {
    return mFrom;
  }

  /**
   * Debug queries only have the path form and carry the port as a query parameter.
   */
  String forStringGetDebugInfo(int port) {
    return "/debugBaseInfo?port=" + port;
  }

  String forStringGetBlockInfo(int block, int port) {
    return "/debugInfo?block=" + block + "&port=" + port;
  }

  /**
   * String concatenation renders the flag as "true" or "false" in the query.
   */
  String forStringGetBlockFinish(boolean isFinish, int port) {
    return "/debugInfo?received=" + isFinish + "&port=" + port;
  }

  /**
   * 用于获取播放信息
   * <p>
   * return: json string
   */
  String forJsonPlayInfo(boolean isLocal, int port) {
    // The local form puts port and protocolVer in the query, while the remote form carries the
    // same two values plus from and cmd as JSON keys.
    if (isLocal) {
      return "/playInfo?port=" + port + "&protocolVer=1.0.1";
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playInfo");
    object.put("protocolVer", "1.0.1");
    object.put("port", port);
    return object.toJSONString();
  }

  /**
   * Each playCtrl builder follows the same pattern: locally "/playCtrl?<key>=<value>", remotely a
   * JSON object whose subCmd names the control and whose data holds the value.
   */
  String forJsonPlayCtrlVolume(int value, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?volume=" + value;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "volume");
    object.put("data", value);
    return object.toJSONString();
  }

  String forJsonPlayCtrlProgress(int value, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?progress=" + value;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "progress");
    object.put("data", value);
    return object.toJSONString();
  }

  String forJsonPlayCtrlJump(String direction, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?jump=" + direction;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "jump");
    object.put("data", direction);
    return object.toJSONString();
  }

  String forJsonPlayCtrlStatus(String status, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?play=" + status;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "play");
    object.put("data", status);
    return object.toJSONString();
  }

  /**
   * The query key here is "mode" while the JSON subCmd is "single"; both carry the same boolean.
   */
  String forJsonPlayCtrlMode(boolean value, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?mode=" + value;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "single");
    object.put("data", value);
    return object.toJSONString();
  }

  /**
   * Always JSON; isLocal only decides whether "port" is added, and the flag is nested as
   * data.enableLinein.
   */
  String forJsonLineIn(boolean isOpen, boolean islocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "remoteConfig");

    JSONObject dataObj = new JSONObject();
    dataObj.put("enableLinein", isOpen);
    object.put("data", dataObj);
    if (islocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonPlayCtrlChildLock(boolean value, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?childLock=" + value;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "childLock");
    object.put("data", value);
    return object.toJSONString();
  }

  /**
   * In the local form the JSONObject is concatenated, so its JSON text becomes the value of the
   * list query parameter.
   */
  String forJsonPlayCtrlList(JSONObject listInfo, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?list=" + listInfo;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "list");
    // Max devices get listInfo wrapped as data.data beside data.packageName. Other devices get
    // packageName written straight into the caller's listInfo object, which the caller will see
    // afterwards.
    if (DeviceTypeUtils.isMax()) {
      JSONObject object1 = new JSONObject();
      object1.put("packageName", "com.ntt.phone.resource");
      object1.put("data", listInfo);
      object.put("data", object1);
    } else {
      listInfo.put("packageName", "com.ntt.phone.resource");
      object.put("data", listInfo);
    }

    return object.toJSONString();
  }

  /**
   * seconds is sent under the key "stop" in both forms.
   */
  String forJsonPlayCtrlTiming(int seconds, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?stop=" + seconds;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "stop");
    object.put("data", seconds);
    return object.toJSONString();
  }

  String forJsonPlayCtrlRecord(String recordStatus, boolean isLocal) {
    if (isLocal) {
      return "/playCtrl?record=" + recordStatus;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "record");
    object.put("data", recordStatus);
    return object.toJSONString();
  }

  /**
   * 用于查询升级状态
   * <p>
   * return: json string
   */
  String forJsonUpgradeStatus(boolean isLocal, int port) {
    // Only the local form carries the port; the remote JSON has just from and cmd.
    if (isLocal) {
      return "/upgradeInfo?port=" + port;
    }
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "upgradeInfo");
    return object.toJSONString();
  }

  JSONObject forJsonChannelKey(String channelName) {
    // A null or empty channel name yields null instead of an object, so callers must check the
    // result.
    if (TextUtils.isEmpty(channelName)) {
      return null;
    }

    JSONObject object = new JSONObject();
    object.put("channel", channelName);
    return object;
  }

  /**
   * 通道值
   *
   * @param infoList   list
   * @param channelKey 频道 key
   * @param index      index of infoList
   * @param pageIndex  index written into the track object
   * @return json obj
   */
  JSONObject forJsonChannelList(List<VoiceInfo> infoList, String channelKey, int index, int pageIndex) {
    // An index at or past the end yields null. infoList[index] supplies the uid, while pageIndex
    // is what gets written as track.index.
    if (infoList.size() <= index) {
      return null;
    }

    JSONObject object = new JSONObject();
    JSONObject trackObject = new JSONObject();

    object.put("channel", channelKey);
    trackObject.put("uid", infoList.get(index).getUid());
    trackObject.put("index", pageIndex);
    object.put("track", trackObject);

    return object;
  }

  //role:tempList===========================================================================
  private int getRelativeIndex(int indexInfoList) {
    // Indexes of 100 or more are reduced modulo 100, so 105 becomes 5, 230 becomes 30 and 99 stays
    // 99. Callers use the result both to bound-check and to pick the item.
    return indexInfoList >= 100 ? indexInfoList % 100 : indexInfoList;
  }

  /**
   * Adds one JSON entry per non-null VoiceInfo. An entry whose building throws is logged and
   * skipped, so the array can be shorter than the list and its positions can drift from list
   * indexes.
   */
  private JSONArray forJsonListInfo(List<VoiceInfo> infoList) {

    JSONArray jsonArray = new JSONArray();
    for (VoiceInfo voiceInfo : infoList) {
      if (voiceInfo == null) {
        continue;
      }
      try {
        JSONObject object = new JSONObject();
        object.put("uid", voiceInfo.getUid());
        // A null vendor is sent as "benew". In the xmly and kuke branches the reassignment yields
        // the same non-null vendor string.
        String tempVendor = voiceInfo.getVendor() == null ? "benew" : voiceInfo.getVendor();
        int uidVen = 0;
        if (tempVendor.equals("xmly")) {
          tempVendor = voiceInfo.getVendor();
          // uidVen becomes an int only when the string is all digits, otherwise 0. A digit string
          // too large for int makes parseInt throw, and the catch then drops the whole entry.
          uidVen =
            voiceInfo.getUidVen() == null ? 0 : (TextUtils.isDigitsOnly(voiceInfo.getUidVen()) ? Integer.parseInt(voiceInfo.getUidVen()) : 0);
        } else if (tempVendor.equals("kuke")) {
          tempVendor = voiceInfo.getVendor();
          // For kuke the vendor id stays a string under uidVenStr (null becomes "0") together with
          // albumUidVen, while the int uidVen is left at 0.
          String uidVenStr = voiceInfo.getUidVen() == null ? "0" : voiceInfo.getUidVen();
          object.put("uidVenStr", uidVenStr);
          object.put("albumUidVen", voiceInfo.getAlbumUidVen());
        } else {
          uidVen =
            voiceInfo.getUidVen() == null ? 0 : (TextUtils.isDigitsOnly(voiceInfo.getUidVen()) ? Integer.parseInt(voiceInfo.getUidVen()) : 0);
        }
        object.put("vendor", tempVendor);
        object.put("uidVen", uidVen);
        object.put("repeat", voiceInfo.getRepeat());
        object.put("volume", voiceInfo.getVolume());
        // The skip object is only added when the item has one; otherwise the key is absent.
        if (voiceInfo.getSkip() != null) {
          object.put("skip", forJsonTrackSkip(voiceInfo.getSkip()));
        }
        jsonArray.add(object);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    return jsonArray;
  }

  /**
   * Copies the skip's tail and head values into a small object nested under "skip".
   */
  private JSONObject forJsonTrackSkip(Skip skip) {
    JSONObject object = new JSONObject();
    object.put("tail", skip.getTail());
    object.put("head", skip.getHead());
    return object;
  }

  /**
   * 获取临时列表，用于播放一个临时列表
   * <p>
   * return: json obj
   */
  JSONObject forJsonTempList(long contentId, List<VoiceInfo> infoList, int index, String traceId) {
    // The bounds check uses the relative index: with 10 items, index 105 maps to 5 and passes,
    // while index 12 fails and yields null.
    if (infoList.size() <= getRelativeIndex(index)) {
      return null;
    }

    JSONObject object = new JSONObject();
    JSONObject trackObject = new JSONObject();

    // For Max devices with a positive contentId, only the first item is listed. The bounds check
    // above guarantees at least one item, but track.index still refers to a position in the full
    // list.
    if (DeviceTypeUtils.isMax()) {
      if (contentId > 0) { // 多集专辑
        trackObject.put("list", forJsonListInfo(infoList.subList(0, 1)));
      } else {
        trackObject.put("list", forJsonListInfo(infoList));
      }
    } else {
      trackObject.put("list", forJsonListInfo(infoList));
    }

    VoiceInfo voiceInfo = infoList.get(getRelativeIndex(index));
    // The resume position is lastPlayPercent/100 × duration, in the duration's units; 25 percent
    // of a 200 duration gives 50.0. The 100f divisor keeps the fraction.
    double fl = voiceInfo.getLastPlayPercent() / 100f * voiceInfo.getDuration();

    object.put("uid", voiceInfo.getUid());
    // The relative index is sent, so index 105 is written as 5 and matches the item whose uid is
    // sent.
    object.put("index", getRelativeIndex(index));
    object.put("position", fl);
    trackObject.put("track", object);
    // traceId and PlaySessionId are only added when non-blank, and the session id is only read
    // when the TrackDataManager instance exists.
    if (!UtStringHelper.isBlank(traceId)) {
      trackObject.put("traceId", traceId);
    }
    if (TrackDataManager.getInstance() != null) {
      String sessionId = TrackDataManager.getInstance().getPlaySessionId();
      if (!UtStringHelper.isBlank(sessionId)) {
        trackObject.put("PlaySessionId", sessionId);
      }
    }

    // albumId is added only for positive content ids, matching the single-item case above.
    if (contentId > 0) {
      trackObject.put("albumId", contentId);
    }
    Timber.d("list size:" + infoList.size() + "  tempListData:" + trackObject.toJSONString());
    return trackObject;
  }

  //end role:tempList===========================================================================

  JSONObject forJsonEdifySection(String channel, int index, String date) {
    // A bare payload object with no from or cmd, holding channel, planSliceIndex and start.
    JSONObject object = new JSONObject();

    object.put("channel", channel);
    object.put("planSliceIndex", index);
    object.put("start", date);
    return object;
  }

  //录音===========================================================================
  JSONObject forJsonRecordList(List<VoiceInfo> infoList, int index) {
    // The uid comes from the relative index, but track.index keeps the raw value: index 103 with
    // 10 recordings sends the uid of item 3 with index 103.
    if (infoList.size() <= getRelativeIndex(index)) {
      return null;
    }
    JSONObject object = new JSONObject();
    JSONObject trackObject = new JSONObject();

    object.put("voices", getRecordIds(infoList));
    trackObject.put("uid", infoList.get(getRelativeIndex(index)).getUid());
    trackObject.put("index", index);
    object.put("track", trackObject);
    return object;
  }

  /**
   * Collects the uid of each non-null item in list order; null entries are left out, so array
   * positions can differ from list positions.
   */
  private static JSONArray getRecordIds(List<VoiceInfo> infoList) {

    JSONArray jsonArray = new JSONArray();

    for (VoiceInfo info : infoList) {
      if (info == null) {
        continue;
      }
      jsonArray.add(info.getUid());
    }
    return jsonArray;
  }
  //end 录音===========================================================================

  String forJsonUpgrade(VersionInfo info, boolean isLocal, int port) {

    // The local form serializes the version fields as JSON and appends that text as the data query
    // parameter after the port.
    JSONObject object = new JSONObject();
    if (isLocal) {
      object.put("ver", info.getVersion());
      object.put("url", info.getUrl());
      object.put("md5", info.getHash());
      object.put("firmwareUrl", info.getFirmwareUrl());
      object.put("toneVer", info.getToneVer());
      object.put("toneUrl", info.getToneUrl());
      return "/upgrade?port=" + port + "&data=" + object.toJSONString();
    }

    // M1-series devices get the version fields nested under "data". Other devices get them flat
    // beside from and cmd.
    if (DeviceTypeUtils.INSTANCE.isM1Series()) {
      JSONObject object2 = new JSONObject();
      object.put("from", mFrom);
      object.put("cmd", "upgrade");
      object2.put("ver", info.getVersion());
      object2.put("url", info.getUrl());
      object2.put("md5", info.getHash());
      object2.put("firmwareUrl", info.getFirmwareUrl());
      object2.put("toneVer", info.getToneVer());
      object2.put("toneUrl", info.getToneUrl());
      object.put("data", object2);
    } else {
      object.put("from", mFrom);
      object.put("cmd", "upgrade");
      object.put("ver", info.getVersion());
      object.put("url", info.getUrl());
      object.put("md5", info.getHash());
      object.put("firmwareUrl", info.getFirmwareUrl());
      object.put("toneVer", info.getToneVer());
      object.put("toneUrl", info.getToneUrl());
    }
    return object.toJSONString();
  }

  String forJsonClearStorage(boolean isLocal, int port) {

    // Always JSON with data set to true; isLocal only adds the port.
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "clearStorage");
    object.put("data", true);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonStorageDetail(DataCmdStorageDetail dataCmdStorageDetail, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "getStorageTrackLists");
    // The request object is embedded as-is and serialized by fastjson along with the command.
    object.put("data", dataCmdStorageDetail);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonAllStorage(boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "getStorageLists");
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  //shell
  String forJsonShellCmd(String cmd, String signKey) {
    // Shell commands have no local variant; the name and signing key travel together under data.
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "shell");

    JSONObject shellData = new JSONObject();
    shellData.put("name", cmd);
    shellData.put("key", signKey);
    object.put("data", shellData);

    return object.toJSONString();
  }

  //倍速
  String forJsonSpeed(float speed, boolean isLocal, int port) {
    // The speed float goes straight into data under the listspeed subCmd.
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "listspeed");
    object.put("data", speed);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  //单句循环AB点退出
  String forJsonRepeatQuit(boolean isLocal, int port) {
    // Leaving A-B repeat reuses the abrepeat subCmd with the literal data "quit". forJsonRepeat
    // uses the same subCmd with a point object instead.
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "abrepeat");
    object.put("data", "quit");
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  //单句循环AB
  String forJsonRepeat(float a, float b, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "abrepeat");

    // startpoint is a and endpoint is b, sent as floats in the playback position units the device
    // expects.
    JSONObject data = new JSONObject();

    data.put("startpoint", a);
    data.put("endpoint", b);
    object.put("data", data);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  //删除文件
  String forJsonDeleteStorage(DataDeleteStorage deleteStorage, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "deleteStorage");
    // The delete request object is embedded directly and serialized by fastjson.
    object.put("data", deleteStorage);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonSdcardRecover(String subCmd, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "sdcard");
    // The subCmd string is sent as the plain data value of the sdcard command.
    object.put("data", subCmd);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonPowerOff(boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "poweroff");

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonPowerOn(boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "poweron");
    // createtime is the current time in milliseconds since the epoch, taken when the payload is
    // built.
    object.put("createtime", new Date().getTime());
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonCommon(Object data, String cmd, boolean isLocal, int port) {
    // Defaults isRPC to true, so reply-capable devices are asked to reply.
    return forJsonCommon(data, cmd, isLocal, port, true);
  }

  String forJsonCommon(Object data, String cmd, boolean isLocal, int port, boolean isRPC) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", cmd);
    object.put("data", data);

    if (isLocal) {
      object.put("port", port);
    }
    // On devices that support MQTT replies, each call gets a fresh random msgId, and "reply":true
    // is added only for RPC commands. On other devices neither key is written.
    if (UtDeviceVersionManager.INSTANCE.isSupportMqttReply()) {
      object.put("msgId", UUID.randomUUID().toString());
      if (isRPC) {
        object.put("reply", true);
      }
    }
    return object.toJSONString();
  }

  String forJsonAppUpgrade(String packageName, String versionName, Map<String, Object> ext, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "appUpgrade");
    // packageName and version sit at the top level next to cmd, with the extra map under "extra"
    // instead of "data".
    object.put("packageName", packageName);
    object.put("version", versionName);
    object.put("extra", ext);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String sendAddDownloadTask(Map<String, Object> task, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "addDownloadTask");
    object.put("data", task);
    return object.toJSONString();
  }

  String sendDeleteDownloadTask(Map<String, Object> task, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "deleteDownloadTask");
    object.put("data", task);
    return object.toJSONString();
  }

  String reviseBaiduCloudFileList(Map<String, Object> info, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "reviseBaiduCloudFileList");
    object.put("data", info);
    return object.toJSONString();
  }

  String forJsonAppUninstall(String packageName, boolean isLocal, int port) {
    // The package name is wrapped in a one-key map so that it serializes as data.packageName.
    Map<String, String> map = new HashMap<>();
    map.put("packageName", packageName);

    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "uninstallApp");
    object.put("data", map);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonLightStatus(boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "getLightStatus");
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonShutDown(int count, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "shutdown");

    JSONObject data = new JSONObject();
    // The count is nested as data.audioCount.
    data.put("audioCount", count);
    object.put("data", data);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonSwitchWifi(String ssid, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "switchingWifi");

    JSONObject data = new JSONObject();
    // The target SSID is nested as data.ssid.
    data.put("ssid", ssid);
    object.put("data", data);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonGetWifiList(List<String> wifiList, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "getWifiList");

    JSONArray array = new JSONArray();
    // The SSIDs are copied in order into a JSON array sent as data.wifiList.
    array.addAll(wifiList);

    JSONObject data = new JSONObject();
    data.put("wifiList", array);
    object.put("data", data);

    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonGetWifiInfo(boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "getWifiSignal");
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonSetTimeZone(String tz, int zoneId, long switchTime, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "timezone");
    if (isLocal) {
      object.put("port", port);
    }
    // data holds the zone name under "timezone", the numeric zoneId under "uid" and switchTime
    // under "ts".
    JSONObject timeZone = new JSONObject();
    timeZone.put("timezone", tz);
    timeZone.put("uid", zoneId);
    timeZone.put("ts", switchTime);
    object.put("data", timeZone);
    return object.toJSONString();
  }

  /**
   * Unlike the boolean overload, this one uses cmd "playMode" with the subCmd string as data, and
   * is always JSON.
   */
  String forJsonPlayCtrlMode(String subCmd, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playMode");
    object.put("data", subCmd);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonLetterCard(List data, String letterCardAction, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    // The action string goes in a top-level "mode" key, while the list goes under data.
    object.put("mode", letterCardAction);
    object.put("cmd", "letterCard");
    object.put("data", data);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  String forJsonSinglePlayCount(int playCount, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "singlePlayCount");
    // The play count is sent under the singlePlayCount subCmd.
    object.put("data", playCount);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }

  /**
   * Unlike forJsonPlayCtrlList, the map is sent unchanged as data, with no packageName added and
   * no device-type branch.
   */
  String forJsonPlayCollection(Map<String, Object> listInfo, boolean isLocal, int port) {
    JSONObject object = new JSONObject();
    object.put("from", mFrom);
    object.put("cmd", "playCtrl");
    object.put("subCmd", "list");
    object.put("data", listInfo);
    if (isLocal) {
      object.put("port", port);
    }
    return object.toJSONString();
  }
}
