/*
 * Feeds a list of NotificationClass items into a RecyclerView, one row per item, using the
 * notification_history_list layout. onCreateViewHolder inflates a row and MyViewHolder caches its
 * two TextViews. onBindViewHolder copies the item's title and text into those views, and
 * getItemCount reports the list size. The list is kept by reference, not copied.
 */
package com.dalnerex.watchearn.Adaptors;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnerex.watchearn.ModalClasses.NotificationClass;
import com.dalnerex.watchearn.R;

import java.util.List;

public class NotificationAdaptor  extends RecyclerView.Adapter<NotificationAdaptor.MyViewHolder>{
    /**
     * Looks up both TextViews once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textview_title_notification,textview_content_data_notification;
        public MyViewHolder(View view) {
            super(view);
            textview_title_notification = (TextView) view.findViewById(R.id.textview_title_notification);
            textview_content_data_notification = (TextView) view.findViewById(R.id.textview_content_data_notification);
        }
    }
    List<NotificationClass> notificationClassList;
    public NotificationAdaptor(List<NotificationClass> notificationHistory)
    {
        // The list must be non-null, because getItemCount calls size() on it.
        this.notificationClassList=notificationHistory;
    }
    @Override
    public NotificationAdaptor.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.notification_history_list, parent, false);
        return new NotificationAdaptor.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NotificationAdaptor.MyViewHolder holder, int position) {
        // position lies in 0..size-1, the range getItemCount reports.
        NotificationClass notificationClass = notificationClassList.get(position);
        holder.textview_title_notification.setText(notificationClass.getTitle());
        holder.textview_content_data_notification.setText(notificationClass.getTextData());
    }

    @Override
    public int getItemCount() {
        return notificationClassList.size();
    }
}
