package com.anzogame.bean;

import java.io.Serializable;

/** Stand-in for the maker's library: the server's answer holding one user. */
public class BusUserBean extends BaseBean {
	private UserMasterBean data;

	public UserMasterBean getData() {
		return data;
	}

	public static class UserMasterBean implements Serializable {
		private String user_id;
		private String nickname;
		private String avatar;
		private int sex;
		private String signature;

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}
	}
}
