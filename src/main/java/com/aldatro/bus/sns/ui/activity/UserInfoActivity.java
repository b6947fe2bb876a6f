/*
 * Lets the signed-in user view and edit their profile. The UserCenterBean passed in the intent
 * fills the avatar, nickname, sex, signature and id views, and taps open an edit dialog or a photo
 * picker. Dialog confirms write straight into that bean and set the changed flag, while a picked
 * photo is previewed, compressed and uploaded through UserDao. On leaving by back or the home
 * button with changes made, the bean's fields are copied into the stored user info, a
 * UserInfoEvent is posted on the default EventBus and the result is set to RESULT_OK.
 */
package com.aldatro.bus.sns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.anzogame.ImageConfig;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BaseBean;
import com.anzogame.bean.BusUserBean;
import com.anzogame.custom.widget.CircleImageView;
import com.anzogame.glide.wrapper.core.ImageLoader;
import com.anzogame.input.KeyboardUtils;
import com.anzogame.support.component.volley.RequestStatusListener;
import com.anzogame.support.component.volley.VolleyError;
import com.anzogame.ui.BaseActivity;
import com.anzogame.utils.ActivityUtils;
import com.anzogame.utils.NetworkUtils;
import com.anzogame.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.aldatro.bus.base.dialog.BusBaseDialog;
import com.aldatro.bus.base.listener.DialogListener;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.UserCenterBean;
import com.aldatro.bus.sns.dao.UserDao;
import com.aldatro.bus.sns.event.UserInfoEvent;
import com.aldatro.bus.sns.ui.dialog.NickNameDialog;
import com.aldatro.bus.sns.ui.dialog.SexualDialog;
import com.aldatro.bus.sns.ui.dialog.SignDialog;
import com.aldatro.bus.sns.util.PhotoCompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：个人信息
 */
public class UserInfoActivity extends BaseActivity {
    private final String TAG = "UserInfoActivity";
    private CircleImageView headerImage;
    private TextView nickNameText;
    private TextView sexualText;
    private TextView signText;
    private TextView userIdText;
    private UserCenterBean userInfo;
    private UserDao userDao;
    private RequestStatusListener volleyListener;
    private BusBaseDialog dialog;
    private DialogListener dialogListener;
    private View.OnClickListener clickListener;
    private PhotoCompressHelper compressHelper;
    private PhotoCompressHelper.Callback pickListener;
    /**
     * Set only after an edit or upload has been written into userInfo, so a true value means
     * userInfo is not null when saveUserInfo reads it.
     */
    private boolean changed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setActionBar();
        setTitle("个人资料");
        // Must run before the DAO, the compress helper and findViews are set up, since they are
        // handed volleyListener, pickListener and clickListener. Moved later, they would receive
        // null.
        initListeners();
        userDao = new UserDao();
        userDao.setListener(volleyListener);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Stays null when the extra is missing or is not a UserCenterBean. bindUserInfo
                // then leaves every field blank, and edits are dropped.
                userInfo = (UserCenterBean) intent.getSerializableExtra("user_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        compressHelper = new PhotoCompressHelper(this, pickListener);
        findViews();
        bindUserInfo(userInfo);
    }

    private void findViews() {
        headerImage = findViewById(R.id.user_header);
        nickNameText = findViewById(R.id.user_nick_name);
        sexualText = findViewById(R.id.user_sexual);
        signText = findViewById(R.id.user_sign);
        userIdText = findViewById(R.id.user_id);
        nickNameText.setOnClickListener(clickListener);
        sexualText.setOnClickListener(clickListener);
        signText.setOnClickListener(clickListener);
        headerImage.setOnClickListener(clickListener);
    }

    private void bindUserInfo(UserCenterBean userInfo) {
        if (userInfo != null) {
            // Also called from the upload error path, where it puts the bean's avatar back over
            // the local preview.
            ImageLoader.getInstance().loadImage(this, userInfo.getAvatar(), headerImage, ImageConfig.AVATAR_OPTIONS);
            nickNameText.setText(userInfo.getNickname());
            String sign = userInfo.getSignature();
            // An empty signature shows the placeholder string, but the bean keeps its empty value.
            if (TextUtils.isEmpty(sign)) {
                sign = getResources().getString(R.string.user_info_sign);
            }
            signText.setText(sign);
            int sex = userInfo.getSex();
            // 2 shows female and 1 male, while any other code, such as 0, leaves the text empty.
            if (2 == sex) {
                sexualText.setText("女");
            } else if (1 == sex) {
                sexualText.setText("男");
            } else {
                sexualText.setText("");
            }
            userIdText.setText(userInfo.getUser_id());
        }
    }

