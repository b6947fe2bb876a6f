package com.aldatro.bus.sns.bean;

import com.anzogame.bean.BusUserBean;

/** A user's profile as the user center shows it and the profile screen edits it. */
public class UserCenterBean extends BusUserBean.UserMasterBean {
}
