package cc.orange.adapter;

import android.widget.ImageView;

import cc.orange.R;
import cc.orange.entity.MsgInfosVideoEntity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** A video grid: cover, title and name of each video. */
public class HomeAdapter extends BaseQuickAdapter<MsgInfosVideoEntity.Data, BaseViewHolder> {

    /** type tells the grid's kind; both home grids pass 1 and show the same item. */
    public HomeAdapter(List<MsgInfosVideoEntity.Data> data, int type) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgInfosVideoEntity.Data item) {
        helper.setText(R.id.item_home_title, item.getSocVideo().getTitle())
                .setText(R.id.item_home_name, item.getWomanName());
        Glide.with(helper.itemView).load(item.getSocVideo().getImage()).into((ImageView) helper.getView(R.id.item_home_img));
    }
}
