/*
 * Fetches the user named by the "user_id" argument once, when the view is created, and fills in
 * avatar, nickname, sex and signature when the answer arrives. show also makes the albums row
 * visible and shows the edit row only when the profile is the signed-in user's. While the view
 * exists the fragment listens on EventBus and copies a saved edit from the locally stored user
 * info into the shown profile. Scroll offsets go to UserCenterActivity, which updates its title
 * bar with the loaded nickname.
 */
package com.aldatro.bus.sns.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anzogame.ImageConfig;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BaseBean;
import com.anzogame.bean.BusUserBean;
import com.anzogame.glide.wrapper.core.ImageLoader;
import com.anzogame.support.component.volley.GsonRequest;
import com.anzogame.support.component.volley.RequestStatusListener;
import com.anzogame.support.component.volley.VolleyError;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.UserCenterBean;
import com.aldatro.bus.sns.event.UserInfoEvent;
import com.aldatro.bus.sns.ui.activity.UserAlbumListActivity;
import com.aldatro.bus.sns.ui.activity.UserCenterActivity;
import com.aldatro.bus.sns.ui.activity.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The profile of the user in the argument "user_id", with entries to the albums and to editing. */
public class UserCenterFragment extends Fragment implements RequestStatusListener {
	private UserCenterBean user;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user_center, container, false);
		view.findViewById(R.id.user_albums).setOnClickListener(
				v -> UserAlbumListActivity.start(user.getUser_id(), user.getSex(), getActivity()));
		view.findViewById(R.id.user_edit).setOnClickListener(
				v -> startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("user_info", user)));
		// While nothing has loaded, user is null and the title bar gets an empty title along with
		// the raw vertical offset.
		view.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
				((UserCenterActivity) getActivity()).updateTitle(scrollY, user == null ? "" : user.getNickname()));
		// Registered here and unregistered in onDestroyView, so events reach the fragment only
		// while it has a view.
		EventBus.getDefault().register(this);
		// The fetch is made once per view, with request id 0 as the only id, so onSuccess does not
		// check it.
		GsonRequest.send(0, "/user?user_id=" + Uri.encode(getArguments().getString("user_id")), null, Answer.class, this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onStart(int requestId) {
	}

	@Override
	public void onSuccess(int requestId, BaseBean bean) {
		user = ((Answer) bean).data;
		// A missing data object or a detached fragment leaves the screen as it was.
		if (user != null && getActivity() != null) {
			show();
		}
	}

	@Override
	public void onError(VolleyError error, int requestId) {
	}

	/** Shows the signed-in user's saved edit in that user's center. */
	@Subscribe
	public void onUserInfoEvent(UserInfoEvent event) {
		// The edit comes from the locally stored user info, not from a new fetch.
		BusUserBean.UserMasterBean saved = AppEngine.getInstance().getUserInfoHelper().getUserInfo();
		// Only the signed-in user's own, already loaded center takes the edit; another user's
		// center stays as it is.
		if (event.isChanged() && user != null && isSelf()) {
			user.setAvatar(saved.getAvatar());
			user.setNickname(saved.getNickname());
			user.setSex(saved.getSex());
			user.setSignature(saved.getSignature());
			show();
		}
	}

	private void show() {
		ImageLoader.getInstance().loadImage(getActivity(), user.getAvatar(),
				view.findViewById(R.id.user_avatar), ImageConfig.AVATAR_OPTIONS);
		((TextView) view.findViewById(R.id.user_nickname)).setText(user.getNickname());
		((TextView) view.findViewById(R.id.user_sex)).setText(user.getSex() == 2 ? "女" : user.getSex() == 1 ? "男" : "");
		((TextView) view.findViewById(R.id.user_signature)).setText(TextUtils.isEmpty(user.getSignature())
				? getString(R.string.user_info_sign) : user.getSignature());
		// Hidden or not beforehand, the albums row shows once a profile is on screen.
		view.findViewById(R.id.user_albums).setVisibility(View.VISIBLE);
		view.findViewById(R.id.user_edit).setVisibility(isSelf() ? View.VISIBLE : View.GONE);
	}

	private boolean isSelf() {
		// Needs a loaded user with a non-null user_id.
		return user.getUser_id().equals(AppEngine.getInstance().getUserInfoHelper().getUserId());
	}

	/**
	 * Gson fills data from the answer's data field.
	 */
	static class Answer extends BaseBean {
		private UserCenterBean data;
	}
}
