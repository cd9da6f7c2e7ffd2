/*
 * RecyclerView adapter for a device list whose rows are inflated from item_device. Each row's
 * holder keeps a device-name label and a status icon. setItemClickListener stores a click
 * listener, and refresh redraws every row.
 */
package com.obnovex.cloudplayer.corelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovex.cloudplayer.corelibrary.R;
import com.obnovex.cloudplayer.corelibrary.dlna.listener.ItemClickListener;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder>{
    private final Context mContext;
    private ItemClickListener clickListener;

    public DeviceListAdapter(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device,parent,false));
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Redraws all rows through notifyDataSetChanged, for callers whose device data has changed.
     */
    public void refresh(){
        notifyDataSetChanged();
    }

    public void reSetSelect() {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Caches the name text and status icon views found in each item_device row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_deviceName;
        private final ImageView status;
        public ViewHolder(View view){
            super(view);
            tv_deviceName=(TextView)view.findViewById(R.id.tv_devicename);
            status=(ImageView)view.findViewById(R.id.status);
        }
    }
}
