/*
 * Fills the shared one-list screen in one of two ways. When the intent says it came from a sub
 * category row, the list comes from a server fetch whose path is built from two extras. Otherwise
 * the list is five local tiles built from two parallel arrays. super.onCreate must run first,
 * because it creates recyclerView and myAnim, which both branches use. Only the server branch goes
 * through showList, which the base class calls after a successful fetch.
 */
package com.drarafen.activity;

import android.os.Bundle;

import com.drarafen.R;
import com.drarafen.adapter.CategoryBaseAdapter;
import com.drarafen.adapter.SubSubCategoryAdapter;
import com.drarafen.model.HomeListModel;
import com.drarafen.web_services.GetListModal;

import java.util.ArrayList;
import java.util.List;

/**
 * Without extras: the five category tiles. Opened from a sub category row ("NavigationFrom" is
 * "subcategory"): the server's list under that parent category and row.
 */
public class CategoryActivity extends ServerListActivity {

    /**
     * Paired with imageId by index, so both arrays must keep the same length and order. The loop
     * runs over imageName's length.
     */
    private String imageName[] = {"war base", "farming base", "trophy base", "builder base", "fun base"};
    private int imageId[] = {R.mipmap.war_base, R.mipmap.farming_base, R.mipmap.trophy_base, R.mipmap.builder_base, R.mipmap.fun_base};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("subcategory".equals(getIntent().getStringExtra("NavigationFrom"))) {
            // Parent "2" with sub "1" gives the path category/2/1. A missing extra is joined in as
            // the text null.
            fetchList("category/" + getIntent().getStringExtra("SelectedParentPosition")
                    + "/" + getIntent().getStringExtra("SelectedSubPosition"));
        } else {
            List<HomeListModel> myList = new ArrayList<>();
            for (int i = 0; i < imageName.length; i++) {
                HomeListModel homeListModel = new HomeListModel();
                homeListModel.imageId = imageId[i];
                homeListModel.imageName = imageName[i];
                myList.add(homeListModel);
            }
            recyclerView.setAdapter(new CategoryBaseAdapter(myAnim, this, myList));
        }
    }

    @Override
    protected void showList(ArrayList<GetListModal> list) {
        recyclerView.setAdapter(new SubSubCategoryAdapter(myAnim, this, list));
    }
}
