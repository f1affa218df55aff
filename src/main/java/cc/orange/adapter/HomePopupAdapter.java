/*
 * Binds each MainPopuDataEntity.Data entry to one item_popu_grid cell, showing the entry's name as
 * text and its image address in the cell's picture.
 */
package cc.orange.adapter;

import android.widget.ImageView;

import cc.orange.R;
import cc.orange.entity.MainPopuDataEntity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomePopupAdapter extends BaseQuickAdapter<MainPopuDataEntity.Data, BaseViewHolder> {

    public HomePopupAdapter(List<MainPopuDataEntity.Data> data) {
        super(R.layout.item_popu_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPopuDataEntity.Data item) {
        helper.setText(R.id.item_popu_name, item.getName());
        // Glide ties the load to this cell's view, so when a recycled cell is bound again, its new
        // load takes the place of the old one.
        Glide.with(helper.itemView).load(item.getImage()).into((ImageView) helper.getView(R.id.item_popu_img));
    }
}
