/*
 * Sorts BestoneItemTypeBean entries by their full pinyin string, except that any entry whose first
 * pinyin character is '#' goes after every other entry. Two '#' entries are ordered by full pinyin
 * among themselves.
 */
package com.elledor.module_home.utils;

import com.elledor.webtv.commonlib.entity.home.BestoneItemTypeBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<BestoneItemTypeBean> {
    public PinyinComparator() {
    }

    @Override
    public int compare(BestoneItemTypeBean lhs, BestoneItemTypeBean rhs) {
        if (lhs.getFirstPinYin() == '#' && rhs.getFirstPinYin() == '#') {
            return lhs.getAllPinYin().compareTo(rhs.getAllPinYin());
        } else if (lhs.getFirstPinYin() == '#') {
            return 1;
        } else if (rhs.getFirstPinYin() == '#') {
            return -1;
        } else {
            return lhs.getAllPinYin().compareTo(rhs.getAllPinYin());
        }
    }
}
