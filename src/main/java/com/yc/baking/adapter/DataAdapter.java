/*
 * Binds recipe entries to grid items. Each row loads a rounded image with Glide, shows the name,
 * and has a favorite toggle that writes through the DBHelper passed in. Positions 0 and 1 are
 * free. Later positions need a login and then VIP before the toggle works. Setting type to 2 hides
 * both the favorite and VIP icons.
 */
package com.yc.baking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.baking.R;
import com.yc.baking.db.DBHelper;
import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.ui.VipActivity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.SPUtils;

import java.util.List;

public class DataAdapter extends CommonRecyclerAdapter<DataEntity> {

    /**
     * Display mode set by the caller; only the value 2 is tested, so the default 0 shows the
     * icons.
     */
    public int type;

    /**
     * One set of options serves every row: center-crop with 10dp rounded corners, the same
     * placeholder while loading and on error, and no crossfade animation.
     */
    private RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(10)))
            .placeholder(R.drawable.zhanweitu)
            .error(R.drawable.zhanweitu)
            .dontAnimate()
            ;

    private DBHelper helper;

    public DataAdapter(Context context, List<DataEntity> data,DBHelper helper) {
        super(context, data, R.layout.fragment_two_item);
        this.helper = helper;
    }

    @Override
    public void convert(RecyclerViewHolder holder, DataEntity item, int position) {
        ImageView icon = holder.getView(R.id.iv_one_item_icon);
        ImageView sc = holder.getView(R.id.iv_one_item_sc);
        ImageView vip = holder.getView(R.id.iv_one_item_vip);
        TextView name = holder.getView(R.id.tv_one_item_name);

        Glide.with(icon.getContext()).
                load(item.photo)
                .thumbnail(0.5f)
                .apply(requestOptions)
                .into(icon);

        if (type == 2) {
            sc.setVisibility(View.GONE);
            vip.setVisibility(View.GONE);
        } else {
            // Positions 0 and 1 are the free items, so they carry no VIP badge; the click check
            // below uses the same cutoff of 1.
            if (position <= 1) {
                vip.setVisibility(View.GONE);
            } else {
                vip.setVisibility(View.VISIBLE);
            }
            if (item.isCollect) {
                sc.setImageResource(R.drawable.shoucang_button_s);
            } else {
                sc.setImageResource(R.drawable.shoucang_button);
            }
        }
        name.setText(item.name);

        // The listener keeps the position from this bind. At position 2, a logged-out user gets
        // the login dialog and a logged-in non-VIP user gets the VIP prompt; at 0 or 1 both checks
        // are skipped.
        sc.setOnClickListener(v -> {
            if (position>1&&!SPUtils.isLogin()){
                new LoginDialog(mContext).myShow();
                return;
            }
            if (position>1&&!SPUtils.isVip()){
                CommonDialog dialog=new CommonDialog(mContext);
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener(){
                    @Override
                    public void ok(Object t) {
                        mContext.startActivity(new Intent(mContext, VipActivity.class));
                    }
                });
                dialog.myShow();
                return;
            }
            // The in-memory item and the database change together: un-collecting deletes rows by
            // id, collecting inserts or refreshes through save, and the row is then redrawn so the
            // icon swaps.
            if (item.isCollect){
                item.isCollect=false;
                helper.delete(item.id);
            }else {
                item.isCollect=true;
                helper.save(item);
            }
            notifyItemChanged(position);
        });
    }

}