    private void uploadAvatar() {
        if (!NetworkUtils.isConnected(this)) {
            // Without a connection no file is checked or sent, and any local preview stays in the
            // avatar view.
            ToastUtils.showToast(this, "网络连接已断开，头像上传失败");
            return;
        }
        try {
            // Index 0 is the first compressed result, and the picker is asked for at most one
            // image. 100 is the request id that volleyListener matches.
            File file = compressHelper.getFile(0);
            if (file != null && file.exists()) {
                userDao.uploadAvatar(100, TAG, file);
            } else {
                // Lets the helper handle a compressed file that is gone. No upload is sent.
                compressHelper.onFileMissing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private void saveUserInfo() {
		BusUserBean.UserMasterBean userInfo = (BusUserBean.UserMasterBean) AppEngine
				.getInstance().getUserInfoHelper().getUserInfo();
		// Only the five profile fields are copied over the stored user, so its other data is kept.
		// Nothing is saved when there is no stored user.
		if (userInfo != null) {
			userInfo.setUser_id(this.userInfo.getUser_id());
			userInfo.setAvatar(this.userInfo.getAvatar());
			userInfo.setNickname(this.userInfo.getNickname());
			userInfo.setSex(this.userInfo.getSex());
			userInfo.setSignature(this.userInfo.getSignature());
			AppEngine.getInstance().getUserInfoHelper().saveUserInfo(userInfo);
		}
	}

    private void initListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int resId = v.getId();
                // Each text field closes any open dialog and opens a fresh non-cancelable one. Its
                // request id (100 nickname, 101 signature, 102 sex) comes back in dialogListener
                // to say which field to update.
                if (resId == R.id.user_nick_name) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new NickNameDialog();
                        dialog.setListener(dialogListener, 100);
                        dialog.setCancelable(false);
                        if(userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())){
                            dialog.setContent(userInfo.getNickname());
                        }
                        dialog.show(UserInfoActivity.this);
                        KeyboardUtils.showKeyboard(nickNameText);
                } else if (resId == R.id.user_sign) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new SignDialog();
                        dialog.setListener(dialogListener, 101);
                        dialog.setCancelable(false);
                        if(userInfo != null && !TextUtils.isEmpty(userInfo.getSignature())){
                            dialog.setContent(userInfo.getSignature());
                        }
                        dialog.show(UserInfoActivity.this);
                        KeyboardUtils.showKeyboard(signText);
                } else if (resId == R.id.user_sexual) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new SexualDialog();
                        dialog.setListener(dialogListener, 102);
                        dialog.setCancelable(false);
                        if(userInfo != null){
                            // Any code other than 2, including 0, preselects 1 in the sex dialog.
                            if(userInfo.getSex() == 2){
                                dialog.setContent(String.valueOf(2));
                            }else{
                                dialog.setContent(String.valueOf(1));
                            }
                        }
                        dialog.show(UserInfoActivity.this);
                } else if (resId == R.id.user_header) {
                        Bundle data = new Bundle();
                        data.putInt("max_pic", 1);
                        // Asks the picker for one image. The code 19999 is matched in
                        // onActivityResult.
                        ActivityUtils.startActivityForResult(UserInfoActivity.this, PhotoChooseActivity.class, data, 19999);
                }
            }
        };
        
        dialogListener = new DialogListener() {
            @Override
            public void onShow(int requestId) {

            }

            @Override
            public void onCancel(int requestId) {
                // Only the nickname and signature dialogs are closed here, with the keyboard
                // hidden through nickNameText for both. Cancelling the sex dialog takes no action
                // here.
                switch (requestId) {
                    case 100:
                    case 101:
                        dialog.dismiss();
                        KeyboardUtils.hideKeyboard(nickNameText);
                        nickNameText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 150);
                        break;
                }
            }

            @Override
            public void onConfirm(int requestId) {
                // Without a bean the edit is dropped and the changed flag stays false.
                if (userInfo == null) {
                    dialog.dismiss();
                    return;
                }
                switch (requestId) {
                    case 100:
                        String name = dialog.getContent();
                        nickNameText.setText(name);
                        // The name is stored as typed, even when empty.
                        userInfo.setNickname(name);
                        changed = true;
                        dialog.dismiss();
                        KeyboardUtils.hideKeyboard(nickNameText);
                        break;
                    case 101:
                        String sign = dialog.getContent();
                        // An empty signature shows the placeholder but saves "", so the
                        // placeholder text never reaches the stored profile.
                        if (TextUtils.isEmpty(sign)) {
                            sign = getResources().getString(R.string.user_info_sign);
                            userInfo.setSignature("");
                        }else{
                            userInfo.setSignature(sign);
                        }
                        signText.setText(sign);
                        changed = true;
                        dialog.dismiss();
                        KeyboardUtils.hideKeyboard(signText);
                        break;
                    case 102:
                        String sex = dialog.getContent();
                        try {
                            // "2" shows female and any other number, such as "1", shows male. Text
                            // that is not a number throws here, so the dialog stays open and
                            // nothing is marked changed.
                            int sexNum = Integer.valueOf(sex);
                            if (2 == sexNum) {
                                sexualText.setText("女");
                            } else {
                                sexualText.setText("男");
                            }
                            userInfo.setSex(sexNum);
                            changed = true;
                            dialog.dismiss();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(int requestId) {

            }
        };
        
        pickListener = new PhotoCompressHelper.Callback() {
            @Override
            public void onResult(List<String> paths, boolean isVideo) {
                // Fires after compress() is started from onActivityResult. The first path is shown
                // at once as a preview while the compressed file is uploaded.
                if (paths == null || paths.size() == 0) {
                    return;
                }
                String avatarPath = paths.get(0);
                ImageLoader.getInstance().loadImage(UserInfoActivity.this, avatarPath, headerImage, ImageConfig.AVATAR_OPTIONS);
                uploadAvatar();
            }
        };
        
        volleyListener = new RequestStatusListener() {

            @Override
            public void onSuccess(int requestId, BaseBean t) {
                if (isFinishing()) {
                    return;
                }
                switch (requestId) {
                    case 100:
                        // Only request 100, the avatar upload, is handled, and only a "200" code
                        // counts. The returned avatar URL replaces the bean's and is preloaded
                        // into Glide's disk cache, so later loads of it can be served from cache.
                        if (t != null && "200".equals(t.getCode())) {
                            ToastUtils.showToast(UserInfoActivity.this, "头像上传成功");
                            BusUserBean.UserMasterBean bean = ((BusUserBean)t).getData();
                            if(bean != null && userInfo != null){
                                userInfo.setAvatar(bean.getAvatar());
                                changed = true;
                                Glide.with(UserInfoActivity.this).load(bean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onError(VolleyError error, int requestId) {
                if (isFinishing()) {
                    return;
                }
                // Any error is reported as an upload failure, since the upload is the only request
                // this class sends through userDao. Rebinding then restores the avatar view from
                // the bean.
                ToastUtils.showToast(UserInfoActivity.this, "头像上传失败");
                bindUserInfo(userInfo);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19999:
                // A cancelled pick or an empty path list leaves the avatar untouched. Otherwise
                // compression runs and ends in pickListener.
                if (resultCode == RESULT_OK && data != null) {
                    final ArrayList<String> selected = data.getStringArrayListExtra("image_path_array");
                    if (selected != null && selected.size() != 0) {
                        compressHelper.compress(selected);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unchanged profiles leave without saving or posting, and the caller gets the default
        // result.
        if(changed){
        	saveUserInfo();
            postUserInfoEvent();
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
    
    private void postUserInfoEvent(){
    	UserInfoEvent userInfoEvent = new UserInfoEvent();
        userInfoEvent.setChanged(true);
        // Only the changed flag is set on the event before it goes to subscribers of the default
        // bus.
        EventBus.getDefault().post(userInfoEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home :
                // Same save, event and result as onBackPressed. The navigation itself is left to
                // the base class.
                if (changed) {
                    saveUserInfo();
                    postUserInfoEvent();
                    setResult(RESULT_OK);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
