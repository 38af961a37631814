/*
 * Binds a list of app JSON objects to a RecyclerView. Each row is the inflated app_item view, used
 * as a TextView that shows the app's "name"; tapping it sends an ACTION_VIEW intent for the app's
 * "link". The adapter keeps the list it is given rather than a copy, so binding and getItemCount
 * read whatever that list holds at the time.
 */
package com.velsario.beforetv.exit.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsario.beforetv.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One cell an app, showing its name; a tap opens its link.
 */
public class AllAppsAdapter2 extends RecyclerView.Adapter<AllAppsAdapter2.ViewHolder> {
    private final ArrayList<JSONObject> apps;
    private final Context context;

    public AllAppsAdapter2(ArrayList<JSONObject> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // app is final so that each row's click listener keeps its own object rather than the
        // position, which can change.
        final JSONObject app = apps.get(position);
        // optString gives "" for a missing key, so an entry without "name" shows a blank row and
        // one without "link" parses to an empty Uri.
        holder.name.setText(app.optString("name"));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.optString("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // This cast requires app_item's root view to be a TextView; any other root throws
            // ClassCastException when the holder is created.
            name = (TextView) itemView;
        }
    }
}
