/*
 * Hands out the news module's screens as BaseFragment instances through the NewsService contract.
 * The @Route path registers the class with ARouter, so callers can look it up by "/news/service".
 * Each getter forwards its arguments unchanged to one static factory on a fragment class and
 * returns a new fragment. Nothing is kept between calls, so calls can come in any order and
 * repeated calls build separate fragments. Several method names do not match the class they build,
 * so check the factory call rather than the name.
 */
package com.elledor.webtv.module_news.serviceimpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_news.luckydraw.LuckDrawHomeFragment;
import com.elledor.webtv.module_news.news.column.ColumnNewsListFragment;
import com.elledor.webtv.module_news.news.goodlife.GoodLifeFragment;
import com.elledor.webtv.module_news.news.information.program.ProgramFragment;
import com.elledor.webtv.module_news.news.jlnews.list.JLNewsListFragment;
import com.elledor.webtv.module_news.news.jlnews.multi.JLMultiNewsFragment;
import com.elledor.webtv.module_news.news.nanbu.NanBuNewsFragment;
import com.elledor.webtv.module_news.news.newslist.NewListFragment;
import com.elledor.webtv.module_news.news.sunny.CYSunnyFragment;
import com.elledor.webtv.module_news.news.titlenews.TitleNewsFragment;
import com.elledor.webtv.module_news.news.union.government.GovernmentListFragment;
import com.elledor.webtv.module_news.news.union.special.SpecialListFragment;
import com.elledor.webtv.module_news.news.union.town.Town3ListFragment;
import com.elledor.webtv.module_news.news.union.town.TownListFragment;
import com.elledor.webtv.module_news.news.union.town2.Town2ListMainFragment;

@Route(path = "/news/service")
public class NewsServiceImpl implements NewsService {
    /**
     * No setup is done here, so this service has no start-up work or state.
     */
    @Override
    public void init(Context context) {
    }

//    获取GoodLife的Fragment
    @Override
    public BaseFragment getGoodLifeFragment() {
        return GoodLifeFragment.newInstance();
    }
//    获取GovernmentList的Fragment
    @Override
    public BaseFragment getGovernmentListFragment(String title, String sectionId) {
        return GovernmentListFragment.newInstance(title,sectionId);
    }
//    获取JLMultiNews的Fragment
    @Override
    public BaseFragment getJLMultiNewsFragment() {
        return JLMultiNewsFragment.newInstance();
    }
//    获取JLNews的Fragment
    @Override
    public BaseFragment getJLNewsListFragment(int position) {
        return JLNewsListFragment.newInstance(position);
    }

    /**
     * The HomeActivityInterface callback goes to the fragment as given, so the fragment can talk
     * back to whichever home screen asked for it.
     */
    @Override
    public BaseFragment getLuckDrawHomeFragment(String columnId, String columnName, HomeActivityInterface homeActivityInterface) {
        return LuckDrawHomeFragment.newInstance(columnId,columnName, homeActivityInterface);
    }
//    获取TownList的Fragment
    @Override
    public BaseFragment getTownListFragment(String title, String townId) {
        return TownListFragment.newInstance(title,townId);
    }
//    获取Town3List的Fragment
    @Override
    public BaseFragment getTown3ListFragment(String title, String sectionId) {
        return Town3ListFragment.newInstance(title,sectionId);
    }
//    获取Town2ListMain的Fragment
    @Override
    public BaseFragment getTown2ListMainFragment(String parentId) {
        return Town2ListMainFragment.newInstance(parentId);
    }
//    获取NanBuNewList的Fragment
    @Override
    public BaseFragment getNanBuNewListFragment(String catalogId,int type) {
        return NanBuNewsFragment.newInstance(catalogId,type);
    }
//获取TitleNews的Fragment
    @Override
    public BaseFragment getTitleNewsFragment(String title, String url) {
        return TitleNewsFragment.newInstance(title,url);
    }
//    获取Special的Fragment
    @Override
    public BaseFragment getSpecialListFragment(String title, String sectionId, boolean useDefaultSection) {
        return SpecialListFragment.newInstance(title,sectionId,useDefaultSection);
    }
//    获取NewsList的Fragment
    @Override
    public BaseFragment getNewListFragment(String type) {
        return NewListFragment.newInstance(type);
    }
//    获取Program的Fragment
    @Override
    public BaseFragment getProgramFragment(String menuId, String menuType) {
        return ProgramFragment.newInstance(menuId,menuType);
    }
//    获取CYSunny的Fragment
    @Override
    public BaseFragment getSunnyFragment(String columnId) {
        return CYSunnyFragment.newInstance(columnId);
    }

    /**
     * Builds a ColumnNewsListFragment through its newInstanceWithStyle factory, passing the id and
     * the position.
     */
    @Override
    public BaseFragment getSDColumnFragment(String id, int position) {
        return ColumnNewsListFragment.newInstanceWithStyle(id, position);
    }

    /**
     * Overload of the two-argument getProgramFragment. It adds the hasNew flag by calling
     * newInstanceWithHasNew instead of newInstance.
     */
    @Override
    public BaseFragment getProgramFragment(String menuId, String menuType,boolean hasNew) {
        return ProgramFragment.newInstanceWithHasNew(menuId,menuType,hasNew);
    }

    /**
     * Overload of getTitleNewsFragment that also passes a news id and the JavaScript flag through
     * newInstanceWithJs.
     */
    @Override
    public BaseFragment getTitleNewsFragment(String title, String url,String newsId,boolean hasJS) {
        return TitleNewsFragment.newInstanceWithJs(title,url,newsId,hasJS);
    }


}
