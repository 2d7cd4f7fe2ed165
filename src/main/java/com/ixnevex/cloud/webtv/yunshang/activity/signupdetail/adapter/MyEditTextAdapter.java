/*
 * Renders one text-entry row per sign-up property and records what the user types. Each row shows
 * the property name with its description as the hint, and an attached watcher writes the text into
 * `CacheUitls.sendinfomap`, keyed by that name. Rows are recycled, so the watcher is replaced on
 * every bind. `list` and `mC` come from MyBaseAdapter.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;

/**
 * Items are sign-up properties; only their name and description are read here.
 */
public class MyEditTextAdapter extends MyBaseAdapter<OffLineCampaignDetailBean.SignUpProps> {

    public MyEditTextAdapter(Context mc) {
        super(mc);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when none is being recycled; the holder is stored in the tag
        // so later binds skip the `findViewById` calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_edit, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.sign_up_editText_name_tv);
            holder.name_ed = (EditText) convertView.findViewById(R.id.sign_up_editText_name_ed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title_name = list.get(position).getName();
        holder.name_tv.setText(title_name);
        // An empty or null description falls back to a fixed default hint.
        if (!TextUtils.isEmpty(list.get(position).getDescription())) {
            holder.name_ed.setHint(list.get(position).getDescription());
        } else {
            holder.name_ed.setHint("请输入");
        }

        // The watcher from the previous binding is removed before a new one is added, so typing
        // in a recycled EditText writes only under this row's name.
        if (holder.watcher != null) {
            holder.name_ed.removeTextChangedListener(holder.watcher);
        }
        // The new watcher captures this row's title, so the map key follows the row currently
        // shown rather than the row the view was first created for.
        holder.watcher = new TextChange(mC, holder.name_ed, title_name);
        holder.name_ed.addTextChangedListener(holder.watcher);

        return convertView;
    }

    class ViewHolder {
        TextView name_tv;
        EditText name_ed;
        TextChange watcher;
    }

    /**
     * Writes the field's text into the shared form map after every edit; the other two callbacks
     * are intentionally empty.
     */
    class TextChange implements TextWatcher {
        Context mC;
        EditText view;
        String name;

        public TextChange(Context context, EditText editText, String title_name) {
            this.name = title_name;
            this.mC = context;
            // A non-null EditText always passes this check; only a null `editText` reaches the
            // ClassCastException branch.
            if (editText instanceof EditText) {
                this.view = editText;
            } else {
                throw new ClassCastException("view\u00a0must\u00a0be\u00a0an\u00a0instance\u00a0Of\u00a0TextView");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke overwrites the entry for `name`. Two properties with the same name
            // would therefore share one entry, and the last edit wins.
            CacheUitls.sendinfomap.put(name, s.toString());

        }
    }

}
