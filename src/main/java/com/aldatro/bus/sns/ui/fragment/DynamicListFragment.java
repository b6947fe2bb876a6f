package com.aldatro.bus.sns.ui.fragment;

import android.net.Uri;

import com.aldatro.bus.base.bean.TabInfoBean;

/** Lists the dynamics of the tag in the argument "page_type": the author's nickname and the text. */
public class DynamicListFragment extends BusListFragment {
	/** "new", newest first, or "hot", most liked first. */
	protected String order = "new";
	private boolean inActivity;

	public void setInActivity(boolean inActivity) {
		this.inActivity = inActivity;
	}

	@Override
	protected String path() {
		TabInfoBean tab = (TabInfoBean) getArguments().getSerializable("page_type");
		return "/dynamics?order=" + order + "&tag=" + Uri.encode(tab.getId());
	}

	@Override
	protected Class<DynamicList> answerType() {
		return DynamicList.class;
	}

	static class DynamicList extends ListBean<Dynamic> {
	}

	static class Dynamic {
		private String nickname;
		private String content;

		@Override
		public String toString() {
			return nickname + "：" + content;
		}
	}
}
