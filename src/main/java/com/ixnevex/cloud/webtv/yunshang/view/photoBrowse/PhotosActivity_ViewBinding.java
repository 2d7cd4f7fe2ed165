/*
 * Butter Knife binding that, when created, finds two required views in source and assigns them to
 * the activity's pager and page-count fields; unbind() clears both fields and the target, and a
 * second unbind() throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.yunshang.view.photoBrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;

public class PhotosActivity_ViewBinding<T extends PhotosActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PhotosActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // naming the field in its message.
        target.mPhototsViewPage = Utils.findRequiredViewAsType(source, R.id.photots_view_page, "field 'mPhototsViewPage'", HackyViewPager.class);
        target.mPageSize = Utils.findRequiredViewAsType(source, R.id.page_size, "field 'mPageSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhototsViewPage = null;
        target.mPageSize = null;

        this.target = null;
    }
}
