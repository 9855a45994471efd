/*
 * Fetches category/N for the position passed in the intent and titles the screen from another
 * extra. The position is kept and handed on to the row adapter.
 */
package com.drarafen.activity;

import android.os.Bundle;

import com.drarafen.adapter.SubCategoryBaseAdapter;
import com.drarafen.web_services.GetListModal;

import java.util.ArrayList;

/**
 * The server's list of one category ("CategoryPosition", "1".."5"), titled with its tile's name
 * ("HeaderName").
 */
public class SubCategoryActivity extends ServerListActivity {

    /**
     * Kept in a field because showList runs later, from the fetch callback, and needs it. "3"
     * gives the path category/3.
     */
    private String categoryPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("HeaderName"));
        categoryPosition = getIntent().getStringExtra("CategoryPosition");
        fetchList("category/" + categoryPosition);
    }

    @Override
    protected void showList(ArrayList<GetListModal> list) {
        recyclerView.setAdapter(new SubCategoryBaseAdapter(myAnim, this, list, categoryPosition));
    }
}
