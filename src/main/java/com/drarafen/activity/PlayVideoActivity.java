/*
 * Fetches the videos path through the shared list screen. It keeps the fetched list so that a row
 * position can be turned back into its video, and it acts as the adapter's click listener.
 */
package com.drarafen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drarafen.adapter.YouTubListAdapter;
import com.drarafen.interfaces.ClickListenersOnPosition;
import com.drarafen.web_services.GetListModal;

import java.util.ArrayList;

/**
 * The server's strategy videos; a row's play button opens its video with the video host.
 */
public class PlayVideoActivity extends ServerListActivity implements ClickListenersOnPosition {

    /**
     * Null until the first successful fetch. ClickOnItem relies on pos indexing this same list
     * that the adapter shows.
     */
    private ArrayList<GetListModal> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchList("videos");
    }

    @Override
    protected void showList(ArrayList<GetListModal> list) {
        myList = list;
        recyclerView.setAdapter(new YouTubListAdapter(myAnim, this, list, this));
    }

    @Override
    public void ClickOnItem(int pos) {
        // A row whose videoId is videos-b opens the watch link ending in videos-b, in whichever
        // app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + myList.get(pos).videoId)));
    }
}
