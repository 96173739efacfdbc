/*
 * Shows a fixed list of notifications in a vertical RecyclerView under a custom action bar with a
 * back button. onCreate fills the list field through prepareNotificationData, then hands it to a
 * NotificationAdaptor and attaches a linear layout manager and the default item animator. Nothing
 * is loaded from the network or from storage.
 */
package com.dalnerex.watchearn.UI;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnerex.watchearn.Adaptors.NotificationAdaptor;
import com.dalnerex.watchearn.ModalClasses.NotificationClass;
import com.dalnerex.watchearn.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {
    RecyclerView id_recycler_view_notification;
    NotificationAdaptor notificationAdaptor;
    /**
     * Created with the object so entries can be added during onCreate, before any adapter exists.
     */
    List<NotificationClass> notificationClassList = new ArrayList<NotificationClass>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // As on other screens, only the custom view is shown, so the title comes from title_text.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_tabbar_back);

        View view = getSupportActionBar().getCustomView();


        TextView textView = (TextView) view.findViewById(R.id.title_text);
        textView.setText("Notifications");


        ImageButton imageButton = (ImageButton) view.findViewById(R.id.backb);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });

        id_recycler_view_notification = (RecyclerView) findViewById(R.id.id_recycler_view_notification);
        // The list is filled before the adapter is attached, so the screen starts with its items.
        prepareNotificationData();
        notificationAdaptor = new NotificationAdaptor(notificationClassList);
        // A LinearLayoutManager built this way lays the items out vertically, one per row.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        id_recycler_view_notification.setLayoutManager(mLayoutManager);
        id_recycler_view_notification.setItemAnimator(new DefaultItemAnimator());
        id_recycler_view_notification.setAdapter(notificationAdaptor);






    }
    /**
     * Adds four fixed entries, each built from two strings, by reusing one local variable; the
     * list keeps the order in which they are added.
     */
    private void prepareNotificationData() {
        NotificationClass notificationClass = new NotificationClass("Kiran","In South Central Railway, the Public Grievances Machinery is headed by Director of Public Grievances who is also ");
        notificationClassList.add(notificationClass);

        notificationClass = new NotificationClass("Ravi", " At the Zonal level, the Director is assisted by a number of Officers from the Commercial and Personnel departments. ");
        notificationClassList.add(notificationClass);

        notificationClass = new NotificationClass("Suresh", "WX25#The function of the Zonal level administration is to frame the policies, procedures of dealing with the public grievances.  ");
        notificationClassList.add(notificationClass);

        notificationClass = new NotificationClass("Deepak", "It also monitors the redressal of the grievances for the entire railway.  At Zonal level a Public Grievances Cell is available which is headed by Secretary/Public Grievances and  assisted by a set of Inspectors.");
        notificationClassList.add(notificationClass);

    }

}
