/*
 * An Android React Native host activity that exchanges events with the JS side over EventBus.
 * Incoming ReactNativeEventMessage objects are handled in handleReactNativeEventMsg, and results
 * go back as posted ReactFuncEvent objects. encodeRouteBundle builds the launch extras: route
 * name, bundle name and screen size in dp. onCreate passes those extras to the base class and
 * stores the route in shared preferences, onStart reports re-entry and screen size, and onDestroy
 * reports exit and clears the stored route. Camera, contacts and record permission flows go
 * through ReactMainActivityPermissionsDispatcher and the system settings screen, with mOralUrl and
 * mOralUid carried between the dialog and onActivityResult.
 */
package com.mibelio.ntt.rn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmLoadDialog;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.RNJumpCode;
import com.mibelio.ntt.manager.oral.OralEvaluationManager;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.rn.classes.ReactNativeEventMessage;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtPermissionHelper;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.bralanor.tracker.DTracker;
import com.facebook.react.AsyncReactActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.jaeger.library.StatusBarUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

/**
 * - 通过 eventBus 实现 rn 发回事件，native 进行处理，然后再处理返回 rn
 */

public class ReactMainActivity extends AsyncReactActivity {
    /**
     * Intent extra read in onBackPressed; when true, back opens MainActivity and finishes this
     * activity instead of the default back behaviour.
     */
    public static final String BACK_ACTION_MAIN_ENABLE = "back_action_main_enable";
	  /**
	   * Created lazily by showWait and reset to null by hideWait, so at most one wait dialog is
	   * held at a time.
	   */
	  private CmLoadDialog loadDialog = null;
	  /**
	   * Request code for opening app settings from the record-permission dialog; onActivityResult
	   * matches it to recheck the permission.
	   */
	  public final static int REQUEST_CODE_ORAL_PERMISSION = 1;
	  public static final int RN_CODE_CONTACTS = 2;
    /**
     * Set to this in onCreate and returned by getCurrentActivity.
     */
    private ReactMainActivity mCurrentActivity;
    private MusicApplication musicApplication = null;

    @Override
    protected ScriptType getScriptPathType() {
        return ScriptType.ASSET;
    }


    /**
     * Saved by doOralRecordPermission so checkRecordPermission can start the download after the
     * user returns from settings; a blank url or a uid of 0 or less skips the download.
     */
    private String mOralUrl;
    private int mOralUid;
    private Context mContext;
	  /**
	   * False until the first onStart, so the load event is posted only on later starts, when the
	   * user comes back to this activity.
	   */
	  private boolean haveLoaded =false;
    private String mRouteName;
	  /**
	   * The result holds "routeName" at top level, only when it is non-empty, and "routeParams".
	   * routeParams is the caller's bundle, written to directly with prePage, bundleName and size
	   * added. That bundle must not be null.
	   */
	  public static Bundle encodeRouteBundle(final String routeName, final Bundle bundle) {
		  final Bundle params = new Bundle();
		  if (routeName != null && !routeName.isEmpty()) {
			  params.putString("routeName", routeName);
		  }
		  Bundle size = new Bundle();
		  int currentWidth = UtUIHelper.getScreenWidth(UtActivityManager.getCurrentActivity());
		  // Usable height is screen height minus status bar, e.g. a 2340 px screen with a 60 px
		  // bar gives 2280 px before the dp conversion.
		  int currentHeight = UtUIHelper.getScreenHeight(MusicApplication.getInstance()) - UtUIHelper.getStatusBarHeight(MusicApplication.getInstance());
		  float width = UtUIHelper.px2dpPure(MusicApplication.getInstance().getResources(), currentWidth);
		  float height = UtUIHelper.px2dpPure(MusicApplication.getInstance().getResources(), currentHeight);
		  size.putFloat("width", width);
		  size.putFloat("height", height);

		  Map<String, String> rnMap = RNJumpCode.rnMap;
		  String bundleName = "ntt";
		  // Routes missing from RNJumpCode.rnMap fall back to the "ntt" bundle name; onStart and
		  // onDestroy repeat this lookup.
		  if (rnMap.containsKey(routeName)){
			  bundleName = rnMap.get(routeName);
		  }
		  // prePage is whatever DTracker reports as the current activity at the moment this method
		  // runs.
		  bundle.putString("prePage", DTracker.getCurrentActivityName());
		  bundle.putString("bundleName", bundleName);
		  bundle.putBundle("size", size);
		  params.putBundle("routeParams", bundle);
		  Timber.d("===================>");
		  Timber.d("===================>"+routeName);
		  Timber.d("===================>" + DTracker.getCurrentActivityName());

		  return params;
	  }

