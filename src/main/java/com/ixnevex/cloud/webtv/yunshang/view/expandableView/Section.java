/*
 * Wraps one UnionBean with an expanded flag that starts false; the flag is a public field, so it
 * can be changed directly or through setExpanded.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

public class Section {

	public boolean isExpanded = false;
	private UnionBean bean;

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	public Section(UnionBean bean) {
		this.bean = bean;
	}

	public UnionBean getBean() {
		return bean;
	}

	public void setBean(UnionBean bean) {
		this.bean = bean;
	}
}
