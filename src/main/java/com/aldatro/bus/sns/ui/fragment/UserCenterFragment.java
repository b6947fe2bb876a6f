package com.aldatro.bus.sns.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anzogame.ImageConfig;
import com.anzogame.base.AppEngine;
import com.anzogame.bean.BaseBean;
import com.anzogame.bean.BusUserBean;
import com.anzogame.glide.wrapper.core.ImageLoader;
import com.anzogame.support.component.volley.GsonRequest;
import com.anzogame.support.component.volley.RequestStatusListener;
import com.anzogame.support.component.volley.VolleyError;
import com.anzogame.utils.ToastUtils;
import com.aldatro.bus.sns.R;
import com.aldatro.bus.sns.bean.UserCenterBean;
import com.aldatro.bus.sns.event.UserInfoEvent;
import com.aldatro.bus.sns.ui.activity.UserAlbumListActivity;
import com.aldatro.bus.sns.ui.activity.UserCenterActivity;
import com.aldatro.bus.sns.ui.activity.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The profile of the user in the argument "user_id", loaded from the server, in a scrolling view
 * whose scroll fades in the activity's title bar. It has an entry to the user's albums and, for the
 * signed-in user, one to edit the profile, whose saved changes it shows.
 */
public class UserCenterFragment extends Fragment implements RequestStatusListener, View.OnClickListener {
	private UserCenterBean user;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user_center, container, false);
		view.findViewById(R.id.user_albums).setOnClickListener(this);
		view.findViewById(R.id.user_edit).setOnClickListener(this);
		view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				((UserCenterActivity) getActivity()).updateTitle(scrollY, user == null ? "" : user.getNickname());
			}
		});
		EventBus.getDefault().register(this);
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
		if (user != null && getActivity() != null) {
			show();
		}
	}

	@Override
	public void onError(VolleyError error, int requestId) {
		if (getActivity() != null) {
			ToastUtils.showToast(getActivity(), "加载失败");
		}
	}

	/** Shows the signed-in user's saved profile when this is that user's center. */
	@Subscribe
	public void onUserInfoEvent(UserInfoEvent event) {
		BusUserBean.UserMasterBean saved = AppEngine.getInstance().getUserInfoHelper().getUserInfo();
		if (event.isChanged() && user != null && saved != null && user.getUser_id().equals(saved.getUser_id())) {
			user.setAvatar(saved.getAvatar());
			user.setNickname(saved.getNickname());
			user.setSex(saved.getSex());
			user.setSignature(saved.getSignature());
			show();
		}
	}

	private void show() {
		ImageLoader.getInstance().loadImage(getActivity(), user.getAvatar(),
				(ImageView) view.findViewById(R.id.user_avatar), ImageConfig.AVATAR_OPTIONS);
		((TextView) view.findViewById(R.id.user_nickname)).setText(user.getNickname());
		((TextView) view.findViewById(R.id.user_sex)).setText(user.getSex() == 2 ? "女" : user.getSex() == 1 ? "男" : "");
		((TextView) view.findViewById(R.id.user_signature)).setText(TextUtils.isEmpty(user.getSignature())
				? getString(R.string.user_info_sign) : user.getSignature());
		view.findViewById(R.id.user_albums).setVisibility(View.VISIBLE);
		boolean self = user.getUser_id().equals(AppEngine.getInstance().getUserInfoHelper().getUserId());
		view.findViewById(R.id.user_edit).setVisibility(self ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_albums) {
			UserAlbumListActivity.start(user.getUser_id(), user.getSex(), getActivity());
		} else {
			startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra("user_info", user));
		}
	}

	static class Answer extends BaseBean {
		private UserCenterBean data;
	}
}
