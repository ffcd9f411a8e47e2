// Stand-in for the myTarget SDK's ad-choices menu view: a list of the menu's actions, a close
// button slot and a reference to the dialog that shows it.
package com.my.target;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.view.ItemClickListener;
import menuaction.MenuAction;

public class AdChoicesMenuView extends FrameLayout {
    public final List actions;
    public final WeakReference listenerRef;
    public final ListView listView;
    public MenuAction closeAction;
    public View closeButton;
    public WeakReference<Dialog> dialogRef;

    public AdChoicesMenuView(Context context, List actions, WeakReference listenerRef) {
        super(context);
        this.actions = new ArrayList(actions);
        this.listenerRef = listenerRef;
        listView = new ListView(context);
        addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void release() {
        listView.setAdapter(null);
        dialogRef = null;
    }

    /** One row per action: its title, a click runs the action. */
    public static class MenuAdapter extends BaseAdapter {
        public final List actions;
        public final WeakReference listenerRef;

        public MenuAdapter(List actions, WeakReference listenerRef) {
            this.actions = actions;
            this.listenerRef = listenerRef;
        }

        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MenuAction action = (MenuAction) actions.get(position);
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setText(action.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object listener = listenerRef != null ? listenerRef.get() : null;
                    if (listener instanceof menuaction.MenuActionListener) {
                        ((menuaction.MenuActionListener) listener).onMenuAction(action);
                    }
                }
            });
            return row;
        }
    }
}