	  public ReactMainActivity getCurrentActivity() {
		  return mCurrentActivity;
	  }

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  Bundle bundle = getIntent().getExtras();
		  mContext = this;
		  // When the intent has extras, they are handed to super.onCreate in place of
		  // savedInstanceState, so the base class sees routeName and routeParams; any restored
		  // state is ignored in that case.
		  if (bundle != null) {
			  super.onCreate(bundle);
		  } else {
			  super.onCreate(savedInstanceState);
		  }


		  // Paired with unregister in onDestroy, so the @Subscribe handler only receives messages
		  // while this activity exists.
		  EventBus.getDefault().register(this);
		  if (bundle != null) {
			  mRouteName = bundle.getString("routeName");
        // onDestroy resets this preference to an empty string.
        UtSharePreferences.getInstance().put("currentReactRouteName", mRouteName);
		  }

      mCurrentActivity = this;

	  }

	  @Override
	  protected void onStart() {
		  super.onStart();
		  // The first onStart only sets the flag. Later ones post RNMainActivityLoad with
		  // fromPage, bundleName and the React root view tag.
		  if (haveLoaded) {
			  ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
			  reactFuncEvent.setEventType("RNMainActivityLoad");
			  WritableMap writableMap = Arguments.createMap();
			  writableMap.putString("fromPage", DTracker.getCurrentActivityName());
			  Map<String, String> rnMap = RNJumpCode.rnMap;
			  String bundleName = "ntt";
			  if (rnMap.containsKey(mRouteName)){
				  bundleName = rnMap.get(mRouteName);
			  }
			  writableMap.putString("bundleName", bundleName);
			  ReactContext context =  getDelegate().getReactInstanceManager().getCurrentReactContext();
			  // Stays 0 when there is no React context or current activity, or when the first
			  // child of the content view is not a ReactRootView.
			  int rootTag = 0;
			  if (context != null && context.getCurrentActivity() != null) {
				  ViewGroup rootView = (ViewGroup) context.getCurrentActivity()
						  .findViewById(android.R.id.content);
				  View view = rootView.getChildAt(0);
				  if (view instanceof ReactRootView) {
					  rootTag = ((ReactRootView) view).getRootViewTag();
				  }
			  }
			  writableMap.putInt("rootTag", rootTag);
			  reactFuncEvent.setData(writableMap);
			  EventBus.getDefault().post(reactFuncEvent);
		  } else {
			  haveLoaded = true;
		  }

		  // Runs on every onStart, the first included, and reports the usable screen size in dp
		  // through EventController.
		  WritableMap writableMap = Arguments.createMap();
		  int currentWidth = UtUIHelper.getScreenWidth(UtActivityManager.getCurrentActivity());
		  int currentHeight = UtUIHelper.getScreenHeight(MusicApplication.getInstance()) - UtUIHelper.getStatusBarHeight(MusicApplication.getInstance());
		  float width = UtUIHelper.px2dpPure(MusicApplication.getInstance().getResources(), currentWidth);
		  float height = UtUIHelper.px2dpPure(MusicApplication.getInstance().getResources(), currentHeight);
		  writableMap.putDouble("width", width);
		  writableMap.putDouble("height", height);
		  EventController.postEventScreenChanged(writableMap);

	  }

	  @Override
	  protected void onStop() {
		  super.onStop();
	  }

	  @Override
	  protected void onResume() {
		  super.onResume();
	  }

    @Override
    protected void onPause() {
        super.onPause();
    }

	  @Override
	  protected void onDestroy() {
		  super.onDestroy();
		  // The exit event is posted before unregistering and carries the same bundleName fallback
		  // as encodeRouteBundle.
		  ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
		  reactFuncEvent.setEventType("EventRNViewControllerExit");
		  WritableMap writableMap = Arguments.createMap();
		  Map<String, String> rnMap = RNJumpCode.rnMap;
		  String bundleName = "ntt";
		  if (rnMap.containsKey(mRouteName)){
			  bundleName = rnMap.get(mRouteName);
		  }
		  writableMap.putString("bundleName", bundleName);
		  reactFuncEvent.setData(writableMap);
		  EventBus.getDefault().post(reactFuncEvent);
		  EventBus.getDefault().unregister(this);
		  // Cancels any oral evaluation in progress when the screen goes away.
		  OralEvaluationManager.getInstance().executeOralCancel();

      UtSharePreferences.getInstance().put("currentReactRouteName", "");
	  }

	  @Override
	  public void onRequestPermissionsResult(int requestCode, String[] permissions,
											 int[] grantResults) {
		  super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		  // Forwards the results so a pending camera scan or contacts flow can continue.
		  ReactMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
				  grantResults);
	  }

	  /**
	   * Delivered on the main thread because the handlers show dialogs and change window flags.
	   */
	  @Subscribe(threadMode = ThreadMode.MAIN)
	  public void onReactNativeEventMessage(ReactNativeEventMessage message) {
		  Log.e("接收消息", "" + message.getEventName());
		  handleReactNativeEventMsg(message);
	  }

	  private void handleReactNativeEventMsg(ReactNativeEventMessage message) {
		  // Switching on a String throws NullPointerException if the event name is null; unknown
		  // names fall to default and are ignored.
		  switch (message.getEventName()) {
		  	case "doShowWaitEventName":
		  		showWait(message.getExtStr());
		  		break;
		  	case "doHideWaitEventName":
				hideWait();
		  		break;
		  	case "doOpenSheetDetailEventName":
		  		doOpenSheetDetail(message.getData());
		  		break;
			case "oralRecordPermission":
				doOralRecordPermission(message.getWriteData());
				break;
			case "doOpenNFCScanEventName":
				doNFCScan(message.getExtStr());
		  		break;
			case "addressBookPermission":
				this.onReadContacts();
				break;
			case "msg_edit_status_bar":
				// A true isShow gives a translucent bar with dark icons; false restores a black
				// bar with default flags.
				if (message.isShow()) {
					setBaseStatusBar();
				} else {
					hideFakeStatusBarView();
				}
				break;
			default:
				break;
		  }
	  }

	/////////////////////// 权限  //////////////////////////////
	void doNFCScan(String type){
		// Runtime permissions start at API 23, so older devices scan directly; newer ones check
		// CAMERA through the dispatcher first.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ReactMainActivityPermissionsDispatcher.startScanWithPermissionCheck(ReactMainActivity.this, type);
		} else {
			startScan(type);
		}
	}

	/**
	 * The dispatcher calls this once READ_CONTACTS is granted; its body is empty, so a grant has
	 * no further effect in this class.
	 */
	void onNeedsPermissionReadContacts(){};

	/**
	 * The "拒绝" (refuse) button cancels the request, and the "同意" (agree) button proceeds, which
	 * asks the system for the permission again.
	 */
	void onShowRationaleReadContacts(final PermissionRequest request) {
		new CmAlertDialog(this).getInstance().setTitle("权限申请")
				.setMessage("需要读取通讯录权限才能正常使用哦")
				.setPositiveButton("拒绝", (dialog, which) -> {
					dialog.dismiss();
					request.cancel();
				}).setNegativeButton("同意", (dialog, which) -> {
					dialog.dismiss();
					request.proceed();
				}).create().show();
	}

	/**
	 * Called by the dispatcher after a plain denial and when the rationale dialog is cancelled.
	 */
	void onPermissionDeniedReadContacts(){
		new CmAlertDialog(mContext).getInstance().setTitle("提示")
				.setMessage("访问通讯录可方便关联建立联系人哦~")
				.setNegativeButton("确定", (dialog, which) -> dialog.dismiss()).create().show();
	}
	void onNeverAskAgainReadContacts(){};
	private void onReadContacts(){
		// Below API 23 nothing happens here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ReactMainActivityPermissionsDispatcher.onNeedsPermissionReadContactsWithPermissionCheck(ReactMainActivity.this);
		}
	}

	void doOpenSheetDetail(ReadableMap obj){}

	  /**
	   * isReadContacts overrides isStorage when picking the message. Refusing a non-storage prompt
	   * while the newbie guide is open shows guide precondition step 3. Only the non-storage path
	   * opens settings with startActivityForResult, so returning from there triggers
	   * checkRecordPermission.
	   */
	  public void dialogNoPermission(Boolean isStorage,boolean isReadContacts){
		  String alertMsg = isStorage ? "在设置-应用-牛听听-权限中开启存储空间权限,以正常使用牛听听" :"在设置-应用-牛听听-权限中开启录音权限,以正常使用牛听听";
    	if (isReadContacts){

    		alertMsg = "在设置-应用-牛听听-权限中开启读取通讯录权限,以正常使用牛听听";
		}

		  CmAlertDialog alertDialog = new CmAlertDialog(this)
				  .getInstance()
				  .setTitle("权限申请")
				  .setMessage(alertMsg)
				  .setPositiveButton("拒绝", (dialog, which) -> {
					  dialog.dismiss();
					  if (!isStorage && NoviceGuideMasterManager.getInstance().isGuideOpened()) {
						  NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(ReactMainActivity.this, 3);
					  }
				  })
				  .setNegativeButton("去设置", (dialog, which) -> {
					  dialog.dismiss();
					  // Opens the system app-details page for this package, where the user can
					  // grant permissions.
					  Intent intent = new Intent();
					  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					  intent.setData(Uri.fromParts("package", getPackageName(), null));
					  if (isStorage) {
						  startActivity(intent);
					  } else {
						  startActivityForResult(intent, REQUEST_CODE_ORAL_PERMISSION);
					  }
				  })
				  .create();
		  // Cannot be dismissed by back or an outside tap, so the user must pick one of the two
		  // buttons.
		  alertDialog.setCancelable(false);
		  alertDialog.show();
	  }

	/////////////////////// 其他  /////////////////////////////
	void startScan(String type){
		// The type argument is not used here; the QR screen is opened through UtQRContentHandle.
		UtQRContentHandle qrContentHandle = new UtQRContentHandle(ReactMainActivity.this);
		qrContentHandle.initQRActivity();
	}

	void showWait(String title){
		// The title is applied only when the dialog is created, so a second showWait call with a
		// new title keeps the old one until hideWait runs.
		if (loadDialog == null){
			loadDialog = new CmLoadDialog(ReactMainActivity.this,title);
			loadDialog.setCancel(false);
		}
		if (!loadDialog.isShowing()){
			loadDialog.show();
		}
	}

	void hideWait() {
		if (loadDialog != null) {
			loadDialog.cancel();
			loadDialog.dismiss();
			// Dropping the reference makes the next showWait build a new dialog with its own
			// title.
			loadDialog = null;
		}
	}

	void doOralRecordPermission(WritableMap data){
		if (data == null) {
			return;
		}
		try {
			// The map needs a String "url" and an int "uid"; without both keys the method returns
			// silently, and exceptions from the getters are printed and swallowed.
			if (!data.hasKey("url") || !data.hasKey("uid")) {
				return;
			}
			mOralUrl = data.getString("url");
			mOralUid = data.getInt("uid");
			dialogNoPermission(false,false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MusicApplication getMusicApplication() {
		if (musicApplication == null){
			// Casts getApplication once and caches the result in musicApplication.
			musicApplication =  (MusicApplication)getApplication();
		}
		return musicApplication;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the settings screen opened by dialogNoPermission for recording uses this code.
		if (requestCode == REQUEST_CODE_ORAL_PERMISSION) {
			//从设置中返回系统
			checkRecordPermission();
		}

	}

	private void checkRecordPermission() {

		// If granted with a stored url and a positive uid, the oral resource downloads; if still
		// denied, the dialog reappears, repeating the loop until granted or refused.
		if (UtPermissionHelper.checkPermissionRecord(this)) {
			if (!UtStringHelper.isBlank(mOralUrl) && mOralUid > 0) {
				OralEvaluationManager.getInstance().executeDownloadOralResource(this,mOralUrl,mOralUid);
			}
		} else {
			dialogNoPermission(false,false);
		}

	}

    @Override
    public void onBackPressed() {
        // An open newbie guide takes priority: back asks whether to leave the guide instead of
        // navigating.
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            NewbieGuideUIHelper.getInstance().dialogExitNewbieGuide(this);
        } else if(getIntent()!=null){
            if(getIntent().getBooleanExtra(BACK_ACTION_MAIN_ENABLE,false)){
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

	/**
	 * LIGHT_STATUS_BAR needs API 23, so older devices get a plain white bar instead of dark icons
	 * over a translucent one.
	 */
	private void setBaseStatusBar() {
		Log.d("ReactMainActivity", "setBaseStatusBar: ");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          //noinspection deprecation
          StatusBarUtil.setTranslucentForImageViewInFragment(this,0 ,  null);
          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          Log.d("ReactMainActivity", "setBaseStatusBar: 111");
      } else {
          StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
          Log.d("ReactMainActivity", "setBaseStatusBar: 222");
        }
	}
  private void hideFakeStatusBarView(){
    Log.d("ReactMainActivity", "hideFakeStatusBarView: ");
    StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.black), 100);
    // Clearing the flags undoes the light-icon and fullscreen-layout flags set by
    // setBaseStatusBar.
    getWindow().getDecorView().setSystemUiVisibility(0);
  }
	/**
	 * Null when the activity was started without intent extras.
	 */
	public String getRouteName() {
		return mRouteName;
	}
}
