package com.anzogame.base;

import com.anzogame.bean.BusUserBean;

/** Stand-in for the maker's library: its user-info helper is the sign-in stand-in, holding the signed-in user. */
public class AppEngine {

	private static final AppEngine INSTANCE = new AppEngine();
	private final UserInfoHelper userInfoHelper = new UserInfoHelper();

	public static AppEngine getInstance() {
		return INSTANCE;
	}

	public UserInfoHelper getUserInfoHelper() {
		return userInfoHelper;
	}

	public static class UserInfoHelper {
		private BusUserBean.UserMasterBean user;

		public String getUserId() {
			return user == null ? null : user.getUser_id();
		}

		public BusUserBean.UserMasterBean getUserInfo() {
			return user;
		}

		public void saveUserInfo(BusUserBean.UserMasterBean user) {
			this.user = user;
		}
	}
}
