/*
 * Feeds a list of vote players to an AdapterView, one row per entry, and hands taps on a row's
 * vote button back to the owning screen. The caller sets the data with setList and the callback
 * with setVoteInterFace, and getView reads both each time a row is bound. Rows reuse their views
 * through a holder kept in the view's tag, so the id lookups run once per inflated row.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;

import java.util.List;

public class VotePlayerAdapter extends BaseAdapter
{
    Context context;
    List<VotePlayerBean> list;

    public VotePlayerAdapter(Context context)
    {
        this.context = context;
    }

    public List<VotePlayerBean> getList()
    {
        return list;
    }

    public void setList(List<VotePlayerBean> list)
    {
        this.list = list;
    }

    @Override
    public int getCount()
    {
        // No list set yet counts as an empty list, so the adapter can be attached before data
        // arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_player, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A logo that contains "http" anywhere is used as is; any other value is treated as a path
        // and prefixed with the configured "ip" value, so "/upload/a.jpg" becomes that value
        // followed by "/upload/a.jpg".
        String img = list.get(position).getLogo().indexOf("http") != -1 ? list.get(position).getLogo()
                : (String) AppContext.getApp().getConValue("ip") + list.get(position).getLogo();
        // If the image fails to load, the default cover drawable is shown instead.
        Glide.with(context).load(img).apply(new RequestOptions().error(R.drawable.cover_large_default)).into(viewHolder.itemVoteplayerIcon);
        viewHolder.itemVoteplayerName.setText(list.get(position).getName());
        viewHolder.itemVoteplayerSummary.setText(list.get(position).getSummary());
        viewHolder.itemVotePraise.setText(list.get(position).getHitcount());
        // The listener is attached only when a callback is set at bind time; rows bound earlier
        // get it on their next bind. The row position is captured, so the callback learns which
        // entry was tapped.
        if (voteInterFace != null)
        {
            viewHolder.itemVoteSignup.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    voteInterFace.voteClick(position);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder
    {
        @BindView(R.id.item_voteplayer_icon)
        ImageView itemVoteplayerIcon;
        @BindView(R.id.item_voteplayer_name)
        TextView itemVoteplayerName;
        @BindView(R.id.item_voteplayer_summary)
        TextView itemVoteplayerSummary;
        @BindView(R.id.item_vote_praise)
        TextView itemVotePraise;
        @BindView(R.id.item_vote_signup)
        TextView itemVoteSignup;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    public interface VoteInterFace
    {
        void voteClick(int position);
    }

    public VoteInterFace getVoteInterFace()
    {
        return voteInterFace;
    }

    public void setVoteInterFace(VoteInterFace voteInterFace)
    {
        this.voteInterFace = voteInterFace;
    }

    private VoteInterFace voteInterFace;
}
